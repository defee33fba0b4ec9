/*
 * Binds home videos into full-item players, each backed by the HomeVideoController found in the
 * row layout. convert fills the controller with the name, episode progress, and cover, thumbnail
 * and corner tip images. It then attaches listeners that forward clicks and playback events to the
 * HomeVideoFragment given to the constructor. The fragment is held through a WeakReference so the
 * adapter does not keep it reachable, and each callback dereferences it when the event fires.
 */
package cc.pelrimex.tool.ui.adapter;

import player.ui.VideoPlayListener;

import app.history.HomeVideoFragment;

import android.os.Handler;

import cc.pelrimex.tool.R;
import cc.pelrimex.tool.model.bean.HomeVideoListBean;
import cc.pelrimex.tool.player.HomeVideoController;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.lang.ref.WeakReference;

import util.StringDecoder;

public class HomeVideoAdapter extends BaseQuickAdapter<HomeVideoListBean.HomeVideo, BaseViewHolder> {
    /**
     * Read with get() inside each callback at the moment the event fires, never cached in a strong
     * field.
     */
    public WeakReference<HomeVideoFragment> listenerRef;

    public HomeVideoAdapter(HomeVideoFragment homeVideoFragment) {
        super(R.layout.item_screening_room_layout);
        listenerRef = new WeakReference<>(homeVideoFragment);
    }

    @Override
    public void convert(BaseViewHolder holder, HomeVideoListBean.HomeVideo item) {
        HomeVideoController controller = holder.getView(R.id.video_controller);
        controller.setVideoName(item.getUyghurName());
        // Episode text joins the renewed-subset count and the total subset count around a decoded
        // separator, e.g. 12 and 40 on either side of it.
        controller.setCurrentSerise(item.getRenewSubsets() + StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getSubsets());
        controller.showCoverImage(item.getFullImg(), item.getWechatFullImg());
        controller.loadThumbnail(item.getTinyImg(), item.getWechatTinyImg());
        controller.updateTips(item.getCornerImg(), item.getWechatCornerImg());

        // Listeners are replaced on every bind, so a recycled controller reports events only for
        // the item it currently shows.
        controller.setHomeVideoListener(new HomeVideoController.HomeVideoListener() {
            @Override
            public void onClicked() {
                // Passes false here and true after playback completes, so the fragment learns
                // which event triggered the interstitial check.
                listenerRef.get().checkInterstitialAd(false);
            }
        });

        controller.setPlayListener(new VideoPlayListener() {
            @Override
            public void onStart() {
                listenerRef.get().resetWatchTimer();
                listenerRef.get().markVisibleToUser();
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onSeek() {

            }

            @Override
            public void onStateChanged(boolean isPlayComplete) {

            }

            @Override
            public void onCompletion() {
                // On completion the view is recorded, the player rewinds to 0 and pauses, and the
                // interstitial check is posted 200 ms later on a Handler bound to the current
                // thread's looper.
                listenerRef.get().recordVideoView();

                controller.seekTo(0);
                controller.pause();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listenerRef.get().checkInterstitialAd(true);
                    }
                }, 200);
            }

            @Override
            public void onBuffering() {
            }

            @Override
            public void onStopped() {
                // Pauses the player before asking the fragment to restore its current item.
                controller.pause();
                listenerRef.get().restoreCurrentItem();
            }

            @Override
            public void onExit() {
                // On exit, watch time is reported before the fragment's cache is cleared.
                listenerRef.get().reportWatchTime();
                listenerRef.get().clearCache();
            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onRelease() {

            }
        });
    }
}
