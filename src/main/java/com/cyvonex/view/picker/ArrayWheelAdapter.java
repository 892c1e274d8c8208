/*
 * Passes index lookup, size and search straight to the list it holds by reference, so later
 * changes to that list show through.
 */
package com.cyvonex.view.picker;

import java.util.List;

/**
 * WheelAdapter over a list.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public T getItem(int index) {
        return items.get(index);
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public int indexOf(T t) {
        return items.indexOf(t);
    }
}
