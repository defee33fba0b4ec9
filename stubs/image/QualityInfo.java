// Stand-in for Fresco's QualityInfo (com.facebook.imagepipeline.image) under the short package the parked decoders
// import: the served interface itself, so a stand-in quality is a served one.
package image;

public interface QualityInfo extends com.facebook.imagepipeline.image.QualityInfo {
}
