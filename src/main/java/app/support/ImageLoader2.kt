package app.support

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import util.StringDecoder

object ImageLoader2 {
    interface BitmapLoadCallback {
        fun onBitmapLoaded(bitmap: Bitmap?)
        fun onBitmapLoadFailed(e: Exception)
    }

    @JvmStatic
    fun loadBitmap(context: Context?, imageUrl: String?, callback: BitmapLoadCallback?) {
        val request = Y3.b_2.y(Uri.parse(imageUrl)).J(true).b().c().a()
        h3.c_2.a()
            .f(request, context)
            .c(object : P3.b_2() {
                override fun e(failureCause: f3.c_2) {
                    if (callback != null) {
                        val e = Exception(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        callback.onBitmapLoadFailed(e)
                    }
                }

                override fun g(bitmap: Bitmap?) {
                    if (callback != null) callback.onBitmapLoaded(bitmap)
                }
            }, T2.a_2.a())
    }
}
