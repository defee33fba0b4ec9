/*
 * Plays one chapter's audio at a time from a URL, with a single MediaPlayer that lives as long as
 * the service. A bound caller first calls play, which records the book, chapter and chapter index
 * and prepares the player on a worker thread; the prepared callback reports back, and the caller
 * then calls startPlayback. Play-state changes go to the floating controls when they are shown and
 * to the listen activity if one is registered. saveRecord writes the chapter index locally and the
 * play position to the server, and onDestroy releases the player and clears pending callbacks and
 * requests.
 */
package cc.pelrimex.tool.service

import android.app.Service
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import app.log.upload.LogUploader
import app.support.AppState
import app.support.RxSchedulers
import cc.pelrimex.tool.App
import cc.pelrimex.tool.model.bean.BookRecordBean
import cc.pelrimex.tool.model.local.BookRepository
import cc.pelrimex.tool.model.remote.RemoteRepository
import cc.pelrimex.tool.widget.view.GlobalViewManager
import com.blankj.utilcode.util.LogUtils
import io.reactivex.disposables.CompositeDisposable
import support.AppConfig
import util.StringDecoder
import kotlin.math.max

/**
 * 听书播放服务：用 MediaPlayer 播放章节的语音地址，听书页（BookListenActivityNew）退到后台后继续播放，
 * 悬浮球（GlobalViewManager）绑定本服务来暂停、继续、保存记录和结束播放。
 * 播放状态的变化转给听书页（GlobalViewManager.getListenActivity）和悬浮球。
 */
class BookListenService : Service() {

    inner class ServiceBinder : Binder() {
        fun getService(): BookListenService = this@BookListenService
    }

    private val binder = ServiceBinder()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val disposables = CompositeDisposable()
    private var mediaPlayer: MediaPlayer? = null
    private var prepared = false
    private var bookId = 0
    /**
     * Volatile because the worker thread in play compares it with the chapter it was started for.
     */
    @Volatile
    private var chapterId = 0
    private var chapterIndex = 0

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_NOT_STICKY

    fun getBookId(): Int = bookId

    fun isPrepared(): Boolean = prepared

    fun isPlaying(): Boolean = mediaPlayer?.isPlaying == true

    /**
     * Both return 0 until the prepared callback has run, which keeps these calls off a player that
     * has no data source yet.
     */
    fun getDuration(): Int = if (prepared) mediaPlayer?.duration ?: 0 else 0

    fun getCurrentPosition(): Int = if (prepared) mediaPlayer?.currentPosition ?: 0 else 0

    /**
     * 准备播放一个章节的语音，准备好后通知听书页（由听书页决定是否开始播放）
     */
    fun play(bookId: Int, chapterId: Int, chapterIndex: Int, url: String) {
        this.bookId = bookId
        this.chapterId = chapterId
        this.chapterIndex = chapterIndex
        // Marked unprepared before anything else, so startPlayback, seekTo and the position
        // getters won't touch the player while the new chapter loads.
        prepared = false
        AppState.listenActive = true
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer()
            val attrs = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            mediaPlayer?.setAudioAttributes(attrs)
        }
        // An empty URL still records the chapter and creates the player but prepares nothing, so
        // prepared stays false and startPlayback returns false.
        if (TextUtils.isEmpty(url)) return
        val player = mediaPlayer ?: return
        player.setOnErrorListener { _, what, extra ->
            prepared = false
            val params = HashMap<String, String>()
            params[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = url
            params[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = "" + what
            params[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = "" + extra
            LogUploader.getInstance().reportLog(100006, params)
            GlobalViewManager.getInstance().listenActivity?.resetPlaybackUi()
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener, which would move to the next chapter.
            true
        }
        player.setOnPreparedListener {
            prepared = true
            GlobalViewManager.getInstance().listenActivity?.onPlayerPrepared()
        }
        player.setOnCompletionListener {
            GlobalViewManager.getInstance().listenActivity?.onPlayCompleted()
        }
        Thread {
            synchronized(player) {
                // If play was called again before this thread got the lock, chapterId has moved on
                // and this older request is dropped. The lock keeps two requests from resetting
                // and preparing the player at the same time.
                if (chapterId != this@BookListenService.chapterId) return@Thread
                try {
                    player.reset()
                    player.setDataSource(url)
                    player.prepareAsync()
                } catch (e: Exception) {
                    e.printStackTrace()
                    mainHandler.post {
                        prepared = false
                        GlobalViewManager.getInstance().listenActivity?.resetPlaybackUi()
                    }
                }
            }
        }.start()
    }

    /**
     * 开始播放，还没准备好时返回false
     */
    fun startPlayback(): Boolean {
        if (!prepared) return false
        mediaPlayer?.start()
        notifyPlayState(true)
        return true
    }

    fun pausePlayback() {
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.pause()
            notifyPlayState(false)
        }
    }

    fun postPausePlayback() {
        mainHandler.post { pausePlayback() }
    }

    /**
     * 播放或暂停（悬浮球调用，auto为true）：听书页还在时按听书页的规则切换，否则直接切换
     */
    fun togglePlayback(auto: Boolean) {
        val activity = GlobalViewManager.getInstance().listenActivity
        if (activity != null) {
            activity.togglePlayback(auto)
        } else if (isPlaying()) {
            pausePlayback()
        } else {
            startPlayback()
        }
    }

    fun seekTo(millis: Int) {
        if (prepared) mediaPlayer?.seekTo(millis)
    }

    /**
     * 保存听书记录：本地章节记录和服务器的收听进度
     */
    fun saveRecord() {
        // Nothing is saved before the first play sets a positive book id. The local record is
        // written even without a token, but the server report is sent only with one.
        if (bookId <= 0) return
        val record = BookRecordBean()
        // The record key is the numeric id as text, so 42 becomes "42", and pagePos is 0.
        record.bookId = "" + bookId
        record.chapter = chapterIndex
        record.pagePos = 0
        BookRepository.getInstance().saveBookRecord(record)
        if (TextUtils.isEmpty(AppConfig.token)) return
        // Position in whole seconds minus 10, floored at 0: at 95,500 ms this reports 85, and at
        // 4,000 ms it reports 0.
        val watchTime = max(0, getCurrentPosition() / 1000 - 10)
        disposables.add(RemoteRepository.getInstance().reportVideoTime(9, chapterId, bookId, watchTime)
            .compose { RxSchedulers.applySchedulers(it) }
            .subscribe({}, { LogUtils.e(it) }))
    }

    private fun notifyPlayState(isPlaying: Boolean) {
        if (App.showFloatingView) {
            GlobalViewManager.getInstance().setPlayIcon(isPlaying)
        }
        GlobalViewManager.getInstance().listenActivity?.onPlayStateChanged(isPlaying)
    }

    /**
     * 结束播放并关闭服务，听书页也一起关闭
     */
    override fun onDestroy() {
        mediaPlayer?.release()
        mediaPlayer = null
        prepared = false
        AppState.listenActive = false
        mainHandler.removeCallbacksAndMessages(null)
        disposables.clear()
        GlobalViewManager.getInstance().listenActivity?.finish()
        stopSelf()
        super.onDestroy()
    }
}
