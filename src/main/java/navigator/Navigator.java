package navigator;

import listener.OnSelectListener;
import navigation.OnTabSelectedListener;

/**
 * Selection side of a bottom tab bar: which tab is selected, selecting one, and who hears about it.
 */
public interface Navigator {

    void setOnSelectListener(OnSelectListener listener);

    int getSelected();

    void setSelect(int index);

    void addListener(OnTabSelectedListener listener);
}
