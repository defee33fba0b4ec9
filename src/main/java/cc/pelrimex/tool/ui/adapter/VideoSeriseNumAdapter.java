/*
 * Binds episode numbers in a series picker. The playing episode shows a playing icon in place of
 * its number. A lock label reflects pay or ad unlock status, the cell background follows screen
 * orientation, and a label marks subsetType 2. setPlayingSerial rebinds every cell so the playing
 * marker moves.
 */
package cc.pelrimex.tool.ui.adapter;

import app.support.ImageLoader;

import util.ColorResolver;
import app.support.DisplayUtils;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.VideoIndexBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class VideoSeriseNumAdapter extends BaseQuickAdapter<VideoIndexBean, BaseViewHolder> {

    /**
     * Serial number of the playing episode, compared with getSerialNumber(). The default 0 marks
     * only an item whose serial is 0.
     */
    public int playingSerial;

    public VideoSeriseNumAdapter() {
        super(R.layout.item_serise_num);
    }

    @Override
    public void convert(BaseViewHolder helper, VideoIndexBean item) {
        // The number is set on every bind and cleared only for the playing cell, so a recycled
        // cell always gets its number back.
        helper.setText(R.id.serise_num_tv, "" + item.getSerialNumber());
        if (item.getSerialNumber() == playingSerial) {
            helper.setVisible(R.id.playing_iv, true);
            helper.setText(R.id.serise_num_tv, "");
            ImageLoader.loadImage(R.drawable.playing_icon, helper.getView(R.id.playing_iv));
        } else {
            helper.setVisible(R.id.playing_iv, false);
        }
        // The lock view shows when either pay or ad unlock status is nonzero, though a drawable is
        // set below in every case. Pay status 2 takes the svip label and 1 the vip label. With pay
        // status 0, an unlockStatus of 1 picks the unlock icon and anything else the lock icon.
        helper.setVisible(R.id.lock_iv, item.getPayUnlockStatus() != 0 || item.getAdUnlockStatus() != 0);
        if (item.getPayUnlockStatus() == 2) {
            helper.setImageDrawable(R.id.lock_iv, mContext.getResources().getDrawable(R.drawable.serise_svip_label));
        } else if (item.getPayUnlockStatus() == 1) {
            helper.setImageDrawable(R.id.lock_iv, mContext.getResources().getDrawable(R.drawable.serise_vip_label));
        } else {
            if (item.getUnlockStatus() == 1) {
                helper.setImageDrawable(R.id.lock_iv, mContext.getResources().getDrawable(R.drawable.unlock_icon));
            } else {
                helper.setImageDrawable(R.id.lock_iv, mContext.getResources().getDrawable(R.drawable.lock_icon));
            }
        }
        // Orientation is read on each bind, so a rotation takes effect only after rows are
        // rebound.
        if (DisplayUtils.isLandscape()) {
            helper.setBackgroundColor(R.id.serise_num_tv, ColorResolver.getColor(R.color.color_33FFFFFF));
        } else {
            helper.setBackgroundColor(R.id.serise_num_tv, ColorResolver.getColor(R.color.color_242424));
        }

        helper.setVisible(R.id.lable_iv, item.getSubsetType() == 2);
    }

    public void setPlayingSerial(int playingSerial) {
        this.playingSerial = playingSerial;
        notifyDataSetChanged();
    }
}
