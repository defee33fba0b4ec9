// Stand-in for Fresco's RoundingParams under its R8 name (p3.e in the shipped app): o = setCornersRadius.
package p3;

import com.facebook.drawee.generic.RoundingParams;

public class e_2 extends RoundingParams {

    public e_2 o(float radius) {
        setCornersRadius(radius);
        return this;
    }
}
