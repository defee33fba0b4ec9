/*
 * Combines the ring, a text view, a gift image and a tip inside an inflated layout, and drives the
 * ring from a main-thread timer. After setMaxProgress, updateRunnable ticks every 50 ms and adds
 * 0.05 s, and the ring shows the elapsed time modulo 30, so it laps every 30 seconds. Near the end
 * of each lap, showGiftAnim swaps the ring for a 3-second animation. setProgress can jump the time
 * forward from outside. canReciveGift fills and pauses the timer and switches clicks from
 * onTaskCenterClick to onFinishTaskClick. The timer stops on detach or in onlyShowImageView.
 */
package cc.pelrimex.tool.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cc.pelrimex.tool.R
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.facebook.drawee.view.SimpleDraweeView
import util.StringDecoder
import app.support.ImageLoader

class GiftProgressViewNew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Lap length in seconds, which is also the ring's maximum.
     */
    private val SPINNING_TIME = 30f // 正转时间
    private var maxProgress = 10f
    private var currentSeconds = 0f
    /**
     * While this is true, the runnable keeps rescheduling itself but stops advancing the time.
     */
    private var isPaused = false
    /**
     * This is true during the 3-second animation. It blocks showProgressView and any repeated
     * showGiftAnim.
     */
    private var isShowAnim = false
    /**
     * Chooses which listener callback a click fires, and whether the text reappears after the
     * animation.
     */
    private var isCanRecive = false
    private var onGiftClickListener: OnGiftClickListener? = null
    /**
     * End of the timed run that setMaxProgress sets. Ticks stop moving the ring once this is
     * reached.
     */
    private var totalSeconds = 0f
    /**
     * Lap position from the previous tick, used to detect that a lap is ending.
     */
    private var lastProgress = 0f
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The runnable re-posts itself every 50 ms whether or not it is paused or finished, so it runs
     * until removeCallbacks is called.
     */
    private val updateRunnable = object : Runnable {
        override fun run() {
            if (!isPaused) {
                updateProgress()
            }
            handler.postDelayed(this, 50)
        }
    }
    private val circularProgressBar: CircularProgressBar
    private val textView: TextView
    private val imageView: SimpleDraweeView
    private val tipView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.gift_progress_view, this, true)
        // The !! means that construction throws if the layout lacks any of these ids.
        circularProgressBar = findViewById(R.id.circularProgressBar)!!
        textView = findViewById(R.id.textView)!!
        imageView = findViewById(R.id.imageView)!!
        tipView = findViewById(R.id.tv_tip)!!

        initListener()
    }

    private fun initListener() {
        circularProgressBar.setMaxProgress(SPINNING_TIME)

        imageView.setOnClickListener {
            onGiftClickListener?.let {
                if (isCanRecive) {
                    it.onFinishTaskClick()
                } else {
                    it.onTaskCenterClick()
                }
            }
        }

        circularProgressBar.setOnClickListener {
            onGiftClickListener?.let {
                if (isCanRecive) {
                    it.onFinishTaskClick()
                } else {
                    it.onTaskCenterClick()
                }
            }
        }

        // A tap on the text is forwarded to the ring's click listener, so all three views follow
        // the same rule.
        textView.setOnClickListener {
            circularProgressBar.performClick()
        }
    }

    private fun updateProgress() {
        // 计算当前进度
        var progress = currentSeconds + 0.05f
        // currentSeconds is stored before the end check, so it keeps growing after the total is
        // reached even though the ring stays frozen.
        currentSeconds = progress

        if (progress >= totalSeconds) {
            return
        }

        progress %= SPINNING_TIME
        // This uses the previous tick's value. When lastProgress is about 29.55, the tick that
        // reaches 29.6 starts the animation about half a second before the lap wraps, and later
        // ticks return early inside showGiftAnim.
        if (lastProgress > (SPINNING_TIME - 0.5f)) {
            showGiftAnim()
        }
        circularProgressBar.setProgress(progress)

        lastProgress = progress
    }


    fun canReciveGift() {
        isCanRecive = true
        showProgressView()
        // setProgress resumes the timer and only acts if totalSeconds is ahead of currentSeconds,
        // so the pause has to come after it.
        setProgress(totalSeconds)
        pauseProgress()
        textView.visibility = VISIBLE
    }


    fun hideTipView() {
        tipView.visibility = INVISIBLE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Re-attaching does not restart the timer; only setMaxProgress posts the runnable again.
        handler.removeCallbacks(updateRunnable)
    }

    fun onlyShowImageView() {
        ThreadUtils.runOnUiThread {
            textView.visibility  = View.INVISIBLE
            circularProgressBar.visibility = View.INVISIBLE
            imageView.visibility = View.VISIBLE
            ImageLoader.loadImage(R.drawable.gift_icon, imageView)
        }

        handler.removeCallbacks(updateRunnable)
    }

    fun pauseProgress() {
        isPaused = true
    }

    fun resetCanRecive() {
        isCanRecive = false
        textView.visibility = INVISIBLE
    }

    fun resumeProgress() {
        isPaused = false
    }

    /**
     * This restarts the timed run and clears the counters. It removes any pending runnable before
     * posting, so only one tick loop runs.
     */
    fun setMaxProgress(maxProgress: Float) {
        LogUtils.eTag(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + maxProgress
        )
        totalSeconds = maxProgress
        this.maxProgress = maxProgress
        circularProgressBar.setMaxProgress(SPINNING_TIME)
        currentSeconds = 0f
        lastProgress = 0f
        isPaused = false

        handler.removeCallbacks(updateRunnable)
        showProgressView()
        circularProgressBar.setProgress(0f)
        handler.post(updateRunnable)
    }

    fun setOnGiftClickListener(onGiftClickListener: OnGiftClickListener) {
        this.onGiftClickListener = onGiftClickListener
    }

    /**
     * The time only moves forward, and any value at or below currentSeconds is ignored. For
     * example, 45 s sets the ring to 15 of 30, which is half full.
     */
    fun setProgress(seconds: Float) {
        LogUtils.eTag(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + seconds
        )
        if (seconds > currentSeconds) {
            resumeProgress()
            val progress = seconds % SPINNING_TIME
            circularProgressBar.setProgress(progress)

            currentSeconds = seconds
            lastProgress = progress

            // Once the total is reached, the text is shown (unless the animation is playing) and
            // the ring view is not re-shown.
            if (currentSeconds>= totalSeconds) {
                if (!isShowAnim) {
                    textView.visibility =
                        View.VISIBLE
                }
                return
            }
            showProgressView()
        }
    }

    /**
     * The ring and text are hidden while the animated image plays. After 3000 ms the ring is
     * restored, and the text too if a gift can be received.
     */
    fun showGiftAnim() {
        if (isShowAnim) {
            return
        }
        hideTipView()
        isShowAnim = true
        imageView.visibility = View.VISIBLE
        circularProgressBar.visibility = View.INVISIBLE
        textView.visibility = View.INVISIBLE

        ImageLoader.loadImage(R.drawable.gift_anim, imageView)
        imageView.postDelayed({
            imageView.setImageDrawable(null)
            imageView.visibility = View.INVISIBLE
            circularProgressBar.visibility = View.VISIBLE
            isShowAnim = false

            if (isCanRecive) {
                textView.visibility = View.VISIBLE
            }
        }, 3000)
    }

    fun showProgressView() {
        // The ring is not re-shown mid-animation; the delayed block in showGiftAnim restores it.
        if (isShowAnim) {
            return
        }
        ThreadUtils.runOnUiThread {
            imageView.visibility = GONE
            circularProgressBar.visibility = View.VISIBLE  // Ensure progress bar is visible
        }
    }

    fun showTipView(tip: String) {
        tipView.text = tip
        tipView.visibility = VISIBLE
    }

    /**
     * onFinishTaskClick fires when isCanRecive is true, and onTaskCenterClick fires otherwise.
     */
    interface OnGiftClickListener {
        fun onFinishTaskClick()
        fun onTaskCenterClick()
    }
}
