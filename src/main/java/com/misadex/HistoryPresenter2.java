/*
 * Presenter for chat history screens that loads either the dates with history or the picture and
 * video history of a chat and passes the result to its bound view. Each constructor binds one view
 * and registers itself as that view's presenter. The other view stays null, so results meant for
 * it are dropped.
 */
package com.misadex;

import com.obdario.chat.data.bean.ChatDateHistoryResult;
import com.obdario.chat.data.bean.ChatPicVideoHistoryResult;

public class HistoryPresenter2 implements ChatHistoryPresenter {

    public ChatHistoryView dateView;
    public HistoryVideoPicView pictureVideoView;


    @Override
    public void start() {
    }

    public HistoryPresenter2(ChatHistoryView dateView) {
        this.dateView = dateView;
        dateView.setPresenter(this);
    }

    public HistoryPresenter2(HistoryVideoPicView pictureVideoView) {
        this.pictureVideoView = pictureVideoView;
        pictureVideoView.setPresenter(this);
    }

    @Override
    public void recordLongEvent(String userId, long chatId) {
        // Results go to the picture and video view together with the result's start time.
        new ChatPicVideoHistoryTask(new ResultCallback7<ChatPicVideoHistoryResult>() {
            @Override
            public void onSuccess(ChatPicVideoHistoryResult result) {
                if (pictureVideoView != null) {
                    pictureVideoView.showHistoryPics(result.getHistoryVideoPicModels(), result.getStartTime());
                }
            }

            @Override
            public void onFailure(ApiError error) {

            }
        }, userId, chatId).execute();
    }

    @Override
    public void detachView() {
        // Clearing both views makes any result that arrives later skip its view update.
        dateView = null;
        pictureVideoView = null;
    }

    @Override
    public void recordEvent(String userId) {
        new ChatDateHistoryTask(new ResultCallback7<ChatDateHistoryResult>() {
            @Override
            public void onSuccess(ChatDateHistoryResult result) {
                if (dateView != null) {
                    dateView.showChatHistoryDates(result.getChatHistoryDateBeans());
                }
            }

            @Override
            public void onFailure(ApiError error) {

            }
        }, userId).execute();
    }
}
