package app.image.decode;

import com.facebook.common.internal.Closeables;
import com.facebook.common.internal.Preconditions;
import com.facebook.common.internal.Throwables;
import com.facebook.common.memory.ByteArrayPool;
import com.facebook.common.memory.PooledByteArrayBufferedInputStream;
import com.facebook.common.util.StreamUtil;
import com.facebook.imagepipeline.image.EncodedImage;

import java.io.IOException;
import java.io.InputStream;

/**
 * Parser for progressive JPEG files.
 *
 * <p>An instance provides the parser with data, which can be done chunk by chunk. It's possible to
 * find the offset of the last scan boundary found in the data provided so far, as well as to check
 * whether EOI has been seen.
 */
public class ProgressiveJpegParser {

  /** Size of the buffer borrowed from the pool for reading. */
  private static final int MAX_BYTES_PER_READ = 16384;

  // States of the parser.
  private static final int READ_FIRST_JPEG = 0;
  private static final int READ_SECOND_JPEG = 1;
  private static final int READ_MARKER_FIRST_BYTE_OR_ENTROPY_IMAGE_DATA = 2;
  private static final int READ_MARKER_SECOND_BYTE = 3;
  /** Read the first byte of a marker segment's length. */
  private static final int READ_COMMENT_SECTION = 4;
  /** Read the second length byte and skip the rest of the segment. */
  private static final int READ_COMMENT_SECTION_AFTER_SIZE = 5;
  /** Sink state: the data is not a JPEG or parsing has ended. */
  private static final int STOP = 6;

  /** Whether an EOI marker has been read. */
  public boolean sawEoi;

  public final ByteArrayPool bufferPool;

  /** Keeps track of how many bytes have been read through the input stream. */
  public int bytesRead;

  /** The previously read byte. */
  public int lastByte;

  /** The number the next scan boundary will get. */
  public int nextScanNumber;

  /** Offset of the marker of the last scan boundary found after the first one. */
  public int scanStartOffset;

  /** Number of the last scan boundary found. */
  public int scanNumber;

  /** The state of the finite state machine. */
  public int parserState;

  public ProgressiveJpegParser(ByteArrayPool byteArrayPool) {
    this.bufferPool = Preconditions.checkNotNull(byteArrayPool);
    this.bytesRead = 0;
    this.lastByte = 0;
    this.nextScanNumber = 0;
    this.scanStartOffset = 0;
    this.scanNumber = 0;
    this.parserState = READ_FIRST_JPEG;
  }

  public final boolean parseStream(InputStream inputStream) {
    final int oldScanNumber = scanNumber;
    try {
      int nextByte;
      while (parserState != STOP && (nextByte = inputStream.read()) != -1) {
        bytesRead++;
        // Any byte after EOI ends the parsing.
        if (sawEoi) {
          parserState = STOP;
          sawEoi = false;
          return false;
        }
        switch (parserState) {
          case READ_FIRST_JPEG:
            if (nextByte == 0xFF) {
              parserState = READ_SECOND_JPEG;
            } else {
              // The file should start with [ff d8] but it doesn't.
              parserState = STOP;
            }
            break;
          case READ_SECOND_JPEG:
            if (nextByte == 0xD8) {
              parserState = READ_MARKER_FIRST_BYTE_OR_ENTROPY_IMAGE_DATA;
            } else {
              parserState = STOP;
            }
            break;
          case READ_MARKER_FIRST_BYTE_OR_ENTROPY_IMAGE_DATA:
            if (nextByte == 0xFF) {
              parserState = READ_MARKER_SECOND_BYTE;
            }
            break;
          case READ_MARKER_SECOND_BYTE:
            if (nextByte == 0xFF) {
              // Fill byte, the marker follows.
              parserState = READ_MARKER_SECOND_BYTE;
            } else if (nextByte == 0x00) {
              // Escaped 0xFF in entropy-coded data.
              parserState = READ_MARKER_FIRST_BYTE_OR_ENTROPY_IMAGE_DATA;
            } else if (nextByte == 0xD9) {
              // End of image; the offset is the one of the FF byte of the marker.
              sawEoi = true;
              recordScanBoundary(bytesRead - 2);
              parserState = READ_MARKER_FIRST_BYTE_OR_ENTROPY_IMAGE_DATA;
            } else {
              if (nextByte == 0xDA) {
                // Start of scan; the offset is the one of the FF byte of the marker.
                recordScanBoundary(bytesRead - 2);
              }
              if (hasLengthSegment(nextByte)) {
                parserState = READ_COMMENT_SECTION;
              } else {
                parserState = READ_MARKER_FIRST_BYTE_OR_ENTROPY_IMAGE_DATA;
              }
            }
            break;
          case READ_COMMENT_SECTION:
            parserState = READ_COMMENT_SECTION_AFTER_SIZE;
            break;
          case READ_COMMENT_SECTION_AFTER_SIZE:
            // The length includes its own two bytes, which have been read already.
            int bytesToSkip = (lastByte << 8) + nextByte - 2;
            StreamUtil.skip(inputStream, bytesToSkip);
            bytesRead += bytesToSkip;
            parserState = READ_MARKER_FIRST_BYTE_OR_ENTROPY_IMAGE_DATA;
            break;
          default:
            Preconditions.checkState(false);
        }
        lastByte = nextByte;
      }
    } catch (IOException ioe) {
      Throwables.propagate(ioe);
    }

    return (parserState != STOP && scanNumber != oldScanNumber);
  }

  public static boolean hasLengthSegment(int markerType) {
    if (markerType == 0x01) {
      return false;
    }
    if (markerType >= 0xD0 && markerType <= 0xD9) {
      // Restart, start-of-image and end-of-image markers have no length.
      return false;
    }
    return true;
  }

  public int getScanStartOffset() {
    return scanStartOffset;
  }

  public int getScanNumber() {
    return scanNumber;
  }

  public boolean isEoiSeen() {
    return sawEoi;
  }

  public final void recordScanBoundary(int offset) {
    if (nextScanNumber > 0) {
      scanStartOffset = offset;
    }
    scanNumber = nextScanNumber++;
  }

  /**
   * Parses the data of the image that has not been parsed yet. The offset of the last scan boundary
   * can then be read by {@link #getScanStartOffset()}.
   *
   * @return whether a new scan boundary was found in the image data.
   */
  public boolean tryParse(EncodedImage encodedImage) {
    if (parserState == STOP
        || encodedImage.getSize() <= bytesRead) {
      // Not a JPEG, or no new data since the last call.
      return false;
    }

    InputStream nis = encodedImage.getInputStreamOrThrow();
    final byte[] buffer = bufferPool.get(MAX_BYTES_PER_READ);
    PooledByteArrayBufferedInputStream fis = new PooledByteArrayBufferedInputStream(nis, buffer, bufferPool);
    try {
      // Skip the bytes that have been parsed already.
      StreamUtil.skip(fis, bytesRead);
      return parseStream(fis);
    } catch (IOException e) {
      Throwables.propagate(e);
      return false;
    } finally {
      Closeables.closeQuietly(fis);
    }
  }
}
