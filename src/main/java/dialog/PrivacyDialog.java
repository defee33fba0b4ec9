/*
 * Builds the privacy-policy dialog as a plain Dialog: a title, a text with two tappable links
 * (privacy policy and user agreement), and disagree and agree buttons whose listeners the caller
 * supplies. It cannot be cancelled by back or outside taps.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;

import app.support.WebNavigator;
import cc.pelrimex.tool.R;
import util.ColorResolver;

/**
 * 首次启动的隐私政策弹窗：隐私政策、用户协议的链接，“不同意”“同意”两个按钮；不能点外部或返回键关闭。
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Activity activity, View.OnClickListener onDisagree, View.OnClickListener onAgree) {
        super(activity);
        // Android requires window features to be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_agreement);
        // setLayout comes after setContentView so the window spans the full width and wraps its
        // height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(false);

        TextView title = findViewById(R.id.dialog_title);
        title.setText(R.string.privacy_agreement);
        TextView content = findViewById(R.id.dialog_content);
        // Each setClickSpan applies to the text appended just before it, so only the two link
        // strings are tappable; the false flag leaves them without underline.
        SpanUtils.with(content)
                .append(activity.getString(R.string.privacy_dialog_tips))
                .append(activity.getString(R.string.login_tips2))
                .setClickSpan(ColorResolver.resolve(R.color.color_51B049), false, v -> WebNavigator.startPrivacyPage(activity))
                .append(activity.getString(R.string.login_tips3))
                .append(activity.getString(R.string.login_tips4))
                .setClickSpan(ColorResolver.resolve(R.color.color_51B049), false, v -> WebNavigator.startUserAgreementPage(activity))
                .create();
        // A transparent highlight keeps a tapped link from being tinted.
        content.setHighlightColor(ColorResolver.resolve(R.color.transparent));

        TextView disagree = findViewById(R.id.cancel_btn);
        disagree.setText(R.string.disagree);
        // The buttons do not dismiss the dialog themselves; the caller's listeners decide what
        // happens.
        disagree.setOnClickListener(onDisagree);
        TextView agree = findViewById(R.id.confirm_btn);
        agree.setText(R.string.agree);
        agree.setOnClickListener(onAgree);
    }
}
