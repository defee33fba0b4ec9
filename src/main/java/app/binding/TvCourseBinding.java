/*
 * Binds the TV course fragment layout, whose ConstraintLayout root holds a HomeTvController, a
 * FrameLayout container, a RecyclerView, five SongTiTextView_New texts and a ViewStub for the
 * network error view. inflate creates the view from R.layout.fragment_tv_course and passes it to
 * bind. bind resolves the nine children in a fixed order and either returns the binding or throws
 * a NullPointerException naming the first missing id. Unlike the bindings that include the error
 * layout directly, this one keeps only the stub, so binding does not create the error view; it
 * appears only if the stub is inflated.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import util.StringDecoder;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.player.HomeTvController;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

public final class TvCourseBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final HomeTvController controllerView;

  public final SongTiTextView_New copyTip;

  public final FrameLayout container;

  public final RecyclerView recyclerView;

  public final SongTiTextView_New shareText;

  public final SongTiTextView_New copyButton;

  public final SongTiTextView_New titleText;

  public final SongTiTextView_New urlText;

  /**
   * Holds the stub itself, not an inflated view; once ViewStub.inflate runs, the stub removes
   * itself from the hierarchy, so this reference no longer points at a view inside the layout.
   */
  public final ViewStub netErrorStub;

  public TvCourseBinding(ConstraintLayout rootView,
      HomeTvController controllerView, SongTiTextView_New copyTip,
      FrameLayout container, RecyclerView recyclerView,
      SongTiTextView_New shareText, SongTiTextView_New copyButton,
      SongTiTextView_New titleText, SongTiTextView_New urlText,
      ViewStub netErrorStub) {
    this.rootView = rootView;
    this.controllerView = controllerView;
    this.copyTip = copyTip;
    this.container = container;
    this.recyclerView = recyclerView;
    this.shareText = shareText;
    this.copyButton = copyButton;
    this.titleText = titleText;
    this.urlText = urlText;
    this.netErrorStub = netErrorStub;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists here; the parent is used for layout params and attachment
   * is done by hand, so attachToParent true requires a non-null parent.
   */
  public static TvCourseBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tv_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TvCourseBinding bind(View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Each lookup first stores its id, so a break leaves id on the missing child; if sttv_title is
    // missing, six lookups pass, the error names sttv_title, and url and vs_net_error go
    // unchecked.
    missingId: {
      id = R.id.controller;
      HomeTvController controllerView = ViewBindings.findChildViewById(rootView, id);
      if (controllerView == null) {
        break missingId;
      }

      id = R.id.copy_tip;
      SongTiTextView_New copyTip = ViewBindings.findChildViewById(rootView, id);
      if (copyTip == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.share_tv;
      SongTiTextView_New shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.sttv_copy;
      SongTiTextView_New copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.sttv_title;
      SongTiTextView_New titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.url;
      SongTiTextView_New urlText = ViewBindings.findChildViewById(rootView, id);
      if (urlText == null) {
        break missingId;
      }

      id = R.id.vs_net_error;
      // The result is cast to ViewStub, so the view under vs_net_error must still be a ViewStub
      // when bind runs.
      ViewStub netErrorStub = ViewBindings.findChildViewById(rootView, id);
      if (netErrorStub == null) {
        break missingId;
      }

      // Root cast to ConstraintLayout; any other root type throws ClassCastException here.
      return new TvCourseBinding((ConstraintLayout) rootView, controllerView, copyTip, container,
          recyclerView, shareText, copyButton, titleText, urlText, netErrorStub);
    }
    // Only reached after a break; the message is a decoded prefix plus the full resource name of
    // the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[] {

    }, new byte[] {

    }).concat(missingId));
  }
}
