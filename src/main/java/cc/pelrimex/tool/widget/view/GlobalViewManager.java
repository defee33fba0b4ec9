/*
 * Keeps one floating playback view in a window added through WindowManager and links it to a bound
 * BookListenService. showGlobalView creates and adds the view when none exists, then binds the
 * service. When the connection arrives, the service object is stored and passed to the view. The
 * pause, toggle, save and book-id methods forward to that service and do nothing while it is null.
 * Cover values and the play flag live in static fields, so showGlobalView(Context) can rebuild the
 * view with the last state. hideGlobalView removes the view and unbinds.
 */
package cc.pelrimex.tool.widget.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import util.DensityUtils2;

import cc.pelrimex.tool.App;
import cc.pelrimex.tool.service.BookListenService;
import cc.pelrimex.tool.ui.activity.BookListenActivityNew;

import com.blankj.utilcode.util.ActivityUtils;

import java.util.List;

/**
 * 悬浮球工具类
 */
public class GlobalViewManager {

    /**
     * Created lazily by getInstance on its first call; every later call returns this same object.
     */
    private static GlobalViewManager instance;

    /**
     * Non-null only while a floating view has been created and added; hideGlobalView clears it,
     * and showGlobalView builds a new one only when it is null.
     */
    private GlobalView globalView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    /**
     * Last play state given to showGlobalView or setPlayIcon; the one-argument showGlobalView
     * reuses it, and it is kept even while no view exists.
     */
    public static boolean isMediaPlaying = false;
    /**
     * Cover values from the last four-argument showGlobalView call, replayed by
     * showGlobalView(Context); both are null until that call has run once.
     */
    private static String coverImg;
    private static String wechatCoverImg;

    public static GlobalViewManager getInstance() {
        if (instance == null) {
            instance = new GlobalViewManager();
        }
        return instance;
    }

    /**
     * Set when the connection reports in; every forwarding method below checks it for null and
     * does nothing without it.
     */
    private BookListenService bookListenService;
    private boolean isServiceBound = false;

