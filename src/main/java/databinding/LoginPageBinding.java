package databinding;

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

import util.StringDecoder;

public final class LoginPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final SongTiTextView_New bindTitle;

  @NonNull
  public final CheckBox chk;

  @NonNull
  public final ImageView ksLoginBtn;

  @NonNull
  public final SongTiTextView_New ksLoginTxt;

  @NonNull
  public final Group lastLoginGroup;

  @NonNull
  public final SongTiTextView_New loginBtn;

  @NonNull
  public final SongTiTextView_New loginTipsTv;

  @NonNull
  public final SongTiEditText_New phoneEt;

  @NonNull
  public final SongTiTextView_New verfyCodeBtn;

  @NonNull
  public final SongTiEditText_New verifyCodeEt;

  @NonNull
  public final Group wxLoginGroup;

  public LoginPageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
      @NonNull SongTiTextView_New bindTitle, @NonNull CheckBox chk, @NonNull ImageView ksLoginBtn,
      @NonNull SongTiTextView_New ksLoginTxt, @NonNull Group lastLoginGroup,
      @NonNull SongTiTextView_New loginBtn, @NonNull SongTiTextView_New loginTipsTv,
      @NonNull SongTiEditText_New phoneEt, @NonNull SongTiTextView_New verfyCodeBtn,
      @NonNull SongTiEditText_New verifyCodeEt, @NonNull Group wxLoginGroup) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.bindTitle = bindTitle;
    this.chk = chk;
    this.ksLoginBtn = ksLoginBtn;
    this.ksLoginTxt = ksLoginTxt;
    this.lastLoginGroup = lastLoginGroup;
    this.loginBtn = loginBtn;
    this.loginTipsTv = loginTipsTv;
    this.phoneEt = phoneEt;
    this.verfyCodeBtn = verfyCodeBtn;
    this.verifyCodeEt = verifyCodeEt;
    this.wxLoginGroup = wxLoginGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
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

      id = R.id.last_login_group;
      Group lastLoginGroup = ViewBindings.findChildViewById(rootView, id);
      if (lastLoginGroup == null) {
        break missingId;
      }

      id = R.id.login_btn;
      SongTiTextView_New loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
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

      id = R.id.wx_login_group;
      Group wxLoginGroup = ViewBindings.findChildViewById(rootView, id);
      if (wxLoginGroup == null) {
        break missingId;
      }

      return new LoginPageBinding((ConstraintLayout) rootView, backIv, bindTitle, chk, ksLoginBtn,
          ksLoginTxt, lastLoginGroup, loginBtn, loginTipsTv, phoneEt, verfyCodeBtn, verifyCodeEt,
          wxLoginGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},
        new byte[]{}).concat(missingId));
  }
}
