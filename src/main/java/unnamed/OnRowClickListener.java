package unnamed;

import android.view.View;

/**
 * Receives taps and long presses on the rows of the screens' lists.
 */
public interface OnRowClickListener {

    /** A tap on the view of the row at position. */
    void onRowClick(View v, int position);

    /** A long press on the row at position. */
    void onItemLongClick(View v, int position);
}
