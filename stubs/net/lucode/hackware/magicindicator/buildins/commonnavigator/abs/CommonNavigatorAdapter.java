// Stand-in for MagicIndicator's CommonNavigatorAdapter: the tab count and one title view (a View implementing
// IPagerTitleView) per tab, for a CommonNavigator (which reads them in setAdapter).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);
}
