/*
 * Holds achievement entries grouped as a list of lists, together with the index to jump to.
 */
package com.obdario.common.entity;

import com.obdario.chat.entity.IntimacyAchievementBean;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述：亲密成就描述
 */

public class IntimacyAchievementDescBean implements Serializable {

    /**
     * Not checked against the size of list here; callers must keep it in range.
     */
    public int selectIndex;//调整到勋章等级所在列表的位置
    public List<List<IntimacyAchievementBean>> list;

    public List<List<IntimacyAchievementBean>> getList() { return list;}

    public int getSelectIndex() { return selectIndex;}

    public void setList(List<List<IntimacyAchievementBean>> list) { this.list = list;}

    public void setSelectIndex(int selectIndex) { this.selectIndex = selectIndex;}
}
