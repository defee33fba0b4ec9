/*
 * Builds the image pipeline's platform bitmap factory from the bitmap pool supplied by a pool
 * factory, together with a closeable reference factory.
 */
package app.image

import com.facebook.imagepipeline.bitmaps.ArtBitmapFactory as DefaultDecoderFactory
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory as ImageDecoder
import com.facebook.imagepipeline.core.CloseableReferenceFactory
import com.facebook.imagepipeline.memory.PoolFactory
import com.facebook.imagepipeline.platform.PlatformDecoder

/**
 * 用池工厂提供的位图池创建解码器。
 */
object DecoderFactory {

    @JvmStatic
    fun createDecoder(
        poolFactory: PoolFactory,
        platformDecoder: PlatformDecoder,
        closeableReferenceFactory: CloseableReferenceFactory,
    ): ImageDecoder {
        // The returned factory is backed by this pool.
        val bitmapPool = poolFactory.bitmapPool

        return DefaultDecoderFactory(
            bitmapPool,
            closeableReferenceFactory,
        )
    }
}
