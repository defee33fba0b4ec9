/*
 * Supplies ViewPager2 pages hosted by a fragment, with all page handling taken from
 * TabPagerAdapter.
 */
package app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * 首页顶部分类的页面适配器：首页 Fragment 里的一组子 Fragment，每页一个
 */
public class HomePagerAdapter extends TabPagerAdapter {

    public HomePagerAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }
}
