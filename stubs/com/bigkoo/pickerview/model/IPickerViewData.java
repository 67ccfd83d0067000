// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served at this version): IPickerViewData, an item that gives the text a wheel shows for it.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
