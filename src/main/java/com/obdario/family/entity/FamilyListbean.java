/*
 * Wraps a list of FamilyInfo in the field data, beside whatever BaseBean holds; it stays null
 * until set and is shared, not copied.
 */
package com.obdario.family.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class FamilyListbean extends BaseBean implements Serializable {
   public List<FamilyInfo> data;

    public List<FamilyInfo> getData() {
        return data;
    }

    public void setData(List<FamilyInfo> data) {
        this.data = data;
    }
}
