/*
 * Callback interface a view for LoveHistoryPresenter implements; it receives the history result,
 * one detail entity, a comment-deletion result, and detail lists with their cursor.
 */
package com.misadex;

import com.rensavio.obdario.history.api.data.LoveHistoryResult;
import com.rensavio.obdario.history.api.data.StoryCommentDeleteResult;
import com.rensavio.obdario.history.model.LoveHistoryDetailEntity;

import java.util.List;

public interface LoveHistoryView extends ViewContract<LoveHistoryPresenter> {
    void onHistoryResult(LoveHistoryResult result);
    void onDetailLoaded(LoveHistoryDetailEntity entity);
    void onCommentDeleted(StoryCommentDeleteResult result);
    void onDetailListLoaded(List<LoveHistoryDetailEntity> list, String cursor);
}
