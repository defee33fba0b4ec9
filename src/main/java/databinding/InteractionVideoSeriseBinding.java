package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.InteractionVideoSeriseView;

import util.StringDecoder;

public final class InteractionVideoSeriseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView chapterRv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final InteractionVideoSeriseView seriesView;

  public InteractionVideoSeriseBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView chapterRv, @NonNull ImageView closeIv,
      @NonNull InteractionVideoSeriseView seriesView) {
    this.rootView = rootView;
    this.chapterRv = chapterRv;
    this.closeIv = closeIv;
    this.seriesView = seriesView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InteractionVideoSeriseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InteractionVideoSeriseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_interaction_video_serise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InteractionVideoSeriseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chapter_rv;
      RecyclerView chapterRv = ViewBindings.findChildViewById(rootView, id);
      if (chapterRv == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.serise_view;
      InteractionVideoSeriseView seriesView = ViewBindings.findChildViewById(rootView, id);
      if (seriesView == null) {
        break missingId;
      }

      return new InteractionVideoSeriseBinding((ConstraintLayout) rootView, chapterRv, closeIv,
          seriesView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},
        new byte[]{}).concat(missingId));
  }
}
