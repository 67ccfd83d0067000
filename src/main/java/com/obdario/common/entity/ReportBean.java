/*
 * Represents one selectable menu entry with a numeric id, a name and a selectable flag. It
 * supplies picker text through PickerViewData.getPickerViewText.
 */
package com.obdario.common.entity;

import com.misadex.PickerViewData;
import com.misadex.StringUtils2;

import java.io.Serializable;

public class ReportBean implements PickerViewData, Serializable {
    /**
     * Both constructors assign menuId, so this -1 initializer is replaced on every construction.
     */
    public int menuId = -1;
    public String name;
    /**
     * The two-argument constructor leaves this at true, while the three-argument constructor sets
     * it explicitly.
     */
    public boolean canSelect = true;

    public ReportBean(int menuId, String name) {
        this.name = name;
        this.menuId = menuId;
    }

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return StringUtils2.nullToEmpty(name);
    }

    /**
     * Takes name before menuId, the reverse of the other constructor, so the two overloads differ
     * by parameter order and by the added flag.
     */
    public ReportBean(String name, int menuId, boolean canSelect) {
        this.name = name;
        this.menuId = menuId;
        this.canSelect = canSelect;
    }



    public boolean isCanSelect() {
        return canSelect;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }
}
