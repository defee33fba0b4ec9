/*
 * Gives typed access to the dialog_sign layout: a ConstraintLayout root holding two images, a
 * button and tip text of the SongTiTextView_New type, and a RecyclerView. Both inflate overloads
 * end in bind. bind resolves the five children by id in order and builds the binding, or throws
 * with the resource name of the first missing child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import util.StringDecoder;

public final class SignDialogBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView closeIv;

  public final ImageView dialogBg;

  public final SongTiTextView_New signBtn;

  public final RecyclerView signRecycler;

  public final SongTiTextView_New signTip;

  public SignDialogBinding(ConstraintLayout rootView, ImageView closeIv,
      ImageView dialogBg, SongTiTextView_New signBtn,
      RecyclerView signRecycler, SongTiTextView_New signTip) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.dialogBg = dialogBg;
    this.signBtn = signBtn;
    this.signRecycler = signRecycler;
    this.signTip = signTip;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent the inflater cannot build
   * layout params for the root, so the root's own layout_ attributes yield no params here.
   */
  public static SignDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SignDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always passes false here so the returned view is the layout root that bind expects.
    // Attaching is done below with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SignDialogBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing one ends the block and is reported.
    int id;
    // A break leaves id on the failed lookup, which the code after the block then names.
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.dialog_bg;
      ImageView dialogBg = ViewBindings.findChildViewById(rootView, id);
      if (dialogBg == null) {
        break missingId;
      }

      id = R.id.sign_btn;
      SongTiTextView_New signBtn = ViewBindings.findChildViewById(rootView, id);
      if (signBtn == null) {
        break missingId;
      }

      id = R.id.sign_recycler;
      RecyclerView signRecycler = ViewBindings.findChildViewById(rootView, id);
      if (signRecycler == null) {
        break missingId;
      }

      id = R.id.sign_tip;
      SongTiTextView_New signTip = ViewBindings.findChildViewById(rootView, id);
      if (signTip == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view; the cast assumes the layout root is a
      // ConstraintLayout.
      return new SignDialogBinding((ConstraintLayout) rootView, closeIv, dialogBg, signBtn,
          signRecycler, signTip);
    }
    // For example, a missing sign_btn stops at the third lookup with id set to R.id.sign_btn, and
    // the thrown message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},
        new byte[]{}).concat(missingId));
  }
}
