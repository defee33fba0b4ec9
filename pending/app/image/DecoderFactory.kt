package app.image

import app.image.decode.PlatformDecoder
import app.image.pool.PoolFactory
import app.image.reference.CloseableReferenceFactory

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
        val bitmapPool = poolFactory.bitmapPool

        return DefaultDecoderFactory(
            bitmapPool,
            closeableReferenceFactory,
        )
    }
}
