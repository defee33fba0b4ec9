/*
 * Builds a pull-to-refresh header entirely in code, with no layout file. It is a centred
 * horizontal row, at least 56 dp tall, holding a small platform spinner followed by a grey 13 sp
 * loading label.
 */
package cc.pelrimex.tool.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cc.pelrimex.tool.R;
import util.ColorResolver;
import util.DensityUtils2;

/** The pull-to-refresh header given to SmartRefreshLayout: a small spinner and "Loading…". */
public class CustomRefreshHeader extends LinearLayout {

    /**
     * Delegates with null attributes, so creating the header in code and inflating it build the
     * same row.
     */
    public CustomRefreshHeader(Context context) {
        this(context, null);
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight(DensityUtils2.dpToPx(56));

        // Views are added in order, so the spinner comes first and the label sits to its right.
        addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));

        TextView text = new TextView(context);
        text.setText(R.string.loading);
        text.setTextColor(ColorResolver.resolve(R.color.color_999999));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Only left padding is set: it puts 8 dp between the spinner and the label and leaves the
        // row's vertical centring untouched.
        text.setPadding(DensityUtils2.dpToPx(8), 0, 0, 0);
        addView(text);
    }
}
