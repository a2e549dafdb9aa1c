package listener;

/**
 * A tab of a navigation bar was selected (by a tap, a setSelect call or the attached pager).
 */
public interface OnSelectListener {
    void onSelect(int index);
}
