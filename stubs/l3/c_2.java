// Stand-in for Fresco's BaseControllerListener under its R8 name (l3.c in the shipped app): empty callbacks to
// override; h3.e_2.B hands them the served controller's calls.
package l3;

import android.graphics.drawable.Animatable;

public class c_2<T> {

    public void onFailure(String id, Throwable throwable) {
    }

    public void onIntermediateImageSet(String id, T imageInfo) {
    }

    public void onFinalImageSet(String id, T imageInfo, Animatable animatable) {
    }
}
