/*
 * Binds the reading page layout, whose DrawerLayout root holds the page container, top and bottom
 * menus, page-turn and translation radio groups, typeface size controls, two pay overlays, a guide
 * image, a nested network error layout and the chapter drawer. bind resolves thirty-five children
 * by id in a fixed order and hands the included error layout to NetErrorBinding. It reuses the
 * root as readDrawer, then passes everything to the constructor. Any absent child stops binding
 * and throws with that child's resource name, so the layout and this class must change together.
 * There is no inflate method; callers bind a tree that already exists.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.MyPayLayout;
import cc.pelrimex.tool.widget.MyPayLayoutToBlackVersion;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import com.google.android.material.appbar.AppBarLayout;

import util.StringDecoder;

public final class ReadPageBinding implements ViewBinding {
  public final DrawerLayout rootView;

  public final TextView chapterNumTv;

  public final ImageView drawBack;

  public final LinearLayout drawlayoutContentLayout;

  public final ImageView guideIv;

  /**
   * Holds a nested binding rather than a View; the included error layout's children are resolved
   * by NetErrorBinding.bind while this class binds.
   */
  public final NetErrorBinding layoutNetError;

  public final SongTiTextView_New listenBookBtn;

  public final ConstraintLayout moreSettingLayout;

  public final SongTiTextView_New pageTurningTitleTv;

  public final FrameLayout pageviewContainer;

  public final MyPayLayout payLayout;

  public final MyPayLayoutToBlackVersion payLayoutBlack;

  public final AppBarLayout readAblTopMenu;

  /**
   * Same object as rootView, since bind takes it from the root by cast rather than by an id
   * lookup.
   */
  public final DrawerLayout readDrawer;

  public final RecyclerView readIvCategory;

  public final LinearLayout readLlBottomMenu;

  public final LinearLayout readLlBottomMenuBg;

  public final RadioButton readPageLeftRightRb;

  public final RadioButton readPageSimulationRb;

  public final RadioButton readPageUpDownRb;

  public final SeekBar readSbChapterProgress;

  public final RadioGroup readSettingRgPageMode;

  public final SongTiTextView_New readTvCategory;

  public final TextView readTvNextChapter;

  public final SongTiTextView_New readTvNightMode;

  public final TextView readTvPageTip;

  public final TextView readTvPreChapter;

  public final SongTiTextView_New readTvSetting;

  public final Toolbar toolbar;

  public final RadioGroup translateRg;

  public final SongTiTextView_New translateTipsTv;

  public final RadioButton translateWyRb;

  public final RadioButton translateZhRb;

  public final ImageView typefaceAddTv;

  public final TextView typefaceNumTv;

  public final ImageView typefaceSubTv;

  public final SongTiTextView_New typefaceTitleTv;

  /**
   * Parameters come in the order bind resolves the views, with layoutNetError passed as a
   * NetErrorBinding. Many share a type, so swapping two of them in the call from bind would still
   * compile and would silently bind the wrong widgets.
   */
  public ReadPageBinding(DrawerLayout rootView, TextView chapterNumTv,
      ImageView drawBack, LinearLayout drawlayoutContentLayout,
      ImageView guideIv, NetErrorBinding layoutNetError,
      SongTiTextView_New listenBookBtn, ConstraintLayout moreSettingLayout,
      SongTiTextView_New pageTurningTitleTv, FrameLayout pageviewContainer,
      MyPayLayout payLayout, MyPayLayoutToBlackVersion payLayoutBlack,
      AppBarLayout readAblTopMenu, DrawerLayout readDrawer,
      RecyclerView readIvCategory, LinearLayout readLlBottomMenu,
      LinearLayout readLlBottomMenuBg, RadioButton readPageLeftRightRb,
      RadioButton readPageSimulationRb, RadioButton readPageUpDownRb,
      SeekBar readSbChapterProgress, RadioGroup readSettingRgPageMode,
      SongTiTextView_New readTvCategory, TextView readTvNextChapter,
      SongTiTextView_New readTvNightMode, TextView readTvPageTip,
      TextView readTvPreChapter, SongTiTextView_New readTvSetting,
      Toolbar toolbar, RadioGroup translateRg,
      SongTiTextView_New translateTipsTv, RadioButton translateWyRb,
      RadioButton translateZhRb, ImageView typefaceAddTv,
      TextView typefaceNumTv, ImageView typefaceSubTv,
      SongTiTextView_New typefaceTitleTv) {
    this.rootView = rootView;
    this.chapterNumTv = chapterNumTv;
    this.drawBack = drawBack;
    this.drawlayoutContentLayout = drawlayoutContentLayout;
    this.guideIv = guideIv;
    this.layoutNetError = layoutNetError;
    this.listenBookBtn = listenBookBtn;
    this.moreSettingLayout = moreSettingLayout;
    this.pageTurningTitleTv = pageTurningTitleTv;
    this.pageviewContainer = pageviewContainer;
    this.payLayout = payLayout;
    this.payLayoutBlack = payLayoutBlack;
    this.readAblTopMenu = readAblTopMenu;
    this.readDrawer = readDrawer;
    this.readIvCategory = readIvCategory;
    this.readLlBottomMenu = readLlBottomMenu;
    this.readLlBottomMenuBg = readLlBottomMenuBg;
    this.readPageLeftRightRb = readPageLeftRightRb;
    this.readPageSimulationRb = readPageSimulationRb;
    this.readPageUpDownRb = readPageUpDownRb;
    this.readSbChapterProgress = readSbChapterProgress;
    this.readSettingRgPageMode = readSettingRgPageMode;
    this.readTvCategory = readTvCategory;
    this.readTvNextChapter = readTvNextChapter;
    this.readTvNightMode = readTvNightMode;
    this.readTvPageTip = readTvPageTip;
    this.readTvPreChapter = readTvPreChapter;
    this.readTvSetting = readTvSetting;
    this.toolbar = toolbar;
    this.translateRg = translateRg;
    this.translateTipsTv = translateTipsTv;
    this.translateWyRb = translateWyRb;
    this.translateZhRb = translateZhRb;
    this.typefaceAddTv = typefaceAddTv;
    this.typefaceNumTv = typefaceNumTv;
    this.typefaceSubTv = typefaceSubTv;
    this.typefaceTitleTv = typefaceTitleTv;
  }

  /**
   * Returns the DrawerLayout root, which is the same instance exposed as readDrawer.
   */
  @Override
  public DrawerLayout getRoot() {
    return rootView;
  }

  public static ReadPageBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing one ends the block and is reported.
    int id;
    // id is declared outside the block so the code after it can still read which lookup failed
    // once a break happens.
    missingId: {
      // Lookups run in alphabetical order of id name. The order only decides which view is named
      // when several are absent, since the first failure stops binding.
      id = R.id.chapter_num_tv;
      TextView chapterNumTv = ViewBindings.findChildViewById(rootView, id);
      if (chapterNumTv == null) {
        break missingId;
      }

      id = R.id.draw_back;
      ImageView drawBack = ViewBindings.findChildViewById(rootView, id);
      if (drawBack == null) {
        break missingId;
      }

      id = R.id.drawlayout_content_layout;
      LinearLayout drawlayoutContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawlayoutContentLayout == null) {
        break missingId;
      }

      id = R.id.guide_iv;
      ImageView guideIv = ViewBindings.findChildViewById(rootView, id);
      if (guideIv == null) {
        break missingId;
      }

      id = R.id.layout_net_error;
      // Found as a plain View because its own children are bound by NetErrorBinding rather than
      // held here directly.
      View layoutNetError = ViewBindings.findChildViewById(rootView, id);
      if (layoutNetError == null) {
        break missingId;
      }
      // Called only after the null check, so an absent include is reported by this method as
      // layout_net_error. Any exception thrown inside NetErrorBinding.bind propagates unchanged
      // and does not pass through the handler below.
      NetErrorBinding binding_layoutNetError = NetErrorBinding.bind(layoutNetError);

      id = R.id.listen_book_btn;
      SongTiTextView_New listenBookBtn = ViewBindings.findChildViewById(rootView, id);
      if (listenBookBtn == null) {
        break missingId;
      }

      id = R.id.more_setting_layout;
      ConstraintLayout moreSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreSettingLayout == null) {
        break missingId;
      }

      id = R.id.page_turning_title_tv;
      SongTiTextView_New pageTurningTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (pageTurningTitleTv == null) {
        break missingId;
      }

      id = R.id.pageview_container;
      FrameLayout pageviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageviewContainer == null) {
        break missingId;
      }

      // Both pay layouts are required, so a layout that drops either one makes bind throw even
      // when the other is present.
      id = R.id.pay_layout;
      MyPayLayout payLayout = ViewBindings.findChildViewById(rootView, id);
      if (payLayout == null) {
        break missingId;
      }

      id = R.id.pay_layout_black;
      MyPayLayoutToBlackVersion payLayoutBlack = ViewBindings.findChildViewById(rootView, id);
      if (payLayoutBlack == null) {
        break missingId;
      }

      id = R.id.read_abl_top_menu;
      AppBarLayout readAblTopMenu = ViewBindings.findChildViewById(rootView, id);
      if (readAblTopMenu == null) {
        break missingId;
      }

      // The root also serves as readDrawer, because findChildViewById searches only beneath the
      // root and cannot find the root's own id. No break can occur here, so id still holding
      // read_abl_top_menu does no harm.
      DrawerLayout readDrawer = (DrawerLayout) rootView;

      id = R.id.read_iv_category;
      RecyclerView readIvCategory = ViewBindings.findChildViewById(rootView, id);
      if (readIvCategory == null) {
        break missingId;
      }

      id = R.id.read_ll_bottom_menu;
      LinearLayout readLlBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (readLlBottomMenu == null) {
        break missingId;
      }

      id = R.id.read_ll_bottom_menu_bg;
      LinearLayout readLlBottomMenuBg = ViewBindings.findChildViewById(rootView, id);
      if (readLlBottomMenuBg == null) {
        break missingId;
      }

      // The three page-mode radio buttons are bound one by one, so callers can reach any single
      // button directly without going through a group.
      id = R.id.read_page_left_right_rb;
      RadioButton readPageLeftRightRb = ViewBindings.findChildViewById(rootView, id);
      if (readPageLeftRightRb == null) {
        break missingId;
      }

      id = R.id.read_page_simulation_rb;
      RadioButton readPageSimulationRb = ViewBindings.findChildViewById(rootView, id);
      if (readPageSimulationRb == null) {
        break missingId;
      }

      id = R.id.read_page_up_down_rb;
      RadioButton readPageUpDownRb = ViewBindings.findChildViewById(rootView, id);
      if (readPageUpDownRb == null) {
        break missingId;
      }

      id = R.id.read_sb_chapter_progress;
      SeekBar readSbChapterProgress = ViewBindings.findChildViewById(rootView, id);
      if (readSbChapterProgress == null) {
        break missingId;
      }

      id = R.id.read_setting_rg_page_mode;
      RadioGroup readSettingRgPageMode = ViewBindings.findChildViewById(rootView, id);
      if (readSettingRgPageMode == null) {
        break missingId;
      }

      id = R.id.read_tv_category;
      SongTiTextView_New readTvCategory = ViewBindings.findChildViewById(rootView, id);
      if (readTvCategory == null) {
        break missingId;
      }

      id = R.id.read_tv_next_chapter;
      TextView readTvNextChapter = ViewBindings.findChildViewById(rootView, id);
      if (readTvNextChapter == null) {
        break missingId;
      }

      id = R.id.read_tv_night_mode;
      SongTiTextView_New readTvNightMode = ViewBindings.findChildViewById(rootView, id);
      if (readTvNightMode == null) {
        break missingId;
      }

      id = R.id.read_tv_page_tip;
      TextView readTvPageTip = ViewBindings.findChildViewById(rootView, id);
      if (readTvPageTip == null) {
        break missingId;
      }

      id = R.id.read_tv_pre_chapter;
      TextView readTvPreChapter = ViewBindings.findChildViewById(rootView, id);
      if (readTvPreChapter == null) {
        break missingId;
      }

      id = R.id.read_tv_setting;
      SongTiTextView_New readTvSetting = ViewBindings.findChildViewById(rootView, id);
      if (readTvSetting == null) {
        break missingId;
      }

      // The generic lookup is cast to the androidx Toolbar at this assignment. A view of another
      // class under this id fails with ClassCastException rather than the missing-view message.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.translate_rg;
      RadioGroup translateRg = ViewBindings.findChildViewById(rootView, id);
      if (translateRg == null) {
        break missingId;
      }

      id = R.id.translate_tips_tv;
      SongTiTextView_New translateTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (translateTipsTv == null) {
        break missingId;
      }

      id = R.id.translate_wy_rb;
      RadioButton translateWyRb = ViewBindings.findChildViewById(rootView, id);
      if (translateWyRb == null) {
        break missingId;
      }

      id = R.id.translate_zh_rb;
      RadioButton translateZhRb = ViewBindings.findChildViewById(rootView, id);
      if (translateZhRb == null) {
        break missingId;
      }

      id = R.id.typeface_add_tv;
      ImageView typefaceAddTv = ViewBindings.findChildViewById(rootView, id);
      if (typefaceAddTv == null) {
        break missingId;
      }

      id = R.id.typeface_num_tv;
      TextView typefaceNumTv = ViewBindings.findChildViewById(rootView, id);
      if (typefaceNumTv == null) {
        break missingId;
      }

      id = R.id.typeface_sub_tv;
      ImageView typefaceSubTv = ViewBindings.findChildViewById(rootView, id);
      if (typefaceSubTv == null) {
        break missingId;
      }

      // Last lookup; once it passes, every field except readDrawer has come from
      // findChildViewById.
      id = R.id.typeface_title_tv;
      SongTiTextView_New typefaceTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (typefaceTitleTv == null) {
        break missingId;
      }

      // rootView is cast to DrawerLayout again for the constructor, giving the same object as
      // readDrawer. Every local passed here has already passed its null check.
      return new ReadPageBinding((DrawerLayout) rootView, chapterNumTv, drawBack,
          drawlayoutContentLayout, guideIv, binding_layoutNetError, listenBookBtn,
          moreSettingLayout, pageTurningTitleTv, pageviewContainer, payLayout, payLayoutBlack,
          readAblTopMenu, readDrawer, readIvCategory, readLlBottomMenu, readLlBottomMenuBg,
          readPageLeftRightRb, readPageSimulationRb, readPageUpDownRb, readSbChapterProgress,
          readSettingRgPageMode, readTvCategory, readTvNextChapter, readTvNightMode, readTvPageTip,
          readTvPreChapter, readTvSetting, toolbar, translateRg, translateTipsTv, translateWyRb,
          translateZhRb, typefaceAddTv, typefaceNumTv, typefaceSubTv, typefaceTitleTv);
    }
    // Reached only by a break. For example, if the layout lacks toolbar, every earlier lookup
    // succeeds and id is left at R.id.toolbar. getResourceName then yields that id's full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The decoded prefix is joined to that name and thrown as NullPointerException. A layout and
    // binding that disagree therefore fail at bind time rather than at the first use of the view.
    throw new NullPointerException(StringDecoder.decode(new byte[]{},
        new byte[]{}).concat(missingId));
  }
}
