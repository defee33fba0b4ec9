/*
 * Shows short, centered toasts built from a custom layout. The newest toast is kept in a static
 * field, so each new one cancels the previous one. show() inflates the layout and sets the text on
 * the calling thread, then posts creating and showing the toast to the top activity's UI thread.
 */
package app.support;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import cc.pelrimex.tool.App;
import cc.pelrimex.tool.R;
import cc.pelrimex.tool.widget.view.SongTiTextView_New;

import com.blankj.utilcode.util.ActivityUtils;

public abstract class ToastUtil {
    public static Toast currentToast;

    public static Toast getCurrentToast() {
        return currentToast;
    }

    public static void setCurrentToast(Toast currentToast) {
        ToastUtil.currentToast = currentToast;
    }

    public static void show(String message) {
        // Empty or null messages are dropped. A message is also dropped when no activity is on
        // top, though by then its view has already been inflated.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        final Context context = App.getStaticContext();
        View view = LayoutInflater.from(context).inflate(R.layout.toast_custom_layout, null);
        SongTiTextView_New textView = view.findViewById(R.id.toast_tv);
        textView.setText(message);
        if (ActivityUtils.getTopActivity() == null) {
            return;
        }
        ActivityUtils.getTopActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast toast = new Toast(context);
                // Only one custom toast is shown at a time
                if (getCurrentToast() != null) {
                    getCurrentToast().cancel();
                }
                setCurrentToast(toast);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(view);
                toast.show();
            }

        });

    }

    public static void showMessage(String message) {
        show(message);
    }

}
