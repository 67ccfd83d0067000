// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served at this version): OnItemSelectedListener, told the index a wheel settled on.
package com.bigkoo.pickerview.listener;

public interface OnItemSelectedListener {
    default void onItemSelected(int index) { }
}
