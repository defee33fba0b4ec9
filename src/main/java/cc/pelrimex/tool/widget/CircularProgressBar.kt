/*
 * Draws a circular progress ring: a full background circle, a centred icon bitmap, then a
 * foreground arc that starts at twelve o'clock and sweeps clockwise in proportion to progress over
 * maxProgress. Every setter stores its value and calls invalidate(), so onDraw rebuilds the whole
 * picture from the current fields. The shake animation only changes rotationAngle, which turns the
 * icon and not the ring, and it redraws on each animation frame.
 */
package cc.pelrimex.tool.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import cc.pelrimex.tool.R
import util.StringDecoder

class CircularProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val backgroundPaint = Paint().apply {
        color = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    private val foregroundPaint = Paint().apply {
        color = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        style = Paint.Style.STROKE
        isAntiAlias = true
    }
    private var progress = 0f  // progress should be within 0 and max
    /**
     * Default is 8 px. The strokeWidth attribute replaces it in init, and it also insets the
     * radius and enlarges the icon rectangle.
     */
    private var strokeWidth = 8f
    private var maxProgress = 100f
    private var text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private var shakeAnimator: ValueAnimator? = null
    /**
     * Rotation in degrees that is applied only to the icon. Only the shake animator and
     * stopShakeAnimation write it.
     */
    private var rotationAngle = 0f
    /**
     * This is null when the drawable cannot be loaded, and then onDraw skips the icon and draws
     * only the ring.
     */
    private val icon: Bitmap?
    var isShaking = false
        private set

    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.CircularProgressBar,
        ).let {
            // getDimension returns pixels and falls back to the current 8f when the attribute is
            // absent.
            strokeWidth = it.getDimension(R.styleable.CircularProgressBar_strokeWidth, strokeWidth)
            it.recycle()
        }
        icon = ContextCompat.getDrawable(context, R.drawable.gift_icon)?.toBitmap()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The centre and the radius are both derived from width alone, and height is never read.
        val width = width.toFloat()
        val yCenter = width / 2f
        val xCenter = width / 2f
        // The stroke is centred on the path, so insetting by the full width leaves a margin of
        // half a stroke. For example, width 100 and stroke 8 give radius 42, and the ring spans 38
        // to 46 from the centre.
        val radius = width / 2 - strokeWidth
        backgroundPaint.strokeWidth = strokeWidth
        foregroundPaint.strokeWidth = strokeWidth
        canvas.drawCircle(xCenter, yCenter, radius, backgroundPaint)

        val startAngle = -90f
        // For example, progress 15 with max 30 gives 180 degrees, which is the right half of the
        // ring.
        val sweepAngle = progress * 360 / maxProgress

        icon?.let { bitmap ->
            val iconSize = radius * 2 / 2
            val iconLeft = xCenter - iconSize
            val iconTop = yCenter - iconSize
            val iconRight = xCenter + iconSize
            val iconBottom = yCenter + iconSize
            // save() and restore() keep the rotation confined to the icon, so the arc drawn
            // afterwards stays upright.
            canvas.save()
            canvas.rotate(rotationAngle, xCenter, yCenter)
            // 将 Bitmap 绘制到画布上
            canvas.drawBitmap(
                bitmap,
                null,
                RectF(
                    iconLeft - strokeWidth / 2,
                    iconTop - strokeWidth / 2,
                    iconRight + strokeWidth / 2,
                    iconBottom + strokeWidth / 2
                ),
                null  // 不需要画笔，因为我们没有修改图像
            )
            canvas.restore()
        }
        // The arc is drawn after the icon so that it stays on top of the icon's edges.
        canvas.drawArc(
            RectF(
                xCenter - radius,
                xCenter - radius,
                xCenter + radius,
                xCenter + radius
            ),
            startAngle,
            sweepAngle,
            false,
            foregroundPaint
        )
    }

    /**
     * This changes the colour of the background ring's stroke; the paint only strokes and does not
     * fill.
     */
    fun setFillColor(color: Int) {
        backgroundPaint.color = color
        invalidate()
    }

    fun setForegroundColor(color: Int) {
        foregroundPaint.color = color
        invalidate()
    }

    /**
     * This does not re-clamp the stored progress. A lower max can push the next sweep past 360
     * degrees.
     */
    fun setMaxProgress(progress: Float) {
        maxProgress = progress
        invalidate()
    }

    fun setProgress(progress: Float) {
        // The value is clamped against the current max, so set the max first. With max 30, an
        // input of 35 becomes 30 (a full ring) and −1 becomes 0.
        this.progress = progress.coerceIn(0f, maxProgress)
        invalidate()
    }

    fun setStrokeWidth(strokeWidth: Float) {
        this.strokeWidth = strokeWidth
        invalidate()
    }

    fun setText(text: String) {
        this.text = text
        invalidate()
    }

    /**
     * Calling this while the icon is already shaking does nothing, so only one animator exists at
     * a time. Each swing takes 200 ms between −5 and 5 degrees, reverses, and repeats until it is
     * cancelled.
     */
    fun startShakeAnimation() {
        if (isShaking) {
            return
        }
        shakeAnimator = ValueAnimator.ofFloat(-5f, 5f).apply {
            duration = 200
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animator ->
                rotationAngle = animator.animatedValue as Float
                invalidate() // 触发重绘
            }
            start()
        }

        isShaking = true
    }

    fun stopShakeAnimation() {
        if (!isShaking) {
            return
        }
        shakeAnimator?.cancel()
        rotationAngle = 0f // 重置旋转角度
        invalidate() // 确保视图不再旋转

        isShaking = false
    }

}
