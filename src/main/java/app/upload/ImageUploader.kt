/*
 * Shrinks or enlarges the image behind a content URI into a size-bounded file in cacheDir, then
 * uploads it to an OSS bucket using temporary STS credentials. upload starts an IO coroutine that
 * builds the client and runs resizeToCache, which reads the image bounds, picks target dimensions,
 * decodes with sampling, rescales to the exact size and passes the bitmap to writeBitmap. A file
 * still over 4 MB is rejected; otherwise it is named after its content digest and sent
 * asynchronously. Results reach the caller only through onUploaded or onError.
 */
package app.upload

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import app.support.ImageFileHelper
import cc.pelrimex.tool.model.bean.OssInfoBean
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.StringDecoder

/**
 * 图片 OSS 直传工具。
 *
 * 压缩策略:
 *  - 最小边 >= 100px，最大边 <= 4096px
 *  - JPEG/PNG/WEBP 编码，目标文件大小 <= 4MB
 */
object ImageUploader {

    private const val MIN_DIMENSION = 100
    private const val MAX_DIMENSION = 4096

    /**
     * 逐步降低质量压缩位图，直到不超过 maxBytes 或质量降到下限，然后写入文件
     */
    private fun writeBitmap(bitmap: Bitmap, format: Bitmap.CompressFormat, file: File, maxBytes: Int = 4 * 1024 * 1024) {
        val baos = ByteArrayOutputStream()
        // Quality drops by 5 after each encode and the check runs after the drop, so the last
        // attempt uses 35. The file can still exceed maxBytes, and PNG ignores the quality value.
        var quality = 90
        do {
            baos.reset(); bitmap.compress(format, quality, baos); quality -= 5
        } while (baos.size() > maxBytes && quality > 30)
        FileOutputStream(file).use { it.write(baos.toByteArray()) }
    }

    /**
     * 从 content URI 读取图片 → 宽高限制在 100 ~ 4096 → 输出 JPEG/PNG/WEBP 到 cacheDir
     */
    private fun resizeToCache(context: Context, uri: Uri): File {
        // 1. 读取原始宽高
        val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // This first pass decodes only the headers. If the stream cannot be opened, opts keeps
        // widths that are not positive and the require below fails.
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, opts) }
        val srcW = opts.outWidth; val srcH = opts.outHeight
        require(srcW > 0 && srcH > 0) { StringDecoder.decode(byteArrayOf(), byteArrayOf()) }

        // 2. 计算缩放比例（最小边100 ~ 最大边4096）
        val minS = MIN_DIMENSION.toFloat(); val maxS = MAX_DIMENSION.toFloat()
        // For 8000x2000, minRatio is 0.05 and maxRatio is 0.512, so the scale is 0.512 and the
        // target is 4096x1024 with the aspect ratio kept.
        val minRatio = maxOf(minS / srcW, minS / srcH)
        val maxRatio = minOf(maxS / srcW, maxS / srcH)
        val tW: Int; val tH: Int
        if (minRatio <= maxRatio) { // 有交集
            // A 50x80 source has minRatio 2 and becomes 100x160. A source already inside the range
            // keeps scale 1.
            val scale = when { minRatio > 1f -> minRatio; maxRatio < 1f -> maxRatio; else -> 1f }
            tW = (srcW * scale).toInt(); tH = (srcH * scale).toInt()
        } else { // 无交集时分别将宽高限制在范围内
            // This branch handles extreme shapes such as 10000x50, where minRatio 2 exceeds
            // maxRatio 0.4096. Each side is clamped on its own, giving 4096x100, so the aspect
            // ratio changes.
            tW = srcW.coerceIn(MIN_DIMENSION, MAX_DIMENSION); tH = srcH.coerceIn(MIN_DIMENSION, MAX_DIMENSION)
        }

        // 3. BitmapFactory 采样加载
        val sampleSize = maxOf(srcW / tW, srcH / tH).coerceAtLeast(1)
        // For 12000x9000 with a 4096x3072 target, the sample factor is 2. The decoder rounds it to
        // a power of two, so the loaded bitmap is only roughly reduced. RGB_565 stores no alpha.
        val loadOpts = BitmapFactory.Options().apply {
            inSampleSize = sampleSize; inPreferredConfig = Bitmap.Config.RGB_565
        }
        val loaded = context.contentResolver.openInputStream(uri)
            ?.use { BitmapFactory.decodeStream(it, null, loadOpts) }
            ?: error(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

        // 4. 精确缩放到目标尺寸
        val finalBmp = if (loaded.width != tW || loaded.height != tH) {
            // The sampled bitmap is recycled once the exact-size copy exists.
            loaded.let { val bmp = Bitmap.createScaledBitmap(it, tW, tH, true); it.recycle(); bmp }
        } else loaded

        // 5. 写入 cacheDir 压缩文件
        val mimeType = context.contentResolver.getType(uri) ?: StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // Any MIME type that is not matched, including a missing one, falls back to JPEG.
        val format = when (mimeType) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> Bitmap.CompressFormat.PNG
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> Bitmap.CompressFormat.WEBP
            else -> Bitmap.CompressFormat.JPEG
        }
        val ext = when (format) {
            Bitmap.CompressFormat.PNG -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
            Bitmap.CompressFormat.WEBP -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
            else -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        val outFile = File(context.cacheDir, "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${System.currentTimeMillis()}$ext")
        writeBitmap(finalBmp, format, outFile)
        finalBmp.recycle()
        return outFile
    }

    private fun createOssClient(context: Context, bean: OssInfoBean): OSS {
        val credentialProvider = OSSStsTokenCredentialProvider(bean.accessKeyId, bean.accessKeySecret, bean.securityToken)
        val client = OSSClient(context.applicationContext, bean.endpoint, credentialProvider)
        client.setRegion(bean.region)
        return client
    }

    /**
     * 上传图片到 OSS
     *
     * @param onUploaded 成功回调 (objectKey, sha256)
     * @param onError 失败回调 (message, needCompress)  — needCompress=true 表示文件>4MB
     */
    fun upload(context: Context, bean: OssInfoBean, uri: Uri,
               onUploaded: (String, String) -> Unit,
               onError: (String, Boolean) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val client = createOssClient(context, bean)
                val compressedFile = resizeToCache(context, uri) // resize + compress 一次性完成

                // This catches output that stayed over 4 MB at the lowest quality; it is the only
                // path where needCompress is true.
                if (compressedFile.length() > 4 * 1024 * 1024L) { onError(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true); return@launch }

                val sha256 = ImageFileHelper.digestHex(compressedFile)
                // Identical compressed bytes produce the same digest and therefore the same object
                // key.
                val objectKey = "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$sha256${StringDecoder.decode(byteArrayOf(), byteArrayOf())}"

                val request = PutObjectRequest(bean.bucketName, objectKey, compressedFile.absolutePath)
                withContext(Dispatchers.Main) {
                    // The call returns at once; onUploaded later receives the key and digest
                    // computed above.
                    client.asyncPutObject(request, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                        override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) { onUploaded(objectKey, sha256) }
                        override fun onFailure(request: PutObjectRequest?, e: ClientException?, serviceException: ServiceException?) {
                            val msg = e?.message ?: serviceException?.rawMessage ?: StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            onError(msg, false)
                        }
                    })
                }
            } catch (e: Exception) {
                // Failures in client creation, resizing or hashing all end here with needCompress
                // false.
                withContext(Dispatchers.Main) { onError(e.message ?: StringDecoder.decode(byteArrayOf(), byteArrayOf()), false) }
            }
        }
    }
}
