/*
 * Callback for a tap on a list item, with its position and view.
 */
package com.norvarix.palm.utils.interfaces;

import android.view.View;

public interface OnItemClickListeners {
    void onItemClick(int position, View view);
}
