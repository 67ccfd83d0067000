// Stand-in for Android-PickerView's IPickerViewData (com.bigkoo.pickerview, not served at this version): an item that gives the text a wheel shows for it.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
