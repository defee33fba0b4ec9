/*
 * Chooses how to decode an encoded image from its format and returns a closeable image. decode
 * first defers to a custom decoder from the options. It then detects a missing or unknown format
 * from the stream and stores it back on the image, tries a per-format decoder map, and finally
 * falls back to dispatchDecoder. dispatchDecoder sends JPEG to a sampled platform decode, GIF and
 * animated WebP to the injected decoders, rejects unknown formats, and decodes anything else
 * fully.
 */
package app.image.decode;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;

import com.facebook.common.internal.Preconditions;
import com.facebook.common.internal.Supplier;
import com.facebook.common.internal.Suppliers;

import com.facebook.imageformat.DefaultImageFormats;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imageformat.ImageFormatChecker;

import com.facebook.imagepipeline.decoder.DecodeException;

import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.image.QualityInfo;

import options.DecodeOptions;

import decode.BitmapDecoder;

import com.facebook.common.references.CloseableReference;

import com.facebook.imagepipeline.transformation.TransformationUtils;

import java.io.InputStream;
import java.util.Map;

/** Provide image decoding depending on format */
public class FormatRouterDecoder implements ImageDecoder2 {

  /**
   * Handles each format that has no entry in decodersByFormat. An image whose format is still
   * unknown after detection ends with a DecodeException here.
   */
  public final ImageDecoder2 dispatchDecoder =
      new ImageDecoder2() {
        @Override
        public CloseableImage decode(
            EncodedImage imageRef,
            int length,
            QualityInfo qualityInfo,
            DecodeOptions options) {
          ImageFormat imageFormat = imageRef.getImageFormat();
          // Both constructors set fallbackConfig to the constant false supplier. The image's own
          // color space is therefore never used, and options.colorSpace always applies.
          final boolean decodeFromEncodedForColorSpace = fallbackConfig.get();
          final ColorSpace colorSpace;
          if (decodeFromEncodedForColorSpace && options.colorSpace == null) {
            colorSpace = imageRef.getColorSpace();
          } else {
            colorSpace = options.colorSpace;
          }
          if (imageFormat == DefaultImageFormats.JPEG) {
            return decodeJpeg(imageRef, length, qualityInfo, options, colorSpace);
          } else if (imageFormat == DefaultImageFormats.GIF) {
            // GIF goes through decodeStatic, which uses animatedDecoder unless a static image is
            // forced.
            return decodeStatic(imageRef, length, qualityInfo, options);
          } else if (imageFormat == DefaultImageFormats.WEBP_ANIMATED) {
            return decodeAnimated(imageRef, length, qualityInfo, options);
          } else if (imageFormat == ImageFormat.UNKNOWN) {
            throw new DecodeException("unknown image format", imageRef);
          }
          return decodeDefault(imageRef, options);
        }
      };

  public final ImageDecoder2 animatedDecoder;
  public final ImageDecoder2 webpDecoder;
  public final BitmapDecoder platformDecoder;
  /**
   * May be null, in which case every format goes through dispatchDecoder.
   */
  public final Map<ImageFormat, ImageDecoder2> decodersByFormat;
  public final Supplier<Boolean> fallbackConfig;

  public FormatRouterDecoder(
          ImageDecoder2 animatedDecoder,
          ImageDecoder2 webpDecoder,
          BitmapDecoder platformDecoder) {
    this(animatedDecoder, webpDecoder, platformDecoder, null);
  }

  public FormatRouterDecoder(
      ImageDecoder2 animatedDecoder,
      ImageDecoder2 webpDecoder,
      BitmapDecoder platformDecoder,
      Map<ImageFormat, ImageDecoder2> decodersByFormat) {
    this.animatedDecoder = animatedDecoder;
    this.webpDecoder = webpDecoder;
    this.platformDecoder = platformDecoder;
    this.decodersByFormat = decodersByFormat;
    this.fallbackConfig = Suppliers.BOOLEAN_FALSE;
  }

