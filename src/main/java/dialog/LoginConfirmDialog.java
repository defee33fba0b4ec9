/*
 * Builds the whole dialog in its constructor: a window without a title bar at full width, a title,
 * a body whose two green spans open the privacy and user-agreement pages, and cancel and agree
 * buttons. Each way of leaving reports to the Listener. Cancelling the dialog and the cancel
 * button both call cancel, and the agree button calls confirm, with each button dismissing first.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;

import app.support.WebNavigator;
import cc.pelrimex.tool.R;
import util.ColorResolver;

/**
 * 一键登录页未勾选协议就点登录时弹出：请先阅读并同意隐私政策和用户协议；“同意”后由调用方勾选并继续登录。
 */
public class LoginConfirmDialog extends Dialog {

    public interface Listener {
        void cancel();

        void confirm();
    }

    public LoginConfirmDialog(Activity activity, Listener listener) {
        super(activity);
        // Must come before setContentView, because a window feature requested after the content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_agreement);
        // Set after the content so the width fills the screen and the height follows the layout.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fires only when the dialog is cancelled, for example by the back key, not on dismiss().
        setOnCancelListener(dialog -> listener.cancel());

        TextView title = findViewById(R.id.dialog_title);
        title.setText(R.string.please_check_agreement2);
        TextView content = findViewById(R.id.dialog_content);
        // Each setClickSpan colors the text appended just before it, without underline, so only
        // login_tips2 and login_tips4 become links.
        SpanUtils.with(content)
                .append(activity.getString(R.string.login_tips1))
                .append(activity.getString(R.string.login_tips2))
                .setClickSpan(ColorResolver.resolve(R.color.color_51B049), false, v -> WebNavigator.startPrivacyPage(activity))
                .append(activity.getString(R.string.login_tips3))
                .append(activity.getString(R.string.login_tips4))
                .setClickSpan(ColorResolver.resolve(R.color.color_51B049), false, v -> WebNavigator.startUserAgreementPage(activity))
                .create();
        // A transparent highlight hides the colored box drawn behind a tapped link.
        content.setHighlightColor(ColorResolver.resolve(R.color.transparent));

        TextView cancel = findViewById(R.id.cancel_btn);
        cancel.setText(R.string.cancel);
        // dismiss() doesn't trigger the cancel listener, so cancel is reported only once here.
        cancel.setOnClickListener(v -> {
            dismiss();
            listener.cancel();
        });
        TextView agree = findViewById(R.id.confirm_btn);
        agree.setText(R.string.agree);
        agree.setOnClickListener(v -> {
            dismiss();
            listener.confirm();
        });
    }
}
