package com.misadex;

import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;

public interface ExpressPanelView {


    /** A listener the chat room screen implements (named in its implements list). */
    public interface PanelListener {
        void onExpressionClick(ExpressionImageInfo info);
    }
}
