/*
 * Shows a web page at partial height. At creation the web layout is collapsed to zero height with
 * the progress indicator visible. When applyHalfPageHeight arrives, the base handling runs first,
 * then the layout is resized to that height and the indicator is hidden.
 */
package cc.pelrimex.tool.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import util.DensityUtils2;
import utils.StatusBarUtil;

public class HalfWebActivity extends WebViewActivity {

    /**
     * The height is in dp and converted to pixels; 0 hides the web area.
     */
    private void setWebHeight(float height) {
        ViewGroup.LayoutParams layoutParams = binding.webLayout.getLayoutParams();
        layoutParams.height = DensityUtils2.dp2px(height);
        binding.webLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding.loadingProgress.setVisibility(View.VISIBLE);
        // Status bar
        StatusBarUtil.setTransparentStatusBar(this);
        setWebHeight(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtil.setStatusBarDarkMode(this, false);
    }

    @Override
    public void applyHalfPageHeight(float pHeight) {
        super.applyHalfPageHeight(pHeight);
        setWebHeight(pHeight);
        binding.loadingProgress.setVisibility(View.GONE);
    }
}
