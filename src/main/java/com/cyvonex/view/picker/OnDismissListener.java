/*
 * Single-method callback that receives an untyped Object on dismissal.
 */
package com.cyvonex.view.picker;

public interface OnDismissListener {
    void onDismiss(Object o);
}