  @Override
  public CloseableImage decode(
      EncodedImage imageRef,
      int length,
      QualityInfo qualityInfo,
      DecodeOptions options) {
    if (options.customDecoder != null) {
      return options.customDecoder.decode(imageRef, length, qualityInfo, options);
    }
    ImageFormat imageFormat = imageRef.getImageFormat();
    // Format detection only runs when a stream is available. Without one the format stays null or
    // unknown, and dispatchDecoder then rejects it or falls through to the default decode.
    if (imageFormat == null || imageFormat == ImageFormat.UNKNOWN) {
      InputStream is = imageRef.getInputStream();
      if (is != null) {
        imageFormat = ImageFormatChecker.getImageFormat_WrapIOException(is);
        imageRef.setImageFormat(imageFormat);
      }
    }
    ImageDecoder2 decoder = null;
    if (decodersByFormat != null) {
      decoder = decodersByFormat.get(imageFormat);
    }
    if (decoder != null) {
      return decoder.decode(imageRef, length, qualityInfo, options);
    }

    return dispatchDecoder.decode(imageRef, length, qualityInfo, options);
  }

  public CloseableImage decodeAnimated(
      EncodedImage imageRef,
      int length,
      QualityInfo qualityInfo,
      DecodeOptions options) {
    // forceStaticImage, or a missing webpDecoder, leads to a full single-frame platform decode.
    if (!options.forceStaticImage && this.webpDecoder != null) {
      return webpDecoder.decode(imageRef, length, qualityInfo, options);
    }
    return decodeDefault(imageRef, options);
  }

  public CloseableImage decodeStatic(
      EncodedImage imageRef,
      int length,
      QualityInfo qualityInfo,
      DecodeOptions options) {
    // A width or height of -1 stops decoding with a DecodeException before any decoder is chosen.
    if (imageRef.getWidth() == -1 || imageRef.getHeight() == -1) {
      throw new DecodeException("image width or height is incorrect", imageRef);
    }
    if (!options.forceStaticImage && this.animatedDecoder != null) {
      return this.animatedDecoder.decode(imageRef, length, qualityInfo, options);
    }
    return decodeDefault(imageRef, options);
  }

  /**
   * Decodes with the given length and caller's quality info, so a partial JPEG can yield an image
   * of lower quality.
   */
  public CloseableStaticBitmap decodeJpeg(
      EncodedImage encodedImage,
      int length,
      QualityInfo qualityInfo,
      DecodeOptions options,
      ColorSpace colorSpace) {
    final CloseableReference<Bitmap> bitmapRef =
        platformDecoder.decodeSampled(
            encodedImage, options.bitmapConfig, null, length, colorSpace);
    try {
      TransformationUtils.maybeApplyTransformation(null, bitmapRef);
      Preconditions.checkNotNull(bitmapRef);
      final CloseableStaticBitmap decodedImage =
          new CloseableStaticBitmap(bitmapRef, qualityInfo, encodedImage.getRotationAngle(), encodedImage.getExifOrientation());
      decodedImage.setImageExtra("is_rounded", false);
      return decodedImage;
    } finally {
      // Releases this method's bitmap reference in every case, including when building the result
      // throws.
      CloseableReference.closeSafely(bitmapRef);
    }
  }

  /**
   * Decodes the whole image with the options' color space and marks the result as full quality,
   * whatever quality info the caller passed in.
   */
  public CloseableStaticBitmap decodeDefault(
      EncodedImage encodedImage,
      DecodeOptions options) {
    final CloseableReference<Bitmap> bitmapRef =
        platformDecoder.decodeFull(
            encodedImage, options.bitmapConfig, null, options.colorSpace);
    try {
      TransformationUtils.maybeApplyTransformation(null, bitmapRef);
      Preconditions.checkNotNull(bitmapRef);
      final CloseableStaticBitmap decodedImage =
          new CloseableStaticBitmap(bitmapRef, ImmutableQualityInfo.FULL_QUALITY, encodedImage.getRotationAngle(), encodedImage.getExifOrientation());
      decodedImage.setImageExtra("is_rounded", false);
      return decodedImage;
    } finally {
      CloseableReference.closeSafely(bitmapRef);
    }
  }
}
