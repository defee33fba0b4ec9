/*
 * Holds at most one progress dialog behind a double-checked, volatile singleton. show inflates
 * dialog_progress into a new Dialog only when none is showing. dismiss closes the dialog and drops
 * the reference, so the next show builds a fresh one bound to the new context.
 */
package app.support;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.pelrimex.tool.R;

public class ProgressDialogHelper {
    public static volatile ProgressDialogHelper instance;
    public Dialog dialog;

    public static ProgressDialogHelper getInstance() {
        if (instance == null) {
            synchronized (ProgressDialogHelper.class) {
                if (instance == null) {
                    instance = new ProgressDialogHelper();
                }
            }
        }
        return instance;
    }

    public void show(Context context, boolean cancelable) {
        try {
            // A dialog that exists but is no longer showing is replaced rather than reshown;
            // touching outside never cancels it, while back-press cancelling follows the
            // cancelable argument.
            if (dialog == null || !dialog.isShowing()) {
                View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
                dialog = new Dialog(context, R.style.dialog);
                ViewGroup.LayoutParams layoutParams =
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.setContentView(view, layoutParams);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(cancelable);
                dialog.show();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception ignored) {
        }
    }

    public void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Exception ignored) {
                }
            }
            // The reference is cleared even when dismiss fails, so isShowing reports false
            // afterwards.
            dialog = null;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception ignored) {
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
