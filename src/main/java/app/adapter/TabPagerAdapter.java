/*
 * Serves ViewPager2 pages from a list of fragment instances held in this adapter. setFragments or
 * setItems replace the list and refresh the pager, while createFragment and getItemCount read it.
 */
package app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager2 的页面适配器：一个 Activity 里的一组 Fragment，每页一个
 */
public class TabPagerAdapter extends FragmentStateAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public TabPagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    public TabPagerAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    public void setFragments(List<? extends Fragment> fragments) {
        this.fragments.clear();
        // Copies the elements into this adapter's own list, so later changes to the caller's list
        // do not reach the pager until the next set.
        this.fragments.addAll(fragments);
        notifyDataSetChanged();
    }

    /** 主页底部 Tab 的页面（元素都是 Fragment） */
    public void setItems(List<?> items) {
        this.fragments.clear();
        for (Object item : items) {
            // Every element must be a Fragment, because the cast throws on anything else.
            this.fragments.add((Fragment) item);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance for the position rather than building a new one.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
