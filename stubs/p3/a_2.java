// Stand-in for Fresco's GenericDraweeHierarchy under its R8 name (p3.a in the shipped app), around a view's served
// hierarchy: u = setActualImageScaleType, w = setFailureImage, y/z = setPlaceholderImage, D = setRoundingParams.
package p3;

import com.facebook.drawee.generic.GenericDraweeHierarchy;

import o3.p_2;

public class a_2 {

    private final GenericDraweeHierarchy hierarchy;

    public a_2(GenericDraweeHierarchy hierarchy) {
        this.hierarchy = hierarchy;
    }

    public void u(p_2.b_2 scaleType) {
        hierarchy.setActualImageScaleType(scaleType);
    }

    public void w(int resourceId, p_2.b_2 scaleType) {
        hierarchy.setFailureImage(resourceId, scaleType);
    }

    public void y(int resourceId) {
        hierarchy.setPlaceholderImage(resourceId);
    }

    public void z(int resourceId, p_2.b_2 scaleType) {
        hierarchy.setPlaceholderImage(resourceId, scaleType);
    }

    public void D(e_2 roundingParams) {
        hierarchy.setRoundingParams(roundingParams);
    }
}
