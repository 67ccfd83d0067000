// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served at this version): WheelAdapter, the items a WheelView shows.
package com.bigkoo.pickerview.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
