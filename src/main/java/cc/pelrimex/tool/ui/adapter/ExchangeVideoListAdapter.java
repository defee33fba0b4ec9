/*
 * Binds exchangeable video offers into a list. Each row shows the Uyghur video name, a poster, and
 * an action button whose label, colours and enabled state come from the offer's status and the
 * user's points. The points label is wrapped with BidiFormatter so the number keeps its order
 * inside right-to-left text. Clicks on the action button are registered with the adapter, so the
 * hosting screen receives them through the adapter's child-click listener.
 */
package cc.pelrimex.tool.ui.adapter;

import support.AppConfig;
import app.support.ImageLoader;
import app.support.UserSession;

import android.text.TextUtils;

import androidx.core.text.BidiFormatter;

import util.ColorResolver;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.ExchangeListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import util.StringDecoder;

public class ExchangeVideoListAdapter extends BaseQuickAdapter<ExchangeListBean.ExchangeList, BaseViewHolder> {

    public ExchangeVideoListAdapter() {
        super(R.layout.item_exchange_video);
    }

    @Override
    public void convert(BaseViewHolder helper, ExchangeListBean.ExchangeList item) {
        helper.setText(R.id.exchange_video_title, item.getUyghurVideoName());
        // Builds the points label once; statuses 1 and 2 both show it, and status 3 replaces it
        // with the watch text.
        String exchangeScore = BidiFormatter.getInstance().unicodeWrap(
                item.getScore() + StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Status values other than 1, 2 and 3 leave the done marker and button as the recycled
        // view last had them.
        switch (item.getStatus()) {
            case 1:
                // Disables the button only when a token is present and the user's points fall
                // short, e.g. 30 points against a 50-point offer; with no token the button stays
                // enabled even if the points are short.
                if (UserSession.Companion.getInstance().getUserInfo().getScore() < item.getScore() && !TextUtils.isEmpty(AppConfig.token)) {
                    helper.setVisible(R.id.exchange_video_done, false);
                    helper.setText(R.id.exchange_video_action, exchangeScore);
                    helper.setTextColor(R.id.exchange_video_action, ColorResolver.resolve(R.color.color_666666));
                    helper.setBackgroundRes(R.id.exchange_video_action, R.drawable.shape_dadada_50dp);
                    helper.setEnabled(R.id.exchange_video_action, false);
                } else {
                    helper.setText(R.id.exchange_video_action, exchangeScore);
                    helper.setVisible(R.id.exchange_video_done, false);
                    helper.setTextColor(R.id.exchange_video_action, ColorResolver.resolve(R.color.white));
                    helper.setBackgroundRes(R.id.exchange_video_action, R.drawable.shape_ea5d35_50dp);
                    helper.setEnabled(R.id.exchange_video_action, true);
                }
                break;
            case 2:
                helper.setVisible(R.id.exchange_video_done, false);
                helper.setText(R.id.exchange_video_action, exchangeScore);
                helper.setTextColor(R.id.exchange_video_action, ColorResolver.resolve(R.color.color_666666));
                helper.setBackgroundRes(R.id.exchange_video_action, R.drawable.shape_dadada_50dp);
                helper.setEnabled(R.id.exchange_video_action, false);
                break;
            case 3:
                // Status 3 shows the done marker and turns the button into an enabled watch button
                // with the main dialog background.
                helper.setVisible(R.id.exchange_video_done, true);
                helper.setText(R.id.exchange_video_action, mContext.getString(R.string.go_watch));
                helper.setTextColor(R.id.exchange_video_action, ColorResolver.resolve(R.color.white));
                helper.setBackgroundRes(R.id.exchange_video_action, R.drawable.shape_dialog_main_btn);
                helper.setEnabled(R.id.exchange_video_action, true);
                break;
        }
        // Registered in every state, but Android does not deliver clicks to the button while it is
        // disabled.
        helper.addOnClickListener(R.id.exchange_video_action);
        ImageLoader.loadUrlImage(item.getExchangeImg(), item.getWechatExchangeImg(), helper.getView(R.id.poster_sv));
    }
}
