/*
 * Binds each episode row to a VideoController, or to an ad layout for ad items. For a normal item
 * it fills the title and episode label from the shared videoInfo. It starts playback if the row is
 * the one queued through setPendingPosition, and it wires a VideoPlayListener whose callbacks
 * forward player events to the VideoActivity held in activityRef. setVideoInfo rebinds every row.
 * The pending position is cleared by the first bind whose layout position matches it.
 */
package cc.pelrimex.tool.ui.adapter;

import app.support.AppState;
import app.dialog.VideoSeriesDialog;

import support.AppConfig;

import player.ui.VideoPlayListener;

import android.content.Context;
import android.view.View;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.VideoIndexBean;
import cc.pelrimex.tool.model.bean.VideoInfoBean;
import cc.pelrimex.tool.player.VideoController;
import cc.pelrimex.tool.ui.activity.VideoActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.lang.ref.WeakReference;

import util.StringDecoder;

public class VideoAdapter extends BaseQuickAdapter<VideoIndexBean, BaseViewHolder> {

    /**
     * Series-level info shared by all rows. While it is null, convert leaves the name, the update
     * text and the subtitle images unset.
     */
    public VideoInfoBean videoInfo;

    /**
     * Held weakly so the adapter does not keep the activity alive. Every listener callback casts
     * get() back to VideoActivity.
     */
    public WeakReference activityRef;


    /**
     * Row to auto-start on its next bind, valid only while hasPendingPosition is true. It is reset
     * to -1 once used.
     */
    public int pendingPosition;
    public boolean hasPendingPosition;

    /**
     * The context is cast to VideoActivity, so the adapter must be created with that activity.
     */
    public VideoAdapter(Context context) {
        super(R.layout.item_video_layout);
        activityRef = new WeakReference<>((VideoActivity) context);
    }

    @Override
    public void convert(final BaseViewHolder holder, final VideoIndexBean item) {
        final VideoController controller = holder.getView(R.id.video_controller);
        // Hidden first because holders are recycled. Only the ad branch shows it again.
        holder.getView(R.id.adv_back_iv).setVisibility(View.INVISIBLE);
        // A row is treated as an ad only when isAdv() is exactly TRUE and AppConfig.adInfo is set.
        // A null flag or missing ad info falls back to the normal player.
        if (!Boolean.TRUE.equals(item.isAdv()) || AppConfig.adInfo == null) {
            //非广告视频
            controller.setVisibility(View.VISIBLE);
            holder.getView(R.id.layout_adv).setVisibility(View.INVISIBLE);
            holder.getView(R.id.adv_can_close).setVisibility(View.INVISIBLE);

            if (videoInfo != null) {
                // Chinese mode sets only the Chinese name. Otherwise the Uyghur name and the
                // update description are both set.
                if (AppState.chineseMode) {
                    controller.setVideoName(videoInfo.getName());
                } else {
                    controller.setVideoName(videoInfo.getUyghurName());
                    controller.setUpdateInfo(videoInfo.getUpdateDesc());
                }
            }
            // The language picks the format string, which is then filled with the episode's serial
            // number.
            controller.setCurrentSerise(String.format(AppState.chineseMode ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}), item.getSerialNumber()));

