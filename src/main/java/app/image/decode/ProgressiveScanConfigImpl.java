/*
 * Derives progressive JPEG scan steps from a ScanSource. getNextScanNumber returns the first
 * listed scan above the current one, and getQualityInfo marks a scan good enough once it reaches
 * the source's first scan. With the default empty source, each next scan is one more than the
 * current one, and every scan from 0 up is good enough.
 */
package app.image.decode;

import com.facebook.common.internal.Preconditions;

import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.image.QualityInfo;

import java.util.Collections;
import java.util.List;

/** An implementation class for the progressive scan loading config. */
public class ProgressiveScanConfigImpl implements ProgressiveScanConfig {

  public final ScanSource scanSource;

  public ProgressiveScanConfigImpl() {
    this(new EmptyScanSource());
  }

  public ProgressiveScanConfigImpl(ScanSource scanSource) {
    this.scanSource = Preconditions.checkNotNull(scanSource);
  }

  /** {@inheritDoc} */
  @Override
  public boolean isEnabled() {
    return true;
  }

  /** Get the next scan number given current scan number */
  @Override
  public int getNextScanNumber(int scanNumber) {
    // The list is searched in its stored order. With scans [2, 5, 8] and current scan 3 the result
    // is 5, and after scan 8 it is Integer.MAX_VALUE.
    List<Integer> rawScans = scanSource.getScans();
    if (rawScans == null || rawScans.isEmpty()) {
      return scanNumber + 1;
    }
    for (int i = 0; i < rawScans.size(); i++) {
      if (rawScans.get(i) > scanNumber) {
        return rawScans.get(i);
      }
    }
    return Integer.MAX_VALUE;
  }

  /** Get the QualityInfo for the given scan number */
  @Override
  public QualityInfo getQualityInfo(int scanNumber) {
    // With a first scan of 2, scans 0 and 1 are not good enough and scan 2 is.
    boolean isGoodEnough = scanNumber >= scanSource.getFirstScan();
    return ImmutableQualityInfo.of(scanNumber, isGoodEnough, false);
  }

  public static class EmptyScanSource implements ScanSource {
    @Override
    public List<Integer> getScans() {
      return Collections.emptyList();
    }

    @Override
    public int getFirstScan() {
      return 0;
    }
  }

  public interface ScanSource {
    int getFirstScan();

    List<Integer> getScans();
  }
}