    /**
     * 服务连接工具
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to the service's own binder type to reach the service object
            // directly; if the view was already hidden when the connection arrives, only the
            // fields are set.
            BookListenService.ServiceBinder binder = (BookListenService.ServiceBinder) service;
            bookListenService = binder.getService();
            isServiceBound = true;
            if (null != globalView) {
                globalView.setBookListenService(bookListenService);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag is cleared here; the service reference stays set.
            isServiceBound = false;
        }
    };

    private void bindBookListenService(Context context) {
        Intent serviceIntent = new Intent(context, BookListenService.class);
        // BIND_AUTO_CREATE starts the service if it is not already running.
        context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbindBookListenService() {
        try {
            // Unbinding is attempted only after a connection was reported; any exception still
            // resets the flag, so a later call does not try again.
            if (isServiceBound && serviceConnection != null) {
                App.getStaticContext().unbindService(serviceConnection);
                isServiceBound = false;
            }
        } catch (Exception e) {
            isServiceBound = false;
        }
    }

    /**
     * 销毁service
     */
    public void destoryService() {
        // The service's onDestroy is posted to the main thread and called 500 ms later; the null
        // check happens at that time, not now.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            if (bookListenService != null) {
                bookListenService.onDestroy();
            }
        }, 500);
    }

    /***
     * 退出听书页面，关闭服务
     */
    public void finishBookListenActivity() {
        // Order: clear the global floating flag, request pause, save the record, schedule the
        // delayed destroy, then remove the view and unbind; pause and save are issued while the
        // service is still bound.
        App.showFloatingView = false;
        pausePlay();
        saveHistory();
        destoryService();
        hideGlobalView();
    }

    public int getBookId() {
        // 0 means no service is connected.
        if (bookListenService != null) {
            return bookListenService.getBookId();
        }
        return 0;
    }

    /**
     * 获取听书的Activity
     */
    public BookListenActivityNew getListenActivity() {
        // Returns the first instance of the listen activity in ActivityUtils' list, or null when
        // none is open.
        List<Activity> activitys = ActivityUtils.getActivityList();
        for (Activity activity : activitys) {
            if (activity instanceof BookListenActivityNew) {
                return (BookListenActivityNew) activity;
            }
        }
        return null;
    }

    /**
     * 隐藏全局悬浮窗
     */
    public void hideGlobalView() {
        if (globalView != null && windowManager != null) {
            try {
                // removeView throws IllegalArgumentException when the view is not attached;
                // catching it lets the reference still be cleared.
                windowManager.removeView(globalView);
            } catch (IllegalArgumentException e) {
                // View not attached to window manager
            }
            globalView = null;
        }
        // Runs even when no view exists, so a bound service is released in either case.
        unbindBookListenService();
    }

    /**
     * 全局悬浮窗是否在显示
     *
     * @return true表示正在显示
     */
    public boolean isShowingGlobalView() {
        if (globalView == null) {
            return false;
        }
        // A created view that is not VISIBLE counts as not showing.
        return globalView.getVisibility() == View.VISIBLE;
    }

    /**
     * 暂停播放
     */
    public void pausePlay() {
        if (bookListenService != null) {
            bookListenService.postPausePlayback();
        }
    }

    /***
     * 播放或暂停音频
     */
    public void playOrPause() {
        if (bookListenService != null) {
            bookListenService.togglePlayback(true);
        }
    }

    /**
     * 保存历史记录
     */
    public void saveHistory() {
        if (bookListenService != null) {
            bookListenService.saveRecord();
        }
    }

    /**
     * 设置播放状态图标
     *
     * @param isPlaying 是否正在播放
     */
    public void setPlayIcon(boolean isPlaying) {
        // The flag is stored even without a view, so the next showGlobalView(Context) starts with
        // this state.
        isMediaPlaying = isPlaying;
        if (globalView != null) {
            try {
                globalView.setPlayState(isMediaPlaying);
            } catch (IllegalArgumentException e) {
            }
        }
    }

    /**
     * 显示全局悬浮窗（使用已保存的参数）
     */
    public void showGlobalView(Context context) {
        showGlobalView(context, coverImg, wechatCoverImg, isMediaPlaying);
    }

    /**
     * 显示全局悬浮窗
     *
     * @param context        当前activity的上下文
     * @param coverImg       封面图片
     * @param wechatCoverImg 微信封面图片
     * @param isPlaying      当前是否正在播放音频
     */
    public void showGlobalView(Context context, String coverImg, String wechatCoverImg, boolean isPlaying) {
        // Values are stored before the null check; when the view already exists only its play
        // state is refreshed below, and the new covers are just kept for later.
        GlobalViewManager.coverImg = coverImg;
        GlobalViewManager.wechatCoverImg = wechatCoverImg;
        isMediaPlaying = isPlaying;

        if (globalView == null) {
            // The view is built with the application context, while the WindowManager comes from
            // the passed context.
            globalView = new GlobalView(App.getStaticContext());
            globalView.setCoverImg(coverImg, wechatCoverImg);
            globalView.setLayoutParams(new WindowManager.LayoutParams());
            // 获取WindowManager用于管理全局View
            windowManager = (WindowManager) context.getSystemService(util.StringDecoder.decode(new byte[]{}, new byte[]{}));
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // TYPE_APPLICATION makes this an ordinary application window rather than a system
            // overlay.
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            params.format = PixelFormat.RGBA_8888;
            //FLAG_NOT_FOCUSABLE 窗口获取不到焦点，就不能输入，也不接受键盘。
            params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // With START|BOTTOM gravity, x and y are offsets from the start and bottom edges: 2 dp
            // in and 140 dp up.
            params.x = DensityUtils2.dp2px(2.0f);
            params.y = DensityUtils2.dp2px(140f);
            params.gravity = Gravity.START | Gravity.BOTTOM;
            // The service is bound only after the view is added, so onServiceConnected finds the
            // view and passes it the service.
            windowManager.addView(globalView, params);

            // 绑定服务
            bindBookListenService(context);
        }
        if (globalView != null) {
            globalView.setPlayState(isPlaying);
        }
    }
}
