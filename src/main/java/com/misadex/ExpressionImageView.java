package com.misadex;

import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;

import java.util.List;

/**
 * View callbacks that show the hot and the recent expression image lists, and a single expression
 * image matched to a tag string.
 */
public interface ExpressionImageView extends BasePresenter {

    void showHotExpressions(List<ExpressionImageInfo> expressionImages);

    void showRecentExpressions(List<ExpressionImageInfo> expressionImages);

    void showExpressionImage(String imageTag, ExpressionImageInfo expressionImageInfo);
}
