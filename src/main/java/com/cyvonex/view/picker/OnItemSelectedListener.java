/*
 * Callback that receives the index of the selected item.
 */
package com.cyvonex.view.picker;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
