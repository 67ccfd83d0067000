package com.misadex;

import android.content.Context;

import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.rensavio.obdario.commonlibrary.bean.PhotoBean;
import com.rensavio.obdario.history.api.data.LoveHistoryCommitBody;

/**
 * The love-story module's presenter (HistoryPresenter3): its screens' requests, which it hands to
 * the app's module service, and the answers it gives back to the attached view.
 */
public interface LoveHistoryPresenter {
    /** Sends a comment on a story; the answer goes to the detail view. */
    void checkDescByUserId(String storyId, String content);

    PhotoBean getLocalImageSize(String localPath);

    /** Loads the module's start data (tabs, texts, limits) for the init view. */
    void refresh();

    void removeComment(String commentId);

    /** Drops every attached view; later answers are discarded. */
    void removeView();

    /** Loads a page of a story's comments for the detail view. */
    void loadStart(String storyId, int offset, int limit);

    /** Asks before leaving (title, message). */
    void doFollow(Context context, String title, String content);

    void storeVideoUrl(String videoUrl, String cover);

    /** A new file path for a camera capture. */
    String getLocalIddUrl();

    /** Loads a page of story posters of a kind for the list view. */
    void getLovingList(String type, int offset, int limit, String timestamp);

    MsUserInfoBean getUserEntity();

    /** Opens an in-app link. */
    void doLope(String url, Context context);

    void doCall2();

    /** Loads a story's detail for the detail view. */
    void removeHistory(String storyId);

    void start();

    /** Copies a picked file into the module's image folder; returns the copy's path. */
    String getLoveHistoryId(String path);

    /** Looks a user up by id for the user view. */
    void loadData(String userId);

    /**
     * Publishes a story from the publish screen. A story with a video goes through
     * MediaDynamicPublishTask, which takes the body's fields in the service's order.
     */
    void sendFromString(LoveHistoryCommitBody body);

    /** The display size of a video of this size. */
    PhotoBean getImageSize(int width, int height);
}
