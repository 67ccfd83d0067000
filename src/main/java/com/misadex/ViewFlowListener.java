/*
 * Flow listener that also receives scroll offset changes and is given a MyViewFlows instance.
 */
package com.misadex;

import com.obdario.chat.view.viewflow.MyViewFlows;

public interface ViewFlowListener extends MyViewFlows.FlowListener {
    void onScrollChanged(int l, int t, int oldl, int oldt);

    void setViewFlows(MyViewFlows viewFlows);
}
