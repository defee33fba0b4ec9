/*
 * Contract for decoders that turn encoded image data of a given length and quality into a
 * closeable image.
 */
package app.image.decode;

import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.QualityInfo;

import options.DecodeOptions;

/** Interface for decoding images. */
public interface ImageDecoder2 {

  CloseableImage decode(
      EncodedImage encodedImage,
      int length,
      QualityInfo qualityInfo,
      DecodeOptions options);
}
