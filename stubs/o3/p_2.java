// Stand-in for Fresco's ScalingUtils under its R8 name (o3.p in the shipped app): its ScaleType (b_2) with the two
// constants the code uses, a = FIT_CENTER and e = CENTER_CROP, each placing the image as the served one does.
package o3;

import com.facebook.drawee.drawable.ScalingUtils;

public final class p_2 {

    private p_2() {
    }

    public interface b_2 extends ScalingUtils.ScaleType {
        b_2 a = ScalingUtils.ScaleType.FIT_CENTER::getTransform;
        b_2 e = ScalingUtils.ScaleType.CENTER_CROP::getTransform;
    }
}
