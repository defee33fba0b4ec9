/*
 * Runs the listen screen's playback through BookListenService instead of a player of its own.
 * initViews starts and binds the service, and the player hooks inherited from BookListenActivity
 * forward to it, returning neutral values while it is unbound. The service calls back into
 * onPlayStateChanged, onPlayCompleted and the other public methods to keep the screen in step,
 * including changes made from the floating controls. On destroy the activity unbinds, and it stops
 * the service only when no floating view is shown.
 */
package cc.pelrimex.tool.ui.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.text.TextUtils
import cc.pelrimex.tool.App
import cc.pelrimex.tool.R
import cc.pelrimex.tool.service.BookListenService

/**
 * 听书页：章节、音色、进度和解锁购买同BookListenActivity，播放由BookListenService负责（退到后台后由悬浮球继续控制）。
 */
class BookListenActivityNew : BookListenActivity() {
    companion object {
        const val EXTRA_BOOK_ID: String = "book_id"
        const val EXTRA_SEEK_TO_WATCH_TIME: String = "seek_to_watch_time"

        /**
         * 打开听书页；seekToWatchTime为true时从上次收听的位置继续
         */
        @JvmStatic
        fun start(context: Context?, bookId: Int, seekToWatchTime: Boolean) {
            // A null context opens nothing.
            if (context == null) return
            val intent = Intent(context, BookListenActivityNew::class.java)
            intent.putExtra(EXTRA_BOOK_ID, bookId)
            intent.putExtra(EXTRA_SEEK_TO_WATCH_TIME, seekToWatchTime)
            context.startActivity(intent)
        }

        @JvmStatic
        fun launch(context: Context?, bookId: Int, seekToWatchTime: Boolean) {
            start(context, bookId, seekToWatchTime)
        }
    }

    private var listenService: BookListenService? = null
    private var serviceBound = false

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // The cast holds because the service returns its ServiceBinder from onBind. A chapter
            // URL loaded before binding finished was dropped, since playVoiceUrl found no service,
            // so it is played now.
            listenService = (service as BookListenService.ServiceBinder).getService()
            serviceBound = true
            if (listenable && !TextUtils.isEmpty(voiceUrl)) {
                playVoiceUrl(voiceUrl)
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            listenService = null
        }
    }

    override fun bookIdKey(): String = EXTRA_BOOK_ID

    override fun autoPlayKey(): String = EXTRA_SEEK_TO_WATCH_TIME

    override fun hasPlayer(): Boolean = listenService != null

    override fun isPlayerPlaying(): Boolean = listenService?.isPlaying() == true

    override fun isPlayerPrepared(): Boolean = listenService?.isPrepared() == true

    override fun playerDuration(): Int = listenService?.getDuration() ?: 0

    override fun playerPosition(): Int = listenService?.getCurrentPosition() ?: 0

    override fun seekPlayerTo(millis: Int) {
        listenService?.seekTo(millis)
    }

    override fun pausePlayback() {
        listenService?.pausePlayback()
    }

    // Pauses for a chapter that can't be played, keeping whether the next prepared chapter starts by itself
    override fun pausePlayer() {
        // The service's pause reports a stopped state through onPlayStateChanged, which clears
        // playing; putting the saved value back keeps the flag as it was before.
        val wasPlaying = playing
        listenService?.pausePlayback()
        playing = wasPlaying
    }

    override fun playVoiceUrl(url: String) {
        if (!listenable || TextUtils.isEmpty(url)) return
        stopped = false
        listenService?.play(getBookId(), chapterId, chapterIndex, url)
    }

    override fun startPlayer() {
        listenService?.startPlayback()
    }

    /**
     * 服务开始或暂停了播放（本页或悬浮球操作）
     */
    fun onPlayStateChanged(isPlaying: Boolean) {
        binding?.playIv?.setImageResource(if (isPlaying) R.drawable.pause_ico else R.drawable.play_ico)
        playing = isPlaying
        if (isPlaying) {
            stopped = false
            // Removing before posting leaves at most one progressTicker queued, even after several
            // play events in a row.
            getMainHandler().removeCallbacks(progressTicker)
            getMainHandler().post(progressTicker)
        } else {
            // Every reported pause also reports the listen time, whether it came from this screen
            // or from the floating controls.
            reportListenTime()
        }
    }

    /**
     * 当前章节播放完，接着播下一章
     */
    fun onPlayCompleted() {
        if (!isClickTooFrequent()) {
            playNextChapter()
        }
    }

    fun showProductRetention() {
        showRetentionProduct()
    }

    /**
     * 从网页购买回来后清掉挂件产品并刷新章节的解锁状态
     */
    fun clearProductAndRefresh() {
        resetProductType()
        needRefresh = true
        presenter?.addBookmark(getBookId())
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An intent for the book already open is ignored. A different id, including -1 when the
        // extra is missing, replaces the stored intent so getIntent returns the new one, then
        // drops bookInfo and runs initData again.
        if (intent.getIntExtra(EXTRA_BOOK_ID, -1) != getBookId()) {
            setIntent(intent)
            bookInfo = null
            initData()
        }
    }

    override fun initViews() {
        super.initViews()
        val serviceIntent = Intent(this, BookListenService::class.java)
        // Starting the service before binding keeps it alive after unbinding, so playback can
        // outlive this screen until stopService is called.
        startService(serviceIntent)
        serviceBound = bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    override fun onDestroy() {
        if (serviceBound) {
            serviceBound = false
            unbindService(serviceConnection)
        }
        listenService = null
        // 悬浮球还在时服务继续播放，由悬浮球结束
        if (!App.showFloatingView) {
            stopService(Intent(this, BookListenService::class.java))
        }
        super.onDestroy()
    }
}
