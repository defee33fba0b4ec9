/*
 * Shows a floating playback widget with a book thumbnail, a play/pause control and a close button,
 * and hands every playback action to the GlobalViewManager singleton. The layout is inflated and
 * the click handlers are wired once in initView, whichever constructor runs. setPlayState is the
 * single entry that keeps the control icon and the thumbnail animation in step. The animator is
 * built on the first start and only paused and resumed after that, so the thumbnail continues from
 * the angle where it stopped.
 */
package cc.pelrimex.tool.widget.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import app.binding.LayoutLisenerGlobalBinding
import app.event.RefreshEvent
import app.support.ImageLoader
import cc.pelrimex.tool.App
import cc.pelrimex.tool.R
import cc.pelrimex.tool.service.BookListenService
import cc.pelrimex.tool.ui.activity.BookListenActivityNew
import com.blankj.utilcode.util.ActivityUtils
import core.RxBus
import util.StringDecoder

class GlobalView : LinearLayout {


    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    private lateinit var binding: LayoutLisenerGlobalBinding

    private fun initView() {
        binding = LayoutLisenerGlobalBinding.inflate(LayoutInflater.from(context), this, true)

        // Close runs in this order: clear the floating flag, pause, save history and destroy the
        // service through onDestroy, hide the view, then post RefreshEvent so subscribers refresh.
        binding.bookCloseIv.setOnClickListener {
            App.showFloatingView = false
            onDestroy()
            GlobalViewManager.getInstance().hideGlobalView()
            RxBus.getDefault().post(RefreshEvent())

        }

        binding.bookControlIv.setOnClickListener {
            GlobalViewManager.getInstance().playOrPause()
        }

        // Tapping the thumbnail hides the widget without stopping playback and opens the listening
        // screen on the top activity for the manager's current bookId.
        binding.bookThumb.setOnClickListener{
            App.showFloatingView = false
            GlobalViewManager.getInstance().hideGlobalView()
            BookListenActivityNew.start(
                ActivityUtils.getTopActivity(),
                GlobalViewManager.getInstance().bookId,
                false
            )
        }
    }


    private lateinit var bookListenService: BookListenService

    fun setBookListenService(bookListenService: BookListenService) {
        this.bookListenService = bookListenService
    }

    /**
     * The manager pauses playback, saves history, then destroys the service, in that order.
     */
    fun onDestroy() {
        GlobalViewManager.getInstance().pausePlay()
        GlobalViewManager.getInstance().saveHistory()
        GlobalViewManager.getInstance().destoryService()
    }


    public override fun onDetachedFromWindow() {

        super.onDetachedFromWindow()
    }

    var rotationAnimator : ObjectAnimator? = null





    fun setCoverImg(coverUrl: String?, defaultUrl: String?) {
        ImageLoader.loadUrlImage(coverUrl, defaultUrl, binding.bookThumb)
    }

    /**
     * true starts or resumes the animation and shows the pause icon; false pauses it and shows the
     * play icon.
     */
    fun setPlayState(playState: Boolean) {
        if (playState) {
            startRotate()
        } else {
            stopRotate()
        }
        binding.bookControlIv.setImageResource(if (playState) R.drawable.pause_ico_listen else R.drawable.play_ico_listen)
    }

    fun startRotate() {

        // A null animator means no start yet; later calls take the else branch.
        if (rotationAnimator == null) {

        // 创建旋转动画
         rotationAnimator = ObjectAnimator.ofFloat(
            binding.bookThumb,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            0f,
            360f
        )
            // 6000 ms for each 0 to 360 sweep, restarting without end at constant speed, so one
            // full turn every six seconds.
            rotationAnimator?.setDuration(6000)
            rotationAnimator?.repeatMode = ValueAnimator.RESTART
            rotationAnimator?.repeatCount = ValueAnimator.INFINITE
            rotationAnimator?.interpolator = LinearInterpolator()

             rotationAnimator?.start()


        } else {
            // resume only acts on a paused animator; on a running one it does nothing.
            rotationAnimator?.resume() //从暂停状态下恢复继续播放
        }
    }

    /**
     * If startRotate has never run, the animator is null and this is a no-op.
     */
    fun stopRotate() {
        rotationAnimator?.pause()
    }

}
