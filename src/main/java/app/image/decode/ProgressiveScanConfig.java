package app.image.decode;

import com.facebook.imagepipeline.image.QualityInfo;

/** Interface for progressive scan loading config. */
public interface ProgressiveScanConfig {

  /** Whether progressive scan loading is enabled */
  boolean isEnabled();

  /** Get the next scan number given current scan number */
  int getNextScanNumber(int scanNumber);

  /** Get the QualityInfo for the given scan number */
  QualityInfo getQualityInfo(int scanNumber);
}
