/*
 * Shows a poster image with a corner badge and a status label. All three are held in an inflated
 * binding: posterSv is the poster, cornerSv is the corner image, and hotIco, seriseTv and
 * listenIco share the label slot. Callers first set the poster through ImageLoader. They then pick
 * one label state, either the series or chapter text, the listen icon, or hidden. The corner icon
 * is sized only after the poster has been laid out, because its height is derived from the
 * poster's height.
 */
package cc.pelrimex.tool.widget.view

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.binding.LayoutPosterCommonBinding
import app.support.AppState
import app.support.ImageLoader
import cc.pelrimex.tool.R
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import androidx.core.math.MathUtils
import com.facebook.imagepipeline.image.ImageInfo
import util.StringDecoder
import java.text.DecimalFormat

class PosterView : LinearLayout {
    /**
     * Set by initView, which every constructor calls, so it is ready before any public method
     * runs.
     */
    internal lateinit var binding: LayoutPosterCommonBinding


    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initView()
    }

    private fun initView() {
        var inflater = LayoutInflater.from(context)
        // attachToRoot is true, so the layout's views become children of this LinearLayout.
        binding = LayoutPosterCommonBinding.inflate(inflater, this, true)
    }


    /**
     * @param imgUrl 为海报的url
     */

    @JvmOverloads
    fun setPostImg(imgUrl: String, hotKey: String?, aspectRatio: Float? = 0.75f, delay: Float? = 0f) {
        binding.posterSv.setAspectRatio(aspectRatio ?: 0f)

        var defaultIco = R.drawable.poster_default_ico_h
        // Null counts as 0, so these ratios take poster_default_ico: 0.75 and 0.5. A ratio of 1.33
        // keeps poster_default_ico_h.
        if ((aspectRatio ?: 0f) <= 0.75f) {
            defaultIco = R.drawable.poster_default_ico
        }

        // Only the placeholder is loaded when imgUrl is empty and hotKey is non-null and empty. An
        // empty imgUrl with a null hotKey still goes to loadUrlImage.
        if (imgUrl.isEmpty() && hotKey != null && hotKey.isEmpty()) {
            ImageLoader.loadImage(defaultIco, binding.posterSv)
        } else {
            binding.posterSv.visibility = VISIBLE
            ImageLoader.loadUrlImage(imgUrl, hotKey, binding.posterSv, defaultIco, delay ?: 0f)
        }
    }

    /**
     * Same flow as setPostImg, except the caller supplies the placeholder and no ratio threshold
     * is applied.
     */
    @JvmOverloads
    fun setPostImgWithDefaultIco(imgUrl: String, hotKey: String?, aspectRatio: Float? = 0.75f, delay: Float? = 0f, defaultIco: Int) {
        binding.posterSv.setAspectRatio(aspectRatio ?: 0f)

        if (imgUrl.isEmpty() && hotKey != null && hotKey.isEmpty()) {//如果链接为空 显示默认的
            ImageLoader.loadImage(defaultIco, binding.posterSv)
        } else {
            binding.posterSv.visibility = VISIBLE
            ImageLoader.loadUrlImage(imgUrl, hotKey, binding.posterSv, defaultIco, delay ?: 0f)
        }
    }

    fun setHotValue(value: Int, isTwiceReduce: Boolean) {
    }

    /**
     * 除以1000并格式化
     *
     * @param num 数值
     * @return 格式化后的字符串
     */
    fun divideAndRound(num: Int): String {
        val df = DecimalFormat(StringDecoder.decode(byteArrayOf(), byteArrayOf()))//格式化小数
        // Dividing by 1000.0 keeps the fraction, so 12345 becomes 12.345 before the pattern is
        // applied.
        return df.format(num / 1000.0)
    }


    fun setVideoSerise(serise: Int, maxSerise: Int) {
        // The series text replaces the hot and listen icons, so only one label shows at a time.
        binding.hotIco.visibility = GONE
        binding.seriseTv.visibility = VISIBLE
        binding.listenIco.visibility = GONE
        // A current count at or above the maximum is shown using only maxSerise. For example, 30
        // of 30 is formatted from 30.
        if (serise >= maxSerise) {
            var postfixTip = if (AppState.usePrimaryFormat) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else StringDecoder.decode(byteArrayOf(), byteArrayOf())
            binding.seriseTv.text = String.format(postfixTip, maxSerise)
        } else {
            var serisePrefix = if (AppState.usePrimaryFormat) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else StringDecoder.decode(byteArrayOf(), byteArrayOf())
            // AppState.showCurrentFirst sets the order. With serise 5 and maxSerise 20, the text
            // is " 5", a separator, then "20", or the reverse order.
            val nowEps = if (AppState.showCurrentFirst) " " + serise + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + maxSerise else " " + maxSerise + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + serise
            binding.seriseTv.text = String.format(serisePrefix, nowEps)
        }
    }

    fun setNovelSerise(serise: Int) {
        binding.hotIco.visibility = GONE
        binding.seriseTv.visibility = VISIBLE
        binding.listenIco.visibility = GONE
        val seriseStr = context.resources.getString(R.string.chapter_num)
        binding.seriseTv.text = String.format(seriseStr, serise)
    }

    @JvmOverloads
    fun setCornerIcon(imgUrl: String, imgUrl_base: String?, cornetWidthRatio: Float = 0.1f) {
        var cornetWidthRatio = cornetWidthRatio
        // An empty URL returns before cornerSv visibility changes, so an earlier corner icon stays
        // as it was.
        if (imgUrl.isEmpty()) {
            return
        }
        // Limits the ratio: 0.02 becomes 0.05, and 1.5 becomes 1.
        cornetWidthRatio = MathUtils.clamp(cornetWidthRatio, 0.05f, 1f)
        binding.cornerSv.visibility = VISIBLE
        // 等海报完成布局后，按海报高度计算角标尺寸
        binding.posterSv.post(Runnable {
            val posterHeight = binding.posterSv.height
            // The height is still 0 if the poster has not been measured. In that case the corner
            // is left unsized, and nothing retries.
            if (posterHeight <= 0) {
                return@Runnable
            }
            // A poster 400 px high with ratio 0.1 gives a corner 40 px high.
            val fCornerHeight = (posterHeight * cornetWidthRatio).toInt()
            val controllerListener = object : BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                    if (imageInfo == null) {
                        return
                    }
                    val width = imageInfo.width.toFloat()
                    val height = imageInfo.height.toFloat()
                    if (height <= 0) {
                        return
                    }
                    // The width keeps the image's own proportions. A 60x30 image at height 40
                    // gives a width of 80.
                    val iCornerWidth = (fCornerHeight.toFloat() * (width / height)).toInt()
                    val params = binding.cornerSv.layoutParams
                    params.height = fCornerHeight
                    params.width = iCornerWidth
                    binding.cornerSv.layoutParams = params
                }
            }
            // imgUrl_base is used when it is non-empty. imgUrl is the fallback and is also used
            // for the empty check above.
            val uri = if (imgUrl_base == null || imgUrl_base.isEmpty()) Uri.parse(imgUrl) else Uri.parse(imgUrl_base)
            val draweeController = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setControllerListener(controllerListener)
                    .build()
            binding.cornerSv.controller = draweeController
        })
    }

    fun hideCornerIcon() {
        binding.cornerSv.visibility = GONE
    }

    fun showListenCorner() {
        binding.hotIco.visibility = GONE
        binding.seriseTv.visibility = GONE
        binding.listenIco.visibility = VISIBLE
    }

    fun hideSeriseAndListenCorner() {
        binding.hotIco.visibility = GONE
        binding.seriseTv.visibility = GONE
        binding.listenIco.visibility = GONE
    }

    /**
     * listenIco is left as it is, unlike hideSeriseAndListenCorner.
     */
    fun hideHotView() {
        binding.hotIco.visibility = GONE
        binding.seriseTv.visibility = GONE
    }
}
