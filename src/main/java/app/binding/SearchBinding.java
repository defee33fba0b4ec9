/*
 * Holds references to the views of a search screen under a ConstraintLayout root: several image
 * views, a search text field, two recycler lists, an action text, and four included layouts each
 * held as its own binding. The static bind method resolves thirteen child ids in a fixed order and
 * binds each included layout through its own binding class. It throws a NullPointerException
 * naming the first id it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiEditText_New;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import util.StringDecoder;

public final class SearchBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView backIv;

  public final ImageView cameraIv;

  /**
   * The four layout* fields are bindings of included layouts rather than views. Reach their
   * children through them, and their root views through getRoot.
   */
  public final NetErrorBinding layoutNetError;

  public final ContactServiceBinding layoutNodata;

  public final HotSearchBinding layoutSearchHot;

  public final RetryPageBinding layoutSearchTimeOut;

  public final ImageView searchCursor;

  public final RecyclerView searchLableRecycler;

  public final RecyclerView searchRecycler;

  public final ImageView searchTipsIv;

  public final SongTiEditText_New searchTv;

  public final ImageView selectImageIv;

  public final SongTiTextView_New tvAction;

  public SearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
      @NonNull ImageView cameraIv, @NonNull NetErrorBinding layoutNetError,
      @NonNull ContactServiceBinding layoutNodata, @NonNull HotSearchBinding layoutSearchHot,
      @NonNull RetryPageBinding layoutSearchTimeOut, @NonNull ImageView searchCursor,
      @NonNull RecyclerView searchLableRecycler, @NonNull RecyclerView searchRecycler,
      @NonNull ImageView searchTipsIv, @NonNull SongTiEditText_New searchTv,
      @NonNull ImageView selectImageIv, @NonNull SongTiTextView_New tvAction) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.cameraIv = cameraIv;
    this.layoutNetError = layoutNetError;
    this.layoutNodata = layoutNodata;
    this.layoutSearchHot = layoutSearchHot;
    this.layoutSearchTimeOut = layoutSearchTimeOut;
    this.searchCursor = searchCursor;
    this.searchLableRecycler = searchLableRecycler;
    this.searchRecycler = searchRecycler;
    this.searchTipsIv = searchTipsIv;
    this.searchTv = searchTv;
    this.selectImageIv = selectImageIv;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Ids are checked in field order, and id is reassigned before every lookup so the labelled break
   * carries the failed one. Lookups search only descendants of rootView, and when an id occurs
   * more than once, findChildViewById returns the first match in child order.
   */
  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.camera_iv;
      ImageView cameraIv = ViewBindings.findChildViewById(rootView, id);
      if (cameraIv == null) {
        break missingId;
      }

      id = R.id.layout_net_error;
      // Included layouts are first found as a plain View, then handed to their own bind, which
      // checks their inner ids. A missing inner view throws there, before search_cursor and later
      // ids are tried.
      View layoutNetError = ViewBindings.findChildViewById(rootView, id);
      if (layoutNetError == null) {
        break missingId;
      }
      NetErrorBinding binding_layoutNetError = NetErrorBinding.bind(layoutNetError);

      id = R.id.layout_nodata;
      View layoutNodata = ViewBindings.findChildViewById(rootView, id);
      if (layoutNodata == null) {
        break missingId;
      }
      ContactServiceBinding binding_layoutNodata = ContactServiceBinding.bind(layoutNodata);

      id = R.id.layout_search_hot;
      View layoutSearchHot = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchHot == null) {
        break missingId;
      }
      HotSearchBinding binding_layoutSearchHot = HotSearchBinding.bind(layoutSearchHot);

      id = R.id.layout_search_time_out;
      View layoutSearchTimeOut = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchTimeOut == null) {
        break missingId;
      }
      RetryPageBinding binding_layoutSearchTimeOut = RetryPageBinding.bind(layoutSearchTimeOut);

      id = R.id.search_cursor;
      ImageView searchCursor = ViewBindings.findChildViewById(rootView, id);
      if (searchCursor == null) {
        break missingId;
      }

      // search_lable_recycler and search_recycler are both RecyclerView. Swapping their ids in the
      // layout would bind each list to the other field without any error.
      id = R.id.search_lable_recycler;
      RecyclerView searchLableRecycler = ViewBindings.findChildViewById(rootView, id);
      if (searchLableRecycler == null) {
        break missingId;
      }

      id = R.id.search_recycler;
      RecyclerView searchRecycler = ViewBindings.findChildViewById(rootView, id);
      if (searchRecycler == null) {
        break missingId;
      }

      id = R.id.search_tips_iv;
      ImageView searchTipsIv = ViewBindings.findChildViewById(rootView, id);
      if (searchTipsIv == null) {
        break missingId;
      }

      id = R.id.search_tv;
      SongTiEditText_New searchTv = ViewBindings.findChildViewById(rootView, id);
      if (searchTv == null) {
        break missingId;
      }

      id = R.id.select_image_iv;
      ImageView selectImageIv = ViewBindings.findChildViewById(rootView, id);
      if (selectImageIv == null) {
        break missingId;
      }

      id = R.id.tv_action;
      SongTiTextView_New tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all thirteen lookups pass.
      return new SearchBinding((ConstraintLayout) rootView, backIv, cameraIv,
          binding_layoutNetError, binding_layoutNodata, binding_layoutSearchHot,
          binding_layoutSearchTimeOut, searchCursor, searchLableRecycler, searchRecycler,
          searchTipsIv, searchTv, selectImageIv, tvAction);
    }
    // Only a break reaches here. getResourceName turns the stored int id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},
        new byte[]{}).concat(missingId));
  }
}
