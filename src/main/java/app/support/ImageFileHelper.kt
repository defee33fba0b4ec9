/*
 * Brings images into the app cache: a content URI is copied to a timestamped cache file, and a
 * file can be downscaled, turned upright from its EXIF orientation and re-encoded as JPEG under a
 * byte limit; any file can also be hashed to a hex string. Compression runs a bounds read,
 * sample-size choice, decode, rotation and a quality loop, each feeding the next. The object holds
 * no state; copy and compress print the stack trace and return null on failure, while hashing lets
 * exceptions reach the caller.
 */
package app.support

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import util.StringDecoder
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest
import kotlin.math.max

object ImageFileHelper {
    @JvmStatic
    fun copyUriToCache(context: Context, uri: Uri): File? {
        return try {
            // A null stream from the resolver ends the copy with null before any file is created.
            val inputStream = context.contentResolver.openInputStream(uri)
                ?: return null

            val ext = getExtension(context, uri)
            // The extension comes from the URI's MIME type; names differ only when calls fall in
            // different milliseconds.
            val file = File(context.cacheDir, "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${System.currentTimeMillis()}.$ext")

            inputStream.use { input ->
                file.outputStream().use { output ->
                    input.copyTo(output)
                }
            }
            file
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun compressToCache(
        context: Context,
        originalFile: File,
        maxSizeMb: Int = 20,
        maxWidth: Int = 2048,
        maxHeight: Int = 2048
    ): File? {
        // Computed in Long so large limits cannot overflow Int; the default 20 gives 20,971,520
        // bytes.
        val maxBytes = maxSizeMb * 1024L * 1024L

        return try {
            val ext = originalFile.extension.lowercase()

            // A file already within the limit and carrying one of two accepted extensions is
            // returned as is, with no decode or new file.
            if (originalFile.length() <= maxBytes &&
                (ext == StringDecoder.decode(byteArrayOf(), byteArrayOf()) || ext == StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            ) {
                return originalFile
            }

            // First, read image bounds
            val opts = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeFile(originalFile.absolutePath, opts)

            // Calculate sample size
            val sampleSize = calculateSampleSize(
                opts.outWidth,
                opts.outHeight,
                maxWidth,
                maxHeight
            )

            // Load downsampled bitmap
            val loadOpts = opts.apply {
                inJustDecodeBounds = false
                inSampleSize = sampleSize
                inPreferredConfig =
                    Bitmap.Config.ARGB_8888
            }

            val bitmap = decodeSampledBitmap(originalFile, loadOpts) ?: return null
            val rotated = rotateByExif(originalFile, bitmap)

            val outFile = File(
                context.cacheDir,
                "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${System.currentTimeMillis()}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}"
            )

            var quality = 90

            // Lower the JPEG quality step by step until the file fits or the quality floor is reached
            while (true) {
                FileOutputStream(outFile).use { out ->
                    rotated.compress(Bitmap.CompressFormat.JPEG, quality, out)
                }

                quality -= 5
                if (outFile.length() <= maxBytes || quality <= 10) break
            }

            rotated.recycle()
            outFile
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun digestHex(file: File): String {
        val md = MessageDigest.getInstance(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            var read = input.read(buffer)

            // Reads 8192-byte chunks so the whole file is never held in memory.
            while (read != -1) {
                md.update(buffer, 0, read)
                read = input.read(buffer)
            }
        }

        val digest = md.digest()
        val hexChars = StringDecoder.decode(byteArrayOf(), byteArrayOf()).toCharArray()
        val result = CharArray(digest.size * 2)
        for (i in digest.indices) {
            val b = digest[i].toInt()
            // Masking with 0xff undoes sign extension before the shift: byte -89 becomes 167,
            // giving high index 10 and low index 7 into hexChars.
            result[i * 2] = hexChars[(b and 0xff) ushr 4]
            result[i * 2 + 1] = hexChars[b and 0xf]
        }
        return String(result)
    }

    /* ---------------- helpers ---------------- */

    private fun calculateSampleSize(
        width: Int,
        height: Int,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        var inSampleSize = 1

        // Takes the larger integer ratio of actual to wanted size: 5000x3000 against 2048x2048
        // gives max(1, 2) = 2, while 4000x3000 gives 1; the -1 bounds of a failed read keep it at
        // 1.
        if (height > reqHeight || width > reqWidth) {
            inSampleSize = maxOf(
                height / reqHeight,
                width / reqWidth
            )
        }

        return if (inSampleSize < 1) 1 else inSampleSize
    }

    private fun decodeSampledBitmap(
        file: File,
        opts: BitmapFactory.Options
    ): Bitmap? {
        return try {
            val ext = file.extension.lowercase()

            // On API 28 and up, two extensions go through ImageDecoder, which ignores opts and
            // downsizes in configureDecoder instead; all others use BitmapFactory with the
            // computed inSampleSize.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
                (ext == StringDecoder.decode(byteArrayOf(), byteArrayOf()) || ext == StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            ) {
                val source = ImageDecoder.createSource(file)
                ImageDecoder
                    .decodeBitmap(source) { decoder, info, source2 ->
                        configureDecoder(
                            decoder,
                            info,
                            source2
                        )
                    }
            } else {
                BitmapFactory.decodeFile(file.absolutePath, opts)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun configureDecoder(
        decoder: ImageDecoder,
        info: ImageDecoder.ImageInfo,
        source: ImageDecoder.Source
    ) {
        // The longest side over 4096, by integer division, sets the sample size: 9000x6000 gives
        // 2, while sides up to 8191 give 1, no reduction.
        val size = max(info.size.width, info.size.height)
        if (size > 4096) {
            decoder.setTargetSampleSize(size / 4096)
        }
        decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
    }

    private fun getExtension(context: Context, uri: Uri): String {
        // A null or unlisted MIME type falls to the else branch, so some extension is always
        // returned.
        return when (context.contentResolver.getType(uri)) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
            else -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
    }

    private fun rotateByExif(file: File, bitmap: Bitmap): Bitmap {
        return try {
            val exif = android.media.ExifInterface(file.absolutePath)
            val orientation = exif.getAttributeInt(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                android.media.ExifInterface.ORIENTATION_NORMAL
            )

            val matrix = Matrix()

            // Only the 90, 180 and 270 degree tags rotate; normal, flipped, transposed or missing
            // tags return the input bitmap unchanged.
            when (orientation) {
                android.media.ExifInterface.ORIENTATION_ROTATE_90 ->
                    matrix.postRotate(90f)

                android.media.ExifInterface.ORIENTATION_ROTATE_180 ->
                    matrix.postRotate(180f)

                android.media.ExifInterface.ORIENTATION_ROTATE_270 ->
                    matrix.postRotate(270f)

                else -> return bitmap
            }

            Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.width,
                bitmap.height,
                matrix,
                true
            )
        } catch (_: Exception) {
            // An unreadable EXIF block leaves the image unrotated rather than failing the
            // compression.
            bitmap
        }
    }
}
