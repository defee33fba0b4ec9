/*
 * Loads one image URL into a Bitmap through the Fresco pipeline and reports the outcome through
 * BitmapLoadCallback. The request skips Fresco's disk and memory caches, so every call fetches and
 * decodes again. Both callback methods run on the UI thread.
 */
package app.support

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder
import util.StringDecoder

object ImageLoader2 {
    interface BitmapLoadCallback {
        fun onBitmapLoaded(bitmap: Bitmap?)
        fun onBitmapLoadFailed(e: Exception)
    }

    @JvmStatic
    fun loadBitmap(context: Context?, imageUrl: String?, callback: BitmapLoadCallback?) {
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).setProgressiveRenderingEnabled(true).disableDiskCache().disableMemoryCache().build()
        Fresco.getImagePipeline()
            .fetchDecodedImage(request, context)
            .subscribe(object : BaseBitmapDataSubscriber() {
                // Fresco's failure cause is not passed on; the callback gets a new Exception
                // carrying a fixed decoded message.
                override fun onFailureImpl(failureCause: DataSource<CloseableReference<CloseableImage>>) {
                    if (callback != null) {
                        val e = Exception(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        callback.onBitmapLoadFailed(e)
                    }
                }

                // Fresco releases this bitmap once the method returns, so a callback that keeps it
                // must copy it first. With a null callback, both results are dropped.
                override fun onNewResultImpl(bitmap: Bitmap?) {
                    if (callback != null) callback.onBitmapLoaded(bitmap)
                }
            }, UiThreadImmediateExecutorService.getInstance())
    }
}
