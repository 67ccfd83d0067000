package com.obdario.dynamic.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * The answer of praising a comment. The praised comment itself is not in the answer: the task
 * hands it through in obj so the screen knows which comment to update.
 */
public class CommentPraisesBean extends BaseBean {
    /**
     * Being transient, obj is skipped by Java serialization and by Gson's default rules, so it
     * never comes from the answer.
     */
    public transient Object obj;

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
