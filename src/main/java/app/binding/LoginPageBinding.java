/*
 * Gives typed access to the views of a login layout: last-login, phone and verification-code, and
 * third-party login controls, together with the ConstraintLayout Groups that gather some of them.
 * bind searches the root's descendants for each id in a fixed alphabetical order and hands the
 * results to the constructor, which only assigns them. The root is stored twice, as rootView and
 * rootLayout. The first id found missing ends the search with a NullPointerException naming it.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiEditText_New;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import com.facebook.drawee.view.SimpleDraweeView;

import util.StringDecoder;

public final class LoginPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView bgLastLogin;

  @NonNull
  public final SongTiTextView_New bindPhoneTv;

  @NonNull
  public final SongTiTextView_New bindTitle;

  @NonNull
  public final CheckBox chk;

  @NonNull
  public final ImageView ksLoginBtn;

  @NonNull
  public final SongTiTextView_New ksLoginTxt;

  @NonNull
  public final SongTiTextView_New lastLoginBtn;

  /**
   * A ConstraintLayout Group holds no children of its own; changing its visibility changes the
   * views it references in the layout.
   */
  @NonNull
  public final Group lastLoginGroup;

  @NonNull
  public final SimpleDraweeView lastLoginHeader;

  @NonNull
  public final ImageView lastLoginLable;

  @NonNull
  public final SongTiTextView_New lastLoginName;

  /**
   * Typed only as View, so any view class under this id is accepted without a narrower cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final SongTiTextView_New loginBtn;

  @NonNull
  public final Group loginGroup;

  @NonNull
  public final SongTiTextView_New loginTipsTv;

  @NonNull
  public final SongTiEditText_New phoneEt;

  /**
   * Refers to the same object as rootView, because bind casts the root once more instead of
   * looking it up by id.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SongTiTextView_New verfyCodeBtn;

  @NonNull
  public final SongTiEditText_New verifyCodeEt;

  @NonNull
  public final ImageView verifyCodeLoginBtn;

  @NonNull
  public final SongTiTextView_New verifyCodeLoginTxt;

  @NonNull
  public final Group vertifyGroup;

  @NonNull
  public final SongTiTextView_New wxBtn;

  @NonNull
  public final ImageView wxLoginBtn;

  @NonNull
  public final Group wxLoginGroup;

  @NonNull
  public final SongTiTextView_New wxLoginTxt;

  public LoginPageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appIcon,
      @NonNull ImageView backIv, @NonNull ImageView bgLastLogin,
      @NonNull SongTiTextView_New bindPhoneTv, @NonNull SongTiTextView_New bindTitle,
      @NonNull CheckBox chk, @NonNull ImageView ksLoginBtn, @NonNull SongTiTextView_New ksLoginTxt,
      @NonNull SongTiTextView_New lastLoginBtn, @NonNull Group lastLoginGroup,
      @NonNull SimpleDraweeView lastLoginHeader, @NonNull ImageView lastLoginLable,
      @NonNull SongTiTextView_New lastLoginName, @NonNull View line1, @NonNull View line2,
      @NonNull SongTiTextView_New loginBtn, @NonNull Group loginGroup,
      @NonNull SongTiTextView_New loginTipsTv, @NonNull SongTiEditText_New phoneEt,
      @NonNull ConstraintLayout rootLayout, @NonNull SongTiTextView_New verfyCodeBtn,
      @NonNull SongTiEditText_New verifyCodeEt, @NonNull ImageView verifyCodeLoginBtn,
      @NonNull SongTiTextView_New verifyCodeLoginTxt, @NonNull Group vertifyGroup,
      @NonNull SongTiTextView_New wxBtn, @NonNull ImageView wxLoginBtn,
      @NonNull Group wxLoginGroup, @NonNull SongTiTextView_New wxLoginTxt) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.backIv = backIv;
    this.bgLastLogin = bgLastLogin;
    this.bindPhoneTv = bindPhoneTv;
    this.bindTitle = bindTitle;
    this.chk = chk;
    this.ksLoginBtn = ksLoginBtn;
    this.ksLoginTxt = ksLoginTxt;
    this.lastLoginBtn = lastLoginBtn;
    this.lastLoginGroup = lastLoginGroup;
    this.lastLoginHeader = lastLoginHeader;
    this.lastLoginLable = lastLoginLable;
    this.lastLoginName = lastLoginName;
    this.line1 = line1;
    this.line2 = line2;
    this.loginBtn = loginBtn;
    this.loginGroup = loginGroup;
    this.loginTipsTv = loginTipsTv;
    this.phoneEt = phoneEt;
    this.rootLayout = rootLayout;
    this.verfyCodeBtn = verfyCodeBtn;
    this.verifyCodeEt = verifyCodeEt;
    this.verifyCodeLoginBtn = verifyCodeLoginBtn;
    this.verifyCodeLoginTxt = verifyCodeLoginTxt;
    this.vertifyGroup = vertifyGroup;
    this.wxBtn = wxBtn;
    this.wxLoginBtn = wxLoginBtn;
    this.wxLoginGroup = wxLoginGroup;
    this.wxLoginTxt = wxLoginTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginPageBinding bind(@NonNull View rootView) {
    // Holds the id currently being searched, so that after a break the failure message can name
    // the exact view that was absent.
    int id;
    // Any failed lookup breaks out of this block, skipping the remaining lookups and the return.
    // If chk is missing, for instance, id is R.id.chk and the ks_login and later ids are never
    // searched.
    missingId: {
      id = R.id.app_icon;
      // The generic result is cast to the local's type on assignment. A view with this id but
      // another class, such as a plain View under chk, throws ClassCastException before any null
      // check.
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.bg_last_login;
      ImageView bgLastLogin = ViewBindings.findChildViewById(rootView, id);
      if (bgLastLogin == null) {
        break missingId;
      }

      id = R.id.bind_phone_tv;
      SongTiTextView_New bindPhoneTv = ViewBindings.findChildViewById(rootView, id);
      if (bindPhoneTv == null) {
        break missingId;
      }

      id = R.id.bind_title;
      SongTiTextView_New bindTitle = ViewBindings.findChildViewById(rootView, id);
      if (bindTitle == null) {
        break missingId;
      }

      id = R.id.chk;
      CheckBox chk = ViewBindings.findChildViewById(rootView, id);
      if (chk == null) {
        break missingId;
      }

      id = R.id.ks_login_btn;
      ImageView ksLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (ksLoginBtn == null) {
        break missingId;
      }

      id = R.id.ks_login_txt;
      SongTiTextView_New ksLoginTxt = ViewBindings.findChildViewById(rootView, id);
      if (ksLoginTxt == null) {
        break missingId;
      }

      id = R.id.last_login_btn;
      SongTiTextView_New lastLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (lastLoginBtn == null) {
        break missingId;
      }

      id = R.id.last_login_group;
      Group lastLoginGroup = ViewBindings.findChildViewById(rootView, id);
      if (lastLoginGroup == null) {
        break missingId;
      }

      id = R.id.last_login_header;
      SimpleDraweeView lastLoginHeader = ViewBindings.findChildViewById(rootView, id);
      if (lastLoginHeader == null) {
        break missingId;
      }

      id = R.id.last_login_lable;
      ImageView lastLoginLable = ViewBindings.findChildViewById(rootView, id);
      if (lastLoginLable == null) {
        break missingId;
      }

      id = R.id.last_login_name;
      SongTiTextView_New lastLoginName = ViewBindings.findChildViewById(rootView, id);
      if (lastLoginName == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.login_btn;
      SongTiTextView_New loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.login_group;
      Group loginGroup = ViewBindings.findChildViewById(rootView, id);
      if (loginGroup == null) {
        break missingId;
      }

      id = R.id.login_tips_tv;
      SongTiTextView_New loginTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (loginTipsTv == null) {
        break missingId;
      }

      id = R.id.phone_et;
      SongTiEditText_New phoneEt = ViewBindings.findChildViewById(rootView, id);
      if (phoneEt == null) {
        break missingId;
      }

      // The root itself is used here instead of a lookup. This cast runs only after the first
      // nineteen lookups succeed, so a root that is not a ConstraintLayout fails with
      // ClassCastException before verfy_code_btn and the later ids are checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.verfy_code_btn;
      SongTiTextView_New verfyCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (verfyCodeBtn == null) {
        break missingId;
      }

      id = R.id.verify_code_et;
      SongTiEditText_New verifyCodeEt = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeEt == null) {
        break missingId;
      }

      id = R.id.verify_code_login_btn;
      ImageView verifyCodeLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeLoginBtn == null) {
        break missingId;
      }

      id = R.id.verify_code_login_txt;
      SongTiTextView_New verifyCodeLoginTxt = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeLoginTxt == null) {
        break missingId;
      }

      id = R.id.vertify_group;
      Group vertifyGroup = ViewBindings.findChildViewById(rootView, id);
      if (vertifyGroup == null) {
        break missingId;
      }

      id = R.id.wx_btn;
      SongTiTextView_New wxBtn = ViewBindings.findChildViewById(rootView, id);
      if (wxBtn == null) {
        break missingId;
      }

      id = R.id.wx_login_btn;
      ImageView wxLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (wxLoginBtn == null) {
        break missingId;
      }

      id = R.id.wx_login_group;
      Group wxLoginGroup = ViewBindings.findChildViewById(rootView, id);
      if (wxLoginGroup == null) {
        break missingId;
      }

      id = R.id.wx_login_txt;
      SongTiTextView_New wxLoginTxt = ViewBindings.findChildViewById(rootView, id);
      if (wxLoginTxt == null) {
        break missingId;
      }

      // Arguments must follow the constructor's alphabetical parameter order. Many parameters
      // share the type SongTiTextView_New, so a swapped pair would still compile and bind the
      // wrong views. rootView and rootLayout both receive the same cast root.
      return new LoginPageBinding((ConstraintLayout) rootView, appIcon, backIv, bgLastLogin,
          bindPhoneTv, bindTitle, chk, ksLoginBtn, ksLoginTxt, lastLoginBtn, lastLoginGroup,
          lastLoginHeader, lastLoginLable, lastLoginName, line1, line2, loginBtn, loginGroup,
          loginTipsTv, phoneEt, rootLayout, verfyCodeBtn, verifyCodeEt, verifyCodeLoginBtn,
          verifyCodeLoginTxt, vertifyGroup, wxBtn, wxLoginBtn, wxLoginGroup, wxLoginTxt);
    }
    // getResourceName gives the package:type/entry name of the id left by the break, and that name
    // is appended to the decoded prefix to form the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},new byte[]{}).concat(missingId));
  }
}
