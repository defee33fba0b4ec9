// Stand-in for the R8 API outline the shipped app keeps in Fresco's nativecode package (a_2 there): a sets
// BitmapFactory.Options.inPreferredColorSpace, an API 26 field.
package com.facebook.imagepipeline.nativecode;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

public final class a_2 {

    private a_2() {
    }

    public static void a(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }
}
