package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;

import com.facebook.drawee.view.SimpleDraweeView;

import util.StringDecoder;

public final class RedPacketDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView redPacketImg;

  public RedPacketDialogBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView redPacketImg) {
    this.rootView = rootView;
    this.redPacketImg = redPacketImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedPacketDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedPacketDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_home_red_packet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedPacketDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.red_packet_img;
      SimpleDraweeView redPacketImg = ViewBindings.findChildViewById(rootView, id);
      if (redPacketImg == null) {
        break missingId;
      }

      return new RedPacketDialogBinding((FrameLayout) rootView, redPacketImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},
        new byte[]{}).concat(missingId));
  }
}
