package com.cyvonex.view.picker;

public interface WheelAdapter<T> {
    /**
     * Returns string, int and float for display on selector
     */
    T getItem(int index);

    /**
     * Returns count of wheel items
     */
    int getItemsCount();

    /**
     * Position of the given item among the wheel items.
     */
    int indexOf(T t);
}
