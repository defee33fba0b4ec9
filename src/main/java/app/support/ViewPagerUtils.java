/*
 * Uses reflection to read the RecyclerView held in a private ViewPager2 field, then multiplies an
 * int field of that RecyclerView by 4. Both field names are decoded at runtime. Any failure, such
 * as a missing field or a wrong type, is swallowed, and the pager is left unchanged.
 */
package app.support;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import util.StringDecoder;

import java.lang.reflect.Field;

public abstract class ViewPagerUtils {

  public static void setPagerScrollFactor(ViewPager2 viewPager2) {
    try {
      byte[] pagerFieldData = new byte[]{};
      byte[] pagerFieldKey = new byte[]{};
      Field recyclerViewField = ViewPager2.class.getDeclaredField(StringDecoder.decode(pagerFieldData, pagerFieldKey));
      recyclerViewField.setAccessible(true);
      RecyclerView recyclerView = (RecyclerView)recyclerViewField.get(viewPager2);
      byte[] recyclerFieldData = new byte[]{};
      byte[] recyclerFieldKey = new byte[]{};
      Field scaledField = RecyclerView.class.getDeclaredField(StringDecoder.decode(recyclerFieldData, recyclerFieldKey));
      scaledField.setAccessible(true);
      int current = ((Integer)scaledField.get(recyclerView)).intValue();
      // The current value is scaled, not replaced, so each call compounds: two calls multiply the
      // original by 16.
      scaledField.set(recyclerView, Integer.valueOf(current * 4));
    } catch (Exception ignored) {
    }

  }
}
