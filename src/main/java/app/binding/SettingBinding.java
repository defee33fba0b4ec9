/*
 * Binds a ConstraintLayout-rooted view tree to 26 final references, one per labeled view plus the
 * root. bind walks 25 resource ids in a fixed order, builds the nested title bar binding as soon
 * as its view is found, and hands every result to the constructor. The first id with no matching
 * view breaks out of the labeled block and becomes a NullPointerException carrying that id's
 * resource name. The constructor only stores what it is given, so bind is the path that checks the
 * views exist.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import util.StringDecoder;

public final class SettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SongTiTextView_New cacheSizeTv;

  @NonNull
  public final SongTiTextView_New clearCacheTv;

  @NonNull
  public final SongTiTextView_New currentVersionInfoTv;

  @NonNull
  public final SongTiTextView_New currentVersionTv;

  @NonNull
  public final SongTiTextView_New logOffTv;

  @NonNull
  public final SongTiTextView_New personMsgListTv;

  @NonNull
  public final SongTiTextView_New playFormatTitleTv;

  @NonNull
  public final SongTiTextView_New playFormatTv;

  @NonNull
  public final SongTiTextView_New privacyAgreementTv;

  @NonNull
  public final SongTiTextView_New settingLoginBtn;

  @NonNull
  public final SongTiTextView_New thirdMsgTv;

  /**
   * Kept as the nested TitleBarBinding rather than as a View, so the title bar's inner views are
   * reached through it.
   */
  @NonNull
  public final TitleBarBinding titleBar;

  /**
   * Plain EditText, the only editable view here; bind requires the view under this id to be an
   * EditText or a subclass.
   */
  @NonNull
  public final EditText topTransparentWebviewConfigIndexEt;

  @NonNull
  public final View topTransparentWebviewConfigIndexLine;

  @NonNull
  public final SongTiTextView_New topTransparentWebviewConfigIndexTitleTv;

  /**
   * Typed as ConstraintLayout's ImageFilterView, so the view under this id must be that class or a
   * subclass.
   */
  @NonNull
  public final ImageFilterView updateLable;

  @NonNull
  public final SongTiTextView_New userAgreementTv;

  /**
   * view0 through view7 are typed only as View, so bind checks that each exists but accepts any
   * view class for them.
   */
  @NonNull
  public final View view0;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @NonNull
  public final View view6;

  @NonNull
  public final View view7;

  public SettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull SongTiTextView_New cacheSizeTv, @NonNull SongTiTextView_New clearCacheTv,
      @NonNull SongTiTextView_New currentVersionInfoTv, @NonNull SongTiTextView_New currentVersionTv,
      @NonNull SongTiTextView_New logOffTv, @NonNull SongTiTextView_New personMsgListTv,
      @NonNull SongTiTextView_New playFormatTitleTv, @NonNull SongTiTextView_New playFormatTv,
      @NonNull SongTiTextView_New privacyAgreementTv, @NonNull SongTiTextView_New settingLoginBtn,
      @NonNull SongTiTextView_New thirdMsgTv, @NonNull TitleBarBinding titleBar,
      @NonNull EditText topTransparentWebviewConfigIndexEt,
      @NonNull View topTransparentWebviewConfigIndexLine,
      @NonNull SongTiTextView_New topTransparentWebviewConfigIndexTitleTv,
      @NonNull ImageFilterView updateLable, @NonNull SongTiTextView_New userAgreementTv,
      @NonNull View view0, @NonNull View view1, @NonNull View view2, @NonNull View view3,
      @NonNull View view4, @NonNull View view5, @NonNull View view6, @NonNull View view7) {
    this.rootView = rootView;
    this.cacheSizeTv = cacheSizeTv;
    this.clearCacheTv = clearCacheTv;
    this.currentVersionInfoTv = currentVersionInfoTv;
    this.currentVersionTv = currentVersionTv;
    this.logOffTv = logOffTv;
    this.personMsgListTv = personMsgListTv;
    this.playFormatTitleTv = playFormatTitleTv;
    this.playFormatTv = playFormatTv;
    this.privacyAgreementTv = privacyAgreementTv;
    this.settingLoginBtn = settingLoginBtn;
    this.thirdMsgTv = thirdMsgTv;
    this.titleBar = titleBar;
    this.topTransparentWebviewConfigIndexEt = topTransparentWebviewConfigIndexEt;
    this.topTransparentWebviewConfigIndexLine = topTransparentWebviewConfigIndexLine;
    this.topTransparentWebviewConfigIndexTitleTv = topTransparentWebviewConfigIndexTitleTv;
    this.updateLable = updateLable;
    this.userAgreementTv = userAgreementTv;
    this.view0 = view0;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
    this.view7 = view7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up all 25 child ids under rootView in declaration order and returns a new binding only
   * when every one resolves; it never returns null.
   */
  @NonNull
  public static SettingBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds exactly the id that failed, which the
    // throw below turns into a name.
    int id;
    missingId: {
      id = R.id.cache_size_tv;
      // findChildViewById is generic and returns null when no view has the id. The local's
      // declared type sets the expected class, so a view of another class under this id fails here
      // with ClassCastException instead of reaching the null check.
      SongTiTextView_New cacheSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (cacheSizeTv == null) {
        break missingId;
      }

      id = R.id.clear_cache_tv;
      SongTiTextView_New clearCacheTv = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheTv == null) {
        break missingId;
      }

      id = R.id.current_version_info_tv;
      SongTiTextView_New currentVersionInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (currentVersionInfoTv == null) {
        break missingId;
      }

      id = R.id.current_version_tv;
      SongTiTextView_New currentVersionTv = ViewBindings.findChildViewById(rootView, id);
      if (currentVersionTv == null) {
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

      id = R.id.play_format_title_tv;
      SongTiTextView_New playFormatTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (playFormatTitleTv == null) {
        break missingId;
      }

      id = R.id.play_format_tv;
      SongTiTextView_New playFormatTv = ViewBindings.findChildViewById(rootView, id);
      if (playFormatTv == null) {
        break missingId;
      }

      id = R.id.privacy_agreement_tv;
      SongTiTextView_New privacyAgreementTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyAgreementTv == null) {
        break missingId;
      }

      id = R.id.setting_login_btn;
      SongTiTextView_New settingLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingLoginBtn == null) {
        break missingId;
      }

      id = R.id.third_msg_tv;
      SongTiTextView_New thirdMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (thirdMsgTv == null) {
        break missingId;
      }

      // Found as a plain View because it is wrapped at once below. TitleBarBinding.bind runs
      // before the remaining lookups, so anything it throws stops bind before later ids are
      // checked.
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      id = R.id.top_transparent_webview_config_index_et;
      EditText topTransparentWebviewConfigIndexEt = ViewBindings.findChildViewById(rootView, id);
      if (topTransparentWebviewConfigIndexEt == null) {
        break missingId;
      }

      id = R.id.top_transparent_webview_config_index_line;
      View topTransparentWebviewConfigIndexLine = ViewBindings.findChildViewById(rootView, id);
      if (topTransparentWebviewConfigIndexLine == null) {
        break missingId;
      }

      id = R.id.top_transparent_webview_config_index_title_tv;
      SongTiTextView_New topTransparentWebviewConfigIndexTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (topTransparentWebviewConfigIndexTitleTv == null) {
        break missingId;
      }

      id = R.id.update_lable;
      ImageFilterView updateLable = ViewBindings.findChildViewById(rootView, id);
      if (updateLable == null) {
        break missingId;
      }

      id = R.id.user_agreement_tv;
      SongTiTextView_New userAgreementTv = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementTv == null) {
        break missingId;
      }

      // These eight views are checked last, from view0 up. If view3 alone is absent, view0 to
      // view2 pass, id is left at R.id.view3, and view4 to view7 are never looked up.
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

      // The root is cast to ConstraintLayout only here, after all 25 lookups succeed, so a missing
      // child is always reported before a root of the wrong type.
      return new SettingBinding((ConstraintLayout) rootView, cacheSizeTv, clearCacheTv,
          currentVersionInfoTv, currentVersionTv, logOffTv, personMsgListTv, playFormatTitleTv,
          playFormatTv, privacyAgreementTv, settingLoginBtn, thirdMsgTv, binding_titleBar,
          topTransparentWebviewConfigIndexEt, topTransparentWebviewConfigIndexLine,
          topTransparentWebviewConfigIndexTitleTv, updateLable, userAgreementTv, view0, view1,
          view2, view3, view4, view5, view6, view7);
    }
    // Reached only through a break. getResourceName turns the failed int id into its full resource
    // name, made of package, type and entry, such as the one for view3 in the example above.
    String resourceName = rootView.getResources().getResourceName(id);
    // The message is the decoded prefix with the resource name appended, so the name of the
    // missing id always ends the text.
    throw new NullPointerException(StringDecoder.decode(new byte[]{},
        new byte[]{}).concat(resourceName));
  }
}
