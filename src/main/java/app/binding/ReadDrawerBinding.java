/*
 * Gives typed access to a reading drawer whose root is a LinearLayout holding a text view, an
 * image and a RecyclerView. bind takes an already built tree, finds the three children by id, and
 * throws with the resource name of the first one that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;

import util.StringDecoder;

public final class ReadDrawerBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView chapterNumTv;

  public final ImageView drawBack;

  /**
   * Same object as rootView, because bind fills both from the root.
   */
  public final LinearLayout readDrawer;

  public final RecyclerView readIvCategory;

  public ReadDrawerBinding(LinearLayout rootView, TextView chapterNumTv,
      ImageView drawBack, LinearLayout readDrawer,
      RecyclerView readIvCategory) {
    this.rootView = rootView;
    this.chapterNumTv = chapterNumTv;
    this.drawBack = drawBack;
    this.readDrawer = readDrawer;
    this.readIvCategory = readIvCategory;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ReadDrawerBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing one ends the block and is reported.
    int id;
    missingId: {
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

      // findChildViewById searches only beneath the root, so the root itself is taken by cast as
      // readDrawer with no missing-id check. A root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout readDrawer = (LinearLayout) rootView;

      id = R.id.read_iv_category;
      RecyclerView readIvCategory = ViewBindings.findChildViewById(rootView, id);
      if (readIvCategory == null) {
        break missingId;
      }

      return new ReadDrawerBinding((LinearLayout) rootView, chapterNumTv, drawBack, readDrawer,
          readIvCategory);
    }
    // id still holds the failed lookup's id, because the cast above never reassigns it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},
        new byte[]{}).concat(missingId));
  }
}
