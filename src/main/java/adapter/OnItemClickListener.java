package adapter;

import android.view.View;

/** A tap on the row or cell at position of the picker's lists. */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
