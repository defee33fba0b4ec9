/*
 * Binds VIP exchange offers into a list whose action button shows the offer's points cost, wrapped
 * by BidiFormatter for right-to-left text. The button is greyed and disabled when a token is set
 * and the user's points are below the cost, and enabled otherwise. Offers of type 2 then get a
 * decoded label instead of the cost and a bundled default poster. Other types load the poster from
 * their exchange image URL.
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

public class ExchangeVipListAdapter extends BaseQuickAdapter<ExchangeListBean.ExchangeList, BaseViewHolder> {

    public ExchangeVipListAdapter() {
        super(R.layout.item_exchange_vip);
    }

    @Override
    public void convert(BaseViewHolder helper, ExchangeListBean.ExchangeList item) {
        String exchangeScore = BidiFormatter.getInstance().unicodeWrap(item.getScore() + StringDecoder.decode(new byte[]{}, new byte[]{}));

        // With an empty token this check fails, so the button stays enabled whatever the score.
        if (UserSession.Companion.getInstance().getUserInfo().getScore() < item.getScore() && !TextUtils.isEmpty(AppConfig.token)) {
            helper.setText(R.id.exchange_vip_action, exchangeScore);
            helper.setTextColor(R.id.exchange_vip_action, ColorResolver.resolve(R.color.color_666666));
            helper.setBackgroundRes(R.id.exchange_vip_action, R.drawable.shape_dadada_50dp);
            helper.setEnabled(R.id.exchange_vip_action, false);
        } else {
            helper.setText(R.id.exchange_vip_action, exchangeScore);
            helper.setTextColor(R.id.exchange_vip_action, ColorResolver.resolve(R.color.white));
            helper.setBackgroundRes(R.id.exchange_vip_action, R.drawable.shape_ea5d35_50dp);
            helper.setEnabled(R.id.exchange_vip_action, true);
        }
        // Runs after the affordability branch, so for type 2 it replaces only the text; the
        // colours and enabled state set above remain.
        if (item.getType() == 2) {
            helper.setText(R.id.exchange_vip_action, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ImageLoader.loadImage(R.drawable.task_exchange_video_default, helper.getView(R.id.poster_sv));
        } else {
            ImageLoader.loadUrlImage(item.getExchangeImg(), "", helper.getView(R.id.poster_sv));
        }
        helper.addOnClickListener(R.id.exchange_vip_action);
    }
}
