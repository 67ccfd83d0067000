/*
 * Pairs a list of KXQBlindDateRequestEntity records with an accost_num string as a BaseBean
 * response.
 */
package com.obdario.chat.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.entity.KXQBlindDateRequestEntity;

import java.util.List;

public class KXQAccostRequestListBean extends BaseBean {
    /**
     * accost_num is stored as text apart from data, so it is not derived from data.size() and can
     * differ from it.
     */
    public String accost_num;
    public List<KXQBlindDateRequestEntity> data;

    public String getAccost_num() {
        return accost_num;
    }

    public List<KXQBlindDateRequestEntity> getData() {
        return data;
    }

    public void setAccost_num(String accost_num) {
        this.accost_num = accost_num;
    }

    public void setData(List<KXQBlindDateRequestEntity> data) {
        this.data = data;
    }
}
