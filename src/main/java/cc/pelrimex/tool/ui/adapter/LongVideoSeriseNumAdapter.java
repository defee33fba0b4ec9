/*
 * Shows episode numbers for a long video. It marks the episode whose serial equals playingSerial
 * with an animated icon in place of its number, and it shows VIP, SVIP and preview badges taken
 * from each episode's unlock and subset fields. The shared fields playingSerial and locked decide
 * how every row looks, so a change to either one only appears once the rows are bound again.
 */
package cc.pelrimex.tool.ui.adapter;

import app.support.ImageLoader;

import util.ColorResolver;
import app.support.DisplayUtils;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.VideoIndexBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LongVideoSeriseNumAdapter extends BaseQuickAdapter<VideoIndexBean, BaseViewHolder> {

    /**
     * This starts at 0 until setPlayingSerial is called, so an episode with serial 0 is marked as
     * playing before that call.
     */
    public int playingSerial;
    /**
     * When set, rows keep the light colour scheme even in dark mode.
     */
    public boolean locked;

    public LongVideoSeriseNumAdapter() {
        super(R.layout.item_serise_num_longvideo);
    }

    @Override
    public void convert(BaseViewHolder helper, VideoIndexBean item) {
        // The number text is set first and then cleared for the playing row. With playingSerial 3,
        // episode 3 shows the icon with blank text and episode 4 shows "4".
        helper.setText(R.id.serise_num_tv, "" + item.getSerialNumber());
        //改变当前播放的序列号
        if (item.getSerialNumber() == playingSerial) {
            // setVisible switches between visible and invisible, so the icon keeps its space even
            // when it is hidden.
            helper.setVisible(R.id.playing_iv, true);
            helper.setText(R.id.serise_num_tv, "");
            ImageLoader.loadImage(R.drawable.playing_icon, helper.getView(R.id.playing_iv));
        } else {
            //播放其他数字的时候，隐藏播放图标
            helper.setVisible(R.id.playing_iv, false);
        }
        //是否显示vip标签
        helper.setVisible(R.id.vip_iv, (item.getVipUnlockStatus() == 0 || item.getVipUnlockStatus() == 2));
        // Only the badge image depends on payUnlockStatus. Whether the badge shows at all depends
        // on vipUnlockStatus being 0 or 2.
        if (item.getPayUnlockStatus() == 2) {
            //svip标签
            helper.setImageDrawable(R.id.vip_iv, mContext.getResources().getDrawable(R.drawable.serise_svip_label));
        } else {
            //普通vip标签
            helper.setImageDrawable(R.id.vip_iv, mContext.getResources().getDrawable(R.drawable.serise_vip_label));
        }
        // Both conditions must hold for the dark colours; in every other case the row gets dark
        // text on a light grey background.
        if (DisplayUtils.isDarkMode() && !locked) {
            helper.setTextColor(R.id.serise_num_tv, ColorResolver.getColor(R.color.white));
            helper.setBackgroundColor(R.id.serise_num_tv, ColorResolver.getColor(R.color.color_33FFFFFF));
        } else {
            helper.setTextColor(R.id.serise_num_tv, ColorResolver.getColor(R.color.color_181818));
            helper.setBackgroundColor(R.id.serise_num_tv, ColorResolver.getColor(R.color.color_F5F5F5));
        }
        // The preview marker appears only for subset type 2.
        helper.setVisible(R.id.pre_iv, item.getSubsetType() == 2);
    }

    /**
     * This rebinds every row, because the row that was playing before must lose its icon too.
     */
    public void setPlayingSerial(int serial) {
        playingSerial = serial;
        notifyDataSetChanged();
    }

    /**
     * This does not refresh the rows; the flag only takes effect when rows are next bound.
     */
    public void lock() {
        locked = true;
    }
}
