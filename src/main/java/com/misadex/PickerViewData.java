package com.misadex;

/**
 * An item a wheel picker can show; the picker reads its text through PickerTextProvider.
 */
public interface PickerViewData extends PickerTextProvider {
}
