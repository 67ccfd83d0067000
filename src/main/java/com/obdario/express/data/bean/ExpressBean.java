package com.obdario.express.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;

import java.util.List;

/**
 * Answer of the custom expression requests (list, upload, delete): the expressions concerned.
 */
public class ExpressBean extends BaseBean {

    /**
     * Null until filled. The list, upload and delete answers all carry their expressions here.
     */
    public List<ExpressionImageInfo> data;

    public List<ExpressionImageInfo> getData() {
        return data;
    }

    public void setData(List<ExpressionImageInfo> data) {
        this.data = data;
    }
}
