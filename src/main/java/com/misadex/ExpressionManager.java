package com.misadex;

import com.obdario.control.init.ApplicationBase;
import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's collected expressions (custom stickers): an in-memory list the chat panels and the
 * sticker manager screen share (newest first), loaded from the server's list, and collecting a
 * chat picture as a new expression (uploaded by its URL through ExpressPresenter, then put at the
 * head of the list). Panels hear of list changes through EVENT_CODE_0044.
 */
public class ExpressionManager {
    /**
     * Built when the class loads. getInstance and getManagerInstance both return this one object.
     */
    public static final ExpressionManager instance = new ExpressionManager();

    /** The most expressions a user may keep, as the sticker manager screen counts them. */
    public static final int DEFAULT_MAX_COUNT = 300;

    public static ExpressionManager getInstance() {
        return instance;
    }

    public static ExpressionManager getManagerInstance() {
        return instance;
    }

    /**
     * The events and getCachedExpressions hand out this list itself, not a copy, so later changes
     * show through to whoever holds it. The newest expression is at index 0.
     */
    public final List<ExpressionImageInfo> cachedExpressions = new ArrayList<>();
    /**
     * Starts at 300. loadExpressions requests this many, and syncMaxSize trims to it.
     */
    public int maxCount = DEFAULT_MAX_COUNT;
    /**
     * Makes a repeat loadExpressions call do nothing while one is in flight. It is cleared on both
     * success and failure.
     */
    public boolean loading;

    public List<ExpressionImageInfo> getCachedExpressions() {
        return cachedExpressions;
    }

    public int getMaxExpressionCount() {
        return maxCount;
    }

    /** Keeps the list within the maximum count (the oldest go). */
    public void syncMaxSize() {
        // New expressions go in at index 0, so the end holds the oldest. With 302 items and a
        // maximum of 300, the last two are removed.
        while (cachedExpressions.size() > maxCount) {
            cachedExpressions.remove(cachedExpressions.size() - 1);
        }
    }

    public boolean containsFileMd5(String fileMd5) {
        // A null or empty md5 never matches.
        if (StringUtils.isEmpty(fileMd5)) {
            return false;
        }
        for (ExpressionImageInfo info : cachedExpressions) {
            // Calling equals on the argument means an entry whose fileMd5 is null is simply a
            // non-match.
            if (fileMd5.equals(info.fileMd5)) {
                return true;
            }
        }
        return false;
    }

    /** Custom stickers are offered in family and chat rooms while the after-login config carries their settings. */
    public boolean isFamilyEnabled() {
        // A missing after-login config, or one without expression settings, turns custom stickers
        // off.
        return ApplicationBase.getAfterBean() != null && ApplicationBase.getAfterBean().getExpression_conf() != null;
    }

    /**
     * Rooms follow exactly the same setting as families.
     */
    public boolean isRoomEnabled() {
        return isFamilyEnabled();
    }

    /** Loads the user's list (from offset 0, up to the maximum count) and tells the panels. */
    public void loadExpressions() {
        if (loading) {
            return;
        }
        loading = true;
        // Starts from offset 0 with limit maxCount, so at most maxCount expressions come back.
        new ExpressPresenter().requestExpressionList(ExpressionImageInfo.EXPRESS_USER, 0, maxCount, new ResultCallback3<List<ExpressionImageInfo>>() {
            @Override
            public void onSuccess(List<ExpressionImageInfo> result) {
                loading = false;
                // A null result keeps the old list, but the event below is still sent.
                if (result != null) {
                    cachedExpressions.clear();
                    cachedExpressions.addAll(result);
                }
                EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0044", cachedExpressions));
            }

            @Override
            public void onFailure(ApiError error) {
                // On failure there is no event, the list stays as it was, and no caller is told.
                loading = false;
            }
        });
    }

    /** Collects a chat picture sent by the sticker SDK (its image id and md5 given). */
    public void addExpressionWithThumb(String imageUrl, String imageId, String imageMd5, ResultCallback3<ExpressionImageInfo> callback) {
        new ExpressPresenter().saveExpressionByUrl(imageUrl, imageId, imageMd5, collected(callback));
    }

    /** Collects a chat picture by its URL. */
    public void addExpressionByUrl(String imageUrl, ResultCallback3<ExpressionImageInfo> callback) {
        // A collect by URL alone sends empty strings for the image id and the md5.
        new ExpressPresenter().saveExpressionByUrl(imageUrl, "", "", collected(callback));
    }

    public void collectImage(String imageUrl, ResultCallback3<ExpressionImageInfo> callback) {
        addExpressionByUrl(imageUrl, callback);
    }

    public void collectSdkImage(String imageUrl, String imageId, String imageMd5, ResultCallback3<ExpressionImageInfo> callback) {
        addExpressionWithThumb(imageUrl, imageId, imageMd5, callback);
    }

    /**
     * Wraps the caller's callback, which may be null. The list is updated before the caller hears
     * of the result.
     */
    public final ResultCallback3<ExpressionImageInfo> collected(final ResultCallback3<ExpressionImageInfo> callback) {
        return new ResultCallback3<ExpressionImageInfo>() {
            @Override
            public void onSuccess(ExpressionImageInfo info) {
                // If the server succeeds but returns null, nothing is added and no event is sent.
                // The caller still receives the null.
                if (info != null) {
                    // Added at the head without trimming, so the list can grow past maxCount until
                    // syncMaxSize runs.
                    cachedExpressions.add(0, info);
                    EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0044", cachedExpressions));
                }
                if (callback != null) {
                    callback.onSuccess(info);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                // A failed collect leaves the list unchanged.
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        };
    }
}