            //等待播放该位置视频
            if (hasPendingPosition && holder.getLayoutPosition() == pendingPosition) {
                controller.startPlay();
                hasPendingPosition = false;
                pendingPosition = -1;
            } else {
                if (videoInfo != null) {
                    controller.showSubtitle(videoInfo.getFullImg(), videoInfo.getWechatFullImg());
                }
            }
        } else {
            //广告视频
            controller.setVisibility(View.INVISIBLE);
            holder.getView(R.id.layout_adv).setVisibility(View.VISIBLE);
            holder.getView(R.id.adv_can_close).setVisibility(View.VISIBLE);

            holder.getView(R.id.adv_back_iv).setVisibility(View.VISIBLE);
            holder.getView(R.id.adv_back_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((VideoActivity) activityRef.get()).onBackPressed();
                }
            });
            // Ad rows return here, before the listener and tip setup, so this bind gives them no
            // VideoPlayListener.
            return;
        }
        controller.setPlayListener(new VideoPlayListener() {
            @Override
            public void onPlayStateChanged(boolean isPlay) {
                ((VideoActivity) activityRef.get()).markResumed(isPlay);
            }

            @Override
            public void onEnableInput() {
                super.onEnableInput();
                ((VideoActivity) activityRef.get()).enableUserInput();
            }

            @Override
            public void onLoadingStart() {}

            @Override
            public void onNextRequested() {
                super.onNextRequested();
                ((VideoActivity) activityRef.get()).moveToNextVideo();
            }

            @Override
            public void onLoadingEnd() {}

            @Override
            public void onSeriesChanged(int serial, int current, int changeType) {
                super.onSeriesChanged(serial, current, changeType);
            }

            // Records the play first. On a row that is not last, it moves to the next video. On
            // the last row it requests recommendations, unless VideoSeriesDialog is showing, in
            // which case it only calls changeOrientation(0).
            @Override
            public void onCompletion() {
                //播放完成
                ((VideoActivity) activityRef.get()).recordCurrentPlay();
                //播放结束
                if (holder.getLayoutPosition() == getItemCount() - 1) {
                    //最后一个视频
                    if (VideoSeriesDialog.Companion.isDialogShowing()) {
                        controller.changeOrientation(0);
                        return;
                    }
                    ((VideoActivity) activityRef.get()).requestRecommendations();
                } else {
                    //不是最后一个视频自动播放下一个
                    ((VideoActivity) activityRef.get()).moveToNextVideo();
                }

            }

            @Override
            public void onToggleFullScreen() {
                super.onToggleFullScreen();
                ((VideoActivity) activityRef.get()).toggleFullScreen();
            }

            // Reports progress before reporting the page exit.
            @Override
            public void onPaused() {
                //视频暂停
                ((VideoActivity) activityRef.get()).reportProgress();
                ((VideoActivity) activityRef.get()).reportPageExit();
            }

            @Override
            public void onStarted() {
                //视频开始
                ((VideoActivity) activityRef.get()).playVideo(true);
            }

            @Override
            public void onDisableInput() {
                super.onDisableInput();
                ((VideoActivity) activityRef.get()).disableUserInput();
            }

            // Starts the play timer, then resumes the ad.
            @Override
            public void onReadyToPlay() {
                //可以播放，开始计时
                ((VideoActivity) activityRef.get()).startPlayTimer();
                ((VideoActivity) activityRef.get()).resumeAd();

            }

            @Override
            public void onReleaseRequested() {
                //需要释放资源
                ((VideoActivity) activityRef.get()).releaseResources();
            }

            @Override
            public void onCloseClicked() {
                //点击关闭按钮
                ((VideoActivity) activityRef.get()).onCloseClick();
            }

            @Override
            public void onStopRequested() {
                super.onStopRequested();
                ((VideoActivity) activityRef.get()).stopPlayback();
            }

            @Override
            public void onLinkClicked(String url) {
                super.onLinkClicked(url);
                ((VideoActivity) activityRef.get()).openWebPage(url);
            }

            @Override
            public void onTaskClicked() {
                ((VideoActivity) activityRef.get()).openTaskPage();
            }

            @Override
            public void onSwitchRequested() {
                ((VideoActivity) activityRef.get()).prepareVideoSwitch();
            }
        });

        // A videoType of 1 hides the tip, and every other type shows the full-screen button.
        if(item.getVideoType() == 1){
            controller.hideTip();
        }else{
            controller.showFullScreenBtnUi();
        }
    }

    /**
     * Only arms the auto-start. It fires when convert next binds that row, and this method does
     * not itself trigger a rebind.
     */
    public void setPendingPosition(int pendingPosition) {
        this.hasPendingPosition = true;
        this.pendingPosition = pendingPosition;
    }

    /**
     * notifyDataSetChanged rebinds all rows with the new info, which also lets an armed pending
     * position fire.
     */
    public void setVideoInfo(VideoInfoBean videoInfo) {
        this.videoInfo = videoInfo;
        notifyDataSetChanged();
    }
}
