/*
 * Gives typed access to the seven child views of an already inflated device-screen layout, so
 * callers reach them without repeated lookups. The static bind method searches the root's
 * descendants by id in a fixed order, and the constructor only stores what bind found in final
 * fields. getRoot hands back the root that bind cast to ConstraintLayout. A missing child stops
 * the search and raises a NullPointerException that carries that id's resource name.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import util.StringDecoder;

public final class DeviceScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ImageView div;

  @NonNull
  public final SongTiTextView_New screenDeviceName;

  @NonNull
  public final SongTiTextView_New screenTitle;

  @NonNull
  public final SongTiTextView_New switchBtn;

  @NonNull
  public final SongTiTextView_New switchDevice;

  @NonNull
  public final SongTiTextView_New switchLineBtn;

  public DeviceScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
      @NonNull ImageView div, @NonNull SongTiTextView_New screenDeviceName,
      @NonNull SongTiTextView_New screenTitle, @NonNull SongTiTextView_New switchBtn,
      @NonNull SongTiTextView_New switchDevice, @NonNull SongTiTextView_New switchLineBtn) {
    this.rootView = rootView;
    this.bg = bg;
    this.div = div;
    this.screenDeviceName = screenDeviceName;
    this.screenTitle = screenTitle;
    this.switchBtn = switchBtn;
    this.switchDevice = switchDevice;
    this.switchLineBtn = switchLineBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceScreenBinding bind(@NonNull View rootView) {
    // Holds the id currently being searched, so that after a break the code below the block knows
    // which view was absent.
    int id;
    // Each break leaves this labeled block and skips the remaining lookups and the return. For
    // example, if bg is found but div is not, id still holds R.id.div and screen_device_name and
    // the later ids are never searched.
    missingId: {
      id = R.id.bg;
      // The generic result is cast to the local's type on assignment. A view that has this id but
      // a different class therefore throws ClassCastException here instead of reaching the null
      // check.
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.div;
      ImageView div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.screen_device_name;
      SongTiTextView_New screenDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (screenDeviceName == null) {
        break missingId;
      }

      id = R.id.screen_title;
      SongTiTextView_New screenTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenTitle == null) {
        break missingId;
      }

      id = R.id.switch_btn;
      SongTiTextView_New switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.switch_device;
      SongTiTextView_New switchDevice = ViewBindings.findChildViewById(rootView, id);
      if (switchDevice == null) {
        break missingId;
      }

      id = R.id.switch_line_btn;
      SongTiTextView_New switchLineBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchLineBtn == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout. Any other root type throws
      // ClassCastException even when every child was found.
      return new DeviceScreenBinding((ConstraintLayout) rootView, bg, div, screenDeviceName,
          screenTitle, switchBtn, switchDevice, switchLineBtn);
    }
    // getResourceName returns the full package:type/entry name of the failing id, and that name is
    // appended to the decoded prefix to build the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode(new byte[]{},new byte[]{}).concat(missingId));
  }
}
