// Stand-in for MagicIndicator's IPagerNavigator: what a MagicIndicator shows and forwards its pager's page
// changes to.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
