// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), a ViewPager tab indicator
// library that no registry serves.
// IMeasurablePagerTitleView: a title that says where its content (e.g. its text) lies.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
