// Stand-in for Android-PickerView's OnItemSelectedListener (com.bigkoo.pickerview, not served at this version): told the index a wheel settled on.
package com.bigkoo.pickerview.listener;

public interface OnItemSelectedListener {
    default void onItemSelected(int index) { }
}
