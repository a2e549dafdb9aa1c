package navigation;

/**
 * Page events of the pager a navigation bar is attached to.
 */
public interface OnTabSelectedListener {

    void onPageSelected(int position);

    /** offset: how far the next page has scrolled in, in pixels. */
    void onPageScrolled(int position, int offset);
}
