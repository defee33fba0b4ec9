/*
 * Holds typed references to the chat screen's views, found by id under one RelativeLayout root.
 * bind looks up each child in a fixed order. When all are present, it hands them to the
 * constructor, whose final fields then give callers direct access without further lookups. The
 * first id that cannot be found stops the lookup and is reported by its resource name in a
 * NullPointerException. A layout that drops or renames one of these ids therefore fails at bind
 * time rather than later at first use.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiEditText_New;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ChatInputBinding implements ViewBinding {
  /**
   * The same view object as rootLayout; both fields are filled from casts of the one root passed
   * to bind.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnSend;

  @NonNull
  public final SongTiEditText_New etInput;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final ImageView ivAlbum;

  @NonNull
  public final SimpleDraweeView recordingAnim;

  @NonNull
  public final ImageView recordingBg;

  @NonNull
  public final ConstraintLayout recordingOverlay;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it always refers to the
   * same view as rootView.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView toolbarBackIcon;

  @NonNull
  public final ImageView toolbarCenterIcon;

  @NonNull
  public final SongTiTextView_New toolbarTitle;

  @NonNull
  public final LinearLayout topbar;

  @NonNull
  public final SongTiTextView_New tvRecordingTips;

  public ChatInputBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnSend,
      @NonNull SongTiEditText_New etInput, @NonNull LinearLayout inputLayout,
      @NonNull ImageView ivAlbum, @NonNull SimpleDraweeView recordingAnim, @NonNull ImageView recordingBg,
      @NonNull ConstraintLayout recordingOverlay, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rootLayout, @NonNull ImageView toolbarBackIcon,
      @NonNull ImageView toolbarCenterIcon, @NonNull SongTiTextView_New toolbarTitle,
      @NonNull LinearLayout topbar, @NonNull SongTiTextView_New tvRecordingTips) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.etInput = etInput;
    this.inputLayout = inputLayout;
    this.ivAlbum = ivAlbum;
    this.recordingAnim = recordingAnim;
    this.recordingBg = recordingBg;
    this.recordingOverlay = recordingOverlay;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.toolbarBackIcon = toolbarBackIcon;
    this.toolbarCenterIcon = toolbarCenterIcon;
    this.toolbarTitle = toolbarTitle;
    this.topbar = topbar;
    this.tvRecordingTips = tvRecordingTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup searches only below rootView's children via ViewBindings.findChildViewById, so the
   * root's own id never matches. If rootView is not a ViewGroup, every lookup returns null and
   * btnSend is the id reported.
   */
  @NonNull
  public static ChatInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step assigns id before its lookup, so on a break id still names the view that failed;
    // moving an assignment after its lookup would make the message name the wrong view.
    missingId: {
      id = R.id.btnSend;
      ImageView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.etInput;
      SongTiEditText_New etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.ivAlbum;
      ImageView ivAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = R.id.recording_anim;
      SimpleDraweeView recordingAnim = ViewBindings.findChildViewById(rootView, id);
      if (recordingAnim == null) {
        break missingId;
      }

      id = R.id.recording_bg;
      ImageView recordingBg = ViewBindings.findChildViewById(rootView, id);
      if (recordingBg == null) {
        break missingId;
      }

      id = R.id.recordingOverlay;
      ConstraintLayout recordingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (recordingOverlay == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast here, before the toolbar lookups, so a root that is not a RelativeLayout
      // throws ClassCastException even when a later id is also missing.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.toolbar_back_icon;
      ImageView toolbarBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_center_icon;
      ImageView toolbarCenterIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCenterIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      SongTiTextView_New toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.topbar;
      LinearLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.tvRecordingTips;
      SongTiTextView_New tvRecordingTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordingTips == null) {
        break missingId;
      }

      // rootView gets a second cast of the same root, so it and rootLayout end up holding one
      // view.
      return new ChatInputBinding((RelativeLayout) rootView, btnSend, etInput, inputLayout, ivAlbum,
          recordingAnim, recordingBg, recordingOverlay, recyclerView, rootLayout, toolbarBackIcon,
          toolbarCenterIcon, toolbarTitle, topbar, tvRecordingTips);
    }
    // Reached only through a break; getResourceName turns the numeric id held in id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The decoded prefix is concatenated with that resource name, so the message ends with the
    // missing view's name.
    throw new NullPointerException(util.StringDecoder.decode(new byte[] {},
        new byte[] {}).concat(missingId));
  }
}
