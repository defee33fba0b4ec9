// Stand-in for Fresco's ImmutableQualityInfo (com.facebook.imagepipeline.image), around the served one: of and
// FULL_QUALITY build it with the served factory; the getters hand on to it.
package image;

public final class ImmutableQualityInfo implements QualityInfo {

    public static final QualityInfo FULL_QUALITY =
            new ImmutableQualityInfo(com.facebook.imagepipeline.image.ImmutableQualityInfo.FULL_QUALITY);

    private final com.facebook.imagepipeline.image.QualityInfo served;

    private ImmutableQualityInfo(com.facebook.imagepipeline.image.QualityInfo served) {
        this.served = served;
    }

    public static QualityInfo of(int quality, boolean isOfGoodEnoughQuality, boolean isOfFullQuality) {
        return new ImmutableQualityInfo(
                com.facebook.imagepipeline.image.ImmutableQualityInfo.of(quality, isOfGoodEnoughQuality, isOfFullQuality));
    }

    @Override
    public int getQuality() {
        return served.getQuality();
    }

    @Override
    public boolean isOfGoodEnoughQuality() {
        return served.isOfGoodEnoughQuality();
    }

    @Override
    public boolean isOfFullQuality() {
        return served.isOfFullQuality();
    }
}
