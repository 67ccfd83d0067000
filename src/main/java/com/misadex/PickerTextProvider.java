package com.misadex;

public interface PickerTextProvider {

    /**
     * 获取PickerView显示的文本内容
     *
     * @return the text of item to display
     */
    String getPickerViewText();
}
