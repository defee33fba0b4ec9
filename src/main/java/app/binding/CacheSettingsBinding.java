/*
 * Holds typed, final references to thirty-three children of an already built view tree whose root
 * must be a ConstraintLayout, so callers look each view up only once. The static bind method
 * fetches every child by id in a fixed order and hands them to the constructor, which only stores
 * them. If any child is absent, bind throws a NullPointerException naming that child's resource,
 * and no object is made. getRoot returns the same root that was given to bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import com.facebook.drawee.view.SimpleDraweeView;

import util.StringDecoder;

/**
 * Every field is final and set once in the constructor, so a binding stays tied to the one view
 * tree it was made from; a new tree needs a new call to bind.
 */
public final class CacheSettingsBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout; bind casts its argument to this type only after all children were
   * found, so a root of another class fails with ClassCastException at that last step.
   */
  public final ConstraintLayout rootView;

  public final TextView cacheSizeTv;

  public final SongTiTextView_New clearCacheTv;

  public final SongTiTextView_New coinNumTv;

  public final TextView currentVersionInfoTv;

  public final SongTiTextView_New currentVersionTv;

  public final SongTiTextView_New customerServiceTv;

  /**
   * The view with this id must be a SimpleDraweeView or a subclass, because bind assigns the
   * lookup result to this type and a plain ImageView there would throw ClassCastException.
   */
  public final SimpleDraweeView headImg;

  public final SongTiTextView_New historyTv;

  /**
   * Held only as View, so any view class in the layout satisfies the lookup, and callers get just
   * the View API from it.
   */
  public final View interceptClickView;

  public final ImageView ivMessage;

  public final SongTiTextView_New logOffTv;

  public final SongTiTextView_New personMsgListTv;

  public final SongTiTextView_New privacyAgreementTv;

  public final SongTiTextView_New recordNumberTv;

  public final SongTiTextView_New settingLoginBtn;

  public final TextView teenModeStatu;

  public final SongTiTextView_New teenModeTv;

  public final SongTiTextView_New thirdMsgTv;

  public final SongTiTextView_New userAgreementTv;

  public final SongTiTextView_New userNameTv;

  public final SongTiTextView_New versionBottom;

  /**
   * view0 through view8 are likewise typed only as View, so their layout classes can change
   * without breaking bind, yet each is still required and a missing one stops bind.
   */
  public final View view0;

  public final View view1;

  public final View view2;

  public final View view3;

  public final View view4;

  public final View view5;

  public final View view6;

  public final View view7;

  public final View view8;

  public final SongTiTextView_New vipDateTv;

  public final ImageView vipIv;

  public final ImageView vipTitleIv;

  /**
   * Stores each argument as given, with no checks; fields are guaranteed non-null only when the
   * object comes from bind, which tests every view first. Many arguments share a type, so two
   * swapped SongTiTextView_New values would still compile but wire the wrong views.
   */
  public CacheSettingsBinding(ConstraintLayout rootView, TextView cacheSizeTv,
      SongTiTextView_New clearCacheTv, SongTiTextView_New coinNumTv,
      TextView currentVersionInfoTv, SongTiTextView_New currentVersionTv,
      SongTiTextView_New customerServiceTv, SimpleDraweeView headImg,
      SongTiTextView_New historyTv, View interceptClickView,
      ImageView ivMessage, SongTiTextView_New logOffTv,
      SongTiTextView_New personMsgListTv, SongTiTextView_New privacyAgreementTv,
      SongTiTextView_New recordNumberTv, SongTiTextView_New settingLoginBtn,
      TextView teenModeStatu, SongTiTextView_New teenModeTv,
      SongTiTextView_New thirdMsgTv, SongTiTextView_New userAgreementTv,
      SongTiTextView_New userNameTv, SongTiTextView_New versionBottom,
      View view0, View view1, View view2, View view3,
      View view4, View view5, View view6, View view7,
      View view8, SongTiTextView_New vipDateTv, ImageView vipIv,
      ImageView vipTitleIv) {
    this.rootView = rootView;
    this.cacheSizeTv = cacheSizeTv;
    this.clearCacheTv = clearCacheTv;
    this.coinNumTv = coinNumTv;
    this.currentVersionInfoTv = currentVersionInfoTv;
    this.currentVersionTv = currentVersionTv;
    this.customerServiceTv = customerServiceTv;
    this.headImg = headImg;
    this.historyTv = historyTv;
    this.interceptClickView = interceptClickView;
    this.ivMessage = ivMessage;
    this.logOffTv = logOffTv;
    this.personMsgListTv = personMsgListTv;
    this.privacyAgreementTv = privacyAgreementTv;
    this.recordNumberTv = recordNumberTv;
    this.settingLoginBtn = settingLoginBtn;
    this.teenModeStatu = teenModeStatu;
    this.teenModeTv = teenModeTv;
    this.thirdMsgTv = thirdMsgTv;
    this.userAgreementTv = userAgreementTv;
    this.userNameTv = userNameTv;
    this.versionBottom = versionBottom;
    this.view0 = view0;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
    this.view7 = view7;
    this.view8 = view8;
    this.vipDateTv = vipDateTv;
    this.vipIv = vipIv;
    this.vipTitleIv = vipTitleIv;
  }

  /**
   * Returns the root given to bind, narrowed to ConstraintLayout from the View type in the
   * interface.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks run in field order, so when several children are missing only the first is reported;
   * with both cache_size_tv and view3 absent, the message names cache_size_tv.
   */
  public static CacheSettingsBinding bind(View rootView) {
    // Looks up each child in turn; on the first missing one, leaves the block with its id.
    int id;
    // Each failed check breaks out of this labeled block to the shared error code after it, so
    // that code runs only on failure and success ends at the return inside.
    missingId: {
      // id is set before every lookup so that after a break it still holds the failing one; if
      // cache_size_tv and clear_cache_tv are found but coin_num_tv is not, id equals
      // R.id.coin_num_tv when the block is left.
      id = R.id.cache_size_tv;
      // The result is cast to the local variable's type, so the layout's view must be a TextView
      // or a subclass; null means no view with this id was found.
      TextView cacheSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (cacheSizeTv == null) {
        break missingId;
      }

      id = R.id.clear_cache_tv;
      SongTiTextView_New clearCacheTv = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheTv == null) {
        break missingId;
      }

      id = R.id.coin_num_tv;
      SongTiTextView_New coinNumTv = ViewBindings.findChildViewById(rootView, id);
      if (coinNumTv == null) {
        break missingId;
      }

      id = R.id.current_version_info_tv;
      TextView currentVersionInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (currentVersionInfoTv == null) {
        break missingId;
      }

      id = R.id.current_version_tv;
      SongTiTextView_New currentVersionTv = ViewBindings.findChildViewById(rootView, id);
      if (currentVersionTv == null) {
        break missingId;
      }

      id = R.id.customer_service_tv;
      SongTiTextView_New customerServiceTv = ViewBindings.findChildViewById(rootView, id);
      if (customerServiceTv == null) {
        break missingId;
      }

      id = R.id.head_img;
      SimpleDraweeView headImg = ViewBindings.findChildViewById(rootView, id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.history_tv;
      SongTiTextView_New historyTv = ViewBindings.findChildViewById(rootView, id);
      if (historyTv == null) {
        break missingId;
      }

      id = R.id.intercept_click_view;
      View interceptClickView = ViewBindings.findChildViewById(rootView, id);
      if (interceptClickView == null) {
        break missingId;
      }

      id = R.id.iv_message;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.log_off_tv;
      SongTiTextView_New logOffTv = ViewBindings.findChildViewById(rootView, id);
      if (logOffTv == null) {
        break missingId;
      }

      id = R.id.person_msg_list_tv;
      SongTiTextView_New personMsgListTv = ViewBindings.findChildViewById(rootView, id);
      if (personMsgListTv == null) {
        break missingId;
      }

      id = R.id.privacy_agreement_tv;
      SongTiTextView_New privacyAgreementTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyAgreementTv == null) {
        break missingId;
      }

      id = R.id.record_number_tv;
      SongTiTextView_New recordNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (recordNumberTv == null) {
        break missingId;
      }

      id = R.id.setting_login_btn;
      SongTiTextView_New settingLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingLoginBtn == null) {
        break missingId;
      }

      id = R.id.teen_mode_statu;
      TextView teenModeStatu = ViewBindings.findChildViewById(rootView, id);
      if (teenModeStatu == null) {
        break missingId;
      }

      id = R.id.teen_mode_tv;
      SongTiTextView_New teenModeTv = ViewBindings.findChildViewById(rootView, id);
      if (teenModeTv == null) {
        break missingId;
      }

      id = R.id.third_msg_tv;
      SongTiTextView_New thirdMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (thirdMsgTv == null) {
        break missingId;
      }

      id = R.id.user_agreement_tv;
      SongTiTextView_New userAgreementTv = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementTv == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      SongTiTextView_New userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      id = R.id.version_bottom;
      SongTiTextView_New versionBottom = ViewBindings.findChildViewById(rootView, id);
      if (versionBottom == null) {
        break missingId;
      }

      id = R.id.view0;
      View view0 = ViewBindings.findChildViewById(rootView, id);
      if (view0 == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.view7;
      View view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      id = R.id.view8;
      View view8 = ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      id = R.id.vip_date_tv;
      SongTiTextView_New vipDateTv = ViewBindings.findChildViewById(rootView, id);
      if (vipDateTv == null) {
        break missingId;
      }

      id = R.id.vip_iv;
      ImageView vipIv = ViewBindings.findChildViewById(rootView, id);
      if (vipIv == null) {
        break missingId;
      }

      id = R.id.vip_title_iv;
      ImageView vipTitleIv = ViewBindings.findChildViewById(rootView, id);
      if (vipTitleIv == null) {
        break missingId;
      }

      // Reached only when all thirty-three lookups returned views.
      return new CacheSettingsBinding((ConstraintLayout) rootView, cacheSizeTv, clearCacheTv,
          coinNumTv, currentVersionInfoTv, currentVersionTv, customerServiceTv, headImg, historyTv,
          interceptClickView, ivMessage, logOffTv, personMsgListTv, privacyAgreementTv,
          recordNumberTv, settingLoginBtn, teenModeStatu, teenModeTv, thirdMsgTv, userAgreementTv,
          userNameTv, versionBottom, view0, view1, view2, view3, view4, view5, view6, view7, view8,
          vipDateTv, vipIv, vipTitleIv);
    }
    // Turns the numeric id into its full resource name, so the message names the child in readable
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the text from StringDecoder.decode with that name appended; throwing here
    // means callers never get a partly filled binding.
    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(missingId));
  }
}
