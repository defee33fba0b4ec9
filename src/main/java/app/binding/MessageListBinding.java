/*
 * Wraps an inflated message-list layout whose root is a ConstraintLayout and exposes three
 * children as final fields: its empty-state include, its RecyclerView and its title-bar include.
 * The static bind looks up each child by id in a fixed order. It either builds the binding or
 * throws, naming the first id it could not find.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;

import util.StringDecoder;

public final class MessageListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NoDataBinding emptyLayout;

  @NonNull
  public final RecyclerView messageRecycler;

  @NonNull
  public final TitleBarBinding titleBar;

  public MessageListBinding(@NonNull ConstraintLayout rootView,
      @NonNull NoDataBinding emptyLayout, @NonNull RecyclerView messageRecycler,
      @NonNull TitleBarBinding titleBar) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.messageRecycler = messageRecycler;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.layout_nodata;
      View layoutNodata = ViewBindings.findChildViewById(rootView, id);
      if (layoutNodata == null) {
        break missingId;
      }
      // The view found for layout_nodata is passed to NoDataBinding.bind, so the included layout
      // is reached through its own binding rather than as a bare View.
      NoDataBinding emptyLayout = NoDataBinding.bind(layoutNodata);

      id = R.id.message_recycler;
      RecyclerView messageRecycler = ViewBindings.findChildViewById(rootView, id);
      if (messageRecycler == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      TitleBarBinding titleBar_binding = TitleBarBinding.bind(titleBar);

      // The cast requires the given root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException, after all three lookups have succeeded.
      return new MessageListBinding((ConstraintLayout) rootView, emptyLayout, messageRecycler,
          titleBar_binding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},new byte[]{}).concat(missingId));
  }
}
