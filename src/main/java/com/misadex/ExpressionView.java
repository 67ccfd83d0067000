package com.misadex;

import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;

import java.util.List;

/**
 * View side of the expression screen, bound to its presenter (ExpressionImageView, which ExpressPresenter implements).
 */
public interface ExpressionView extends ViewContract<ExpressionImageView> {
    void showEmpty();
    void showExpressionInfo(ExpressionImageInfo info);
    void showExpressionPage(List<ExpressionImageInfo> parsedData);
    void showExpressions(List<ExpressionImageInfo> data);
}
