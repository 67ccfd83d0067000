/*
 * Turns each screen action into an HTTP call and routes the answer to whichever view interface the
 * held screen implements. Each action hands request a Call that runs on the shared pool and an
 * Answer lambda. request posts the outcome to the main thread, checks transport, status and errno,
 * and passes the body on or turns it into an ApiError for fail. Most actions record friendId,
 * which sendGiftToFriend later sends to. detachView and release null the view, which silences
 * every later answer.
 */
package com.misadex;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.obdario.chat.data.IntimacyGoodNumResult;
import com.obdario.chat.data.IntimacyMaskResult;
import com.obdario.chat.data.bean.IntimacySettingData;
import com.obdario.chat.data.bean.IntimacySpaceResult;
import com.obdario.chat.entity.CallendAppraiseBean;
import com.obdario.chat.entity.CallendBean;
import com.obdario.chat.entity.Gift;
import com.obdario.model.entity.EditIntimacyBean;
import com.obdario.model.entity.HBaseBean;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Presenter of the intimacy, good-number, call-appraise and chat-gift screens. It registers
 * itself with the screen on construction, runs each request off the main thread and hands the
 * parsed answer (or the server's error) back to the screen's view contract on the main thread.
 * After detachView/release, late answers are dropped.
 */
public class ChatPresenter implements IntimacyPresenter {
    /**
     * Static, so every presenter shares one cached pool; threads are created as requests arrive
     * and reused when idle.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so every answer and every error reaches the view on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Typed Object because one presenter serves several unrelated view interfaces; each callback
     * checks the type before casting.
     */
    public Object view;
    /** The chat partner of the screen, from the last request that named one. */
    public String friendId = "";

    /**
     * Only the first matching interface in this order gets setPresenter. A view matching none
     * still receives answers through the instanceof checks below.
     */
    public ChatPresenter(Object view) {
        this.view = view;
        if (view instanceof ViewContract) {
            ((ViewContract<IntimacyPresenter>) view).setPresenter(this);
        } else if (view instanceof GoodNumberView) {
            ((GoodNumberView) view).setPresenter(this);
        } else if (view instanceof GiftDetailView) {
            ((GiftDetailView) view).setPresenter(this);
        } else if (view instanceof RecentTagCallback) {
            // the conversation list uses its presenter (refresh flag) before its first loadData
            ((RecentTagCallback) view).setPresenter(this);
        }
    }

    interface Call {
        HttpClient.HttpResult run();
    }

    /**
     * Receives the body only after it passed the errno check, on the main thread; anything it
     * throws reaches fail with code -1.
     */
    interface Answer {
        void onBody(String body) throws Exception;
    }

    /** Runs the request; an answer with errno 0 goes to onBody, anything else to fail(). */
    public void request(final Call call, final Answer answer) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A thrown exception leaves result null, so it takes the same path as a failed
                // connection.
                HttpClient.HttpResult result = null;
                try {
                    result = call.run();
                } catch (Exception ignored) {
                }
                final HttpClient.HttpResult r = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked when the post runs, so an answer arriving after detachView or
                        // release is dropped.
                        if (view == null) return;
                        // No result, a transport failure, a non-200 status or a blank body all
                        // give the same network error, always with code 404.
                        if (r == null || !r.success || r.statusCode != 200 || StringUtils2.isBlank(r.body)) {
                            fail(new ApiError(404, "网络异常，请检查网络"));
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(r.body);
                            // A body without errno counts as success; {"errno":1001,"content":"x"}
                            // gives fail(ApiError(1001, "x")).
                            int errno = json.optInt("errno", 0);
                            if (errno != 0) {
                                fail(new ApiError(errno, json.optString("content")));
                                return;
                            }
                            answer.onBody(r.body);
                        } catch (Exception e) {
                            // Catches both invalid JSON and exceptions thrown by the answer
                            // callback; the message may be null.
                            fail(new ApiError(-1, e.getMessage()));
                        }
                    }
                });
            }
        });
    }

    /**
     * Only the first matching interface receives the error, and a view matching none gets nothing.
     * ViewContract, checked last, receives it through attachView.
     */
    public void fail(ApiError error) {
        if (view instanceof IntimacyView) {
            ((IntimacyView) view).onError(error);
        } else if (view instanceof GoodNumberView) {
            ((GoodNumberView) view).onError(error);
        } else if (view instanceof GiftDetailView) {
            ((GiftDetailView) view).onRequestFailed(error);
        } else if (view instanceof ViewContract) {
            ((ViewContract<?>) view).attachView(error);
        }
    }

    /**
     * Type-token parsing for generic wrappers such as HBaseBean<IntimacyMaskResult>, which a class
     * literal cannot express.
     */
    public static <T> T parse(String body, Type type) {
        return JsonUtils.fromJsonType(body, type);
    }

    /**
     * Unlike ChatModuleManager.text, null becomes "", so request parameters never carry null or
     * "null".
     */
    public static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    @Override
    public void loadIntimacyDetail(final String userId) {
        // Recorded before the request, so sendGiftToFriend uses this partner even if the request
        // fails.
        friendId = userId;
        // Both callbacks run on every success: the space first, then the friendly detail, parsed
        // from the same body.
        request(() -> HttpApi.getIntimacyDetails(userId), body -> {
            if (view instanceof IntimacyView) {
                // each version's detail screen takes the reply in the form it binds: the space
                // (IntimacyDetailActivity) or the friendly detail (KXQIntimacyDetailActivity)
                ((IntimacyView) view).onIntimacySpaceLoaded(JsonUtils.fromJson(body, IntimacySpaceResult.class));
                ((IntimacyView) view).onDetailLoaded(JsonUtils.fromJson(body, com.obdario.chat.entity.UserinfoFriendlyBean.class));
            }
        });
    }

    @Override
    public void loadIntimacyMask(final String friendId) {
        this.friendId = friendId;
        request(() -> HttpApi.fetchIntimacyMarkList(friendId), body -> {
            if (view instanceof IntimacyView) {
                HBaseBean<IntimacyMaskResult> bean = parse(body, new TypeToken<HBaseBean<IntimacyMaskResult>>() {}.getType());
                ((IntimacyView) view).onLoadSuccess(bean);
            }
        });
    }

    @Override
    public void editIntimacy(final String action, final String friendId, final String title, final Object markId, final String imgUrl) {
        // Unlike the load methods, this action does not record friendId; a null markId goes as "".
        request(() -> HttpApi.intimacyMarkAction(action, friendId, title, text(markId), imgUrl), body -> {
            if (view instanceof IntimacyView) {
                ((IntimacyView) view).onEditSuccess(JsonUtils.fromJson(body, EditIntimacyBean.class));
            }
        });
    }

    @Override
    public void loadIntimacySettings(final String friendId) {
        this.friendId = friendId;
        request(() -> HttpApi.fetchIntimacySetting(friendId), body -> {
            if (view instanceof IntimacySettingView) {
                HBaseBean<List<List<IntimacySettingData>>> bean = parse(body,
                        new TypeToken<HBaseBean<List<List<IntimacySettingData>>>>() {}.getType());
                ((IntimacySettingView) view).onSettingsLoaded(bean);
            }
        });
    }

    @Override
    public void setChatBubble(final String friendId, final Object settingType, final Object status) {
        this.friendId = friendId;
        // The status is converted once, on the caller's thread, before the request is queued.
        final int state = StringUtils.parseInt(text(status));
        request(() -> HttpApi.updateIntimacySetting(friendId, text(settingType), state), body -> {
            if (view instanceof IntimacySettingView) {
                // the setting screen applies the toggled row in onSettingsError, its answer callback
                ((IntimacySettingView) view).onSettingsError(JsonUtils.fromJson(body, HBaseBean.class));
            } else if (view instanceof IntimacyView) {
                ((IntimacyView) view).onBaseResult(JsonUtils.fromJson(body, HBaseBean.class));
            }
        });
    }

    @Override
    public void loadGoodNum(final String friendId, final Object type, final Object page) {
        this.friendId = friendId;
        // The page's text is parsed as the list offset; the reply is parsed before the view check.
        final int offset = StringUtils.parseInt(text(page));
        request(() -> HttpApi.fetchGoodNumberList(friendId, text(type), offset), body -> {
            HBaseBean<IntimacyGoodNumResult> bean = parse(body, new TypeToken<HBaseBean<IntimacyGoodNumResult>>() {}.getType());
            if (view instanceof GoodNumberView) {
                ((GoodNumberView) view).onGoodNumberLoaded(bean);
            } else if (view instanceof IntimacyView) {
                ((IntimacyView) view).onGoodNumListLoaded(bean);
            }
        });
    }

    @Override
    public void selectGoodNum(final String friendId, final Object numberId) {
        this.friendId = friendId;
        request(() -> HttpApi.receiveGoodNumber(friendId, text(numberId)), body -> {
            if (view instanceof IntimacyView) {
                ((IntimacyView) view).onSelectGoodNumSuccess(JsonUtils.fromJson(body, HBaseBean.class));
            }
        });
    }

    @Override
    public void loadCallend(final Object roomId, final Object times) {
        request(() -> ApiRequests.endCall(text(roomId), text(times)), body -> {
            if (view instanceof AppraiseView) {
                ((AppraiseView) view).onGiftsLoaded(JsonUtils.fromJson(body, CallendBean.class));
            }
        });
    }

    @Override
    public void submitCallAppraise(final Object roomId, final Object times, final Object userId, final String level, final String content) {
        request(() -> ApiRequests.submitCallAppraise(text(roomId), text(times), text(userId), level, content), body -> {
            if (view instanceof AppraiseView) {
                ((AppraiseView) view).onAppraiseSuccess(JsonUtils.fromJson(body, CallendAppraiseBean.class));
            }
        });
    }

    @Override
    public void loadCallProductList() {
        request(() -> HttpApi.fetchCallProductList(), body -> {
            if (view instanceof IntimacyView) {
                ((IntimacyView) view).onHBaseResult(JsonUtils.fromJson(body, HBaseBean.class));
            }
        });
    }

    @Override
    public void addBlackList(final String userId) {
        friendId = userId;
        request(() -> HttpApi.addIntimacyBlack(userId), body -> {
            if (view instanceof IntimacyView) {
                ((IntimacyView) view).onBaseResult(JsonUtils.fromJson(body, HBaseBean.class));
            }
        });
    }

    /** Sends one gift; a blind box id, when present, is the gift sent. */
    @Override
    public void sendGift(final Object giftId, final String receiverId, final String scene) {
        // Always one gift, with fixed extra parameters; the receiver becomes friendId for later
        // sendGiftToFriend calls.
        friendId = receiverId;
        request(() -> HttpApi.sendGift(receiverId, text(giftId), "1", "", "", "0", scene), body -> giftSent(body));
    }

    @Override
    public void sendGiftToFriend(final Object giftId, final Object blindBoxId) {
        // The blind box id wins when its text is non-empty: gift 7 with blind box 12 sends 12;
        // with a null blind box, 7.
        final String id = StringUtils2.isNotEmpty(text(blindBoxId)) ? text(blindBoxId) : text(giftId);
        // Goes to the friendId of the last request that set one, or "" if none did; the scene is
        // always "chat".
        request(() -> HttpApi.sendGift(friendId, id, "1", "", "", "0", "chat"), body -> giftSent(body));
    }

    /**
     * Runs inside an Answer, so a JSON error here reaches fail; a reply without data still calls
     * the view, with a null gift.
     */
    public void giftSent(String body) throws Exception {
        JSONObject json = new JSONObject(body);
        JSONObject data = json.optJSONObject("data");
        Gift gift = data == null ? null : JsonUtils.fromJson(data.toString(), Gift.class);
        if (view instanceof GiftDetailView) {
            ((GiftDetailView) view).onGiftSubmit(gift);
        } else if (view instanceof BubbleGiftView) {
            ((BubbleGiftView) view).onGiftInfoChanged(gift);
        }
    }

    @Override
    public void requestUserInfo(final String userId) {
        friendId = userId;
        request(() -> HttpApi.getUserInfoFriendly(userId), body -> {
            com.obdario.chat.entity.UserinfoFriendlyBean bean = JsonUtils.fromJson(body, com.obdario.chat.entity.UserinfoFriendlyBean.class);
            if (view instanceof IntimacyView) {
                ((IntimacyView) view).onDetailLoaded(bean);
            } else if (view instanceof com.obdario.chat.view.FloatingUserView) {
                // The floating call views only need the caller's avatar.
                com.obdario.user.model.UserInfo info = new com.obdario.user.model.UserInfo();
                // The id comes from the request, not the reply, so the view gets it even when data
                // is missing.
                info.setUserid(userId);
                if (bean != null && bean.getData() != null) {
                    info.setAvatar(bean.getData().getAvatar());
                }
                ((com.obdario.chat.view.FloatingUserView) view).onUserInfoLoaded(info);
            }
        });
    }

    @Override
    public void handleError(String message) {
        fail(new ApiError(-1, message));
    }

    @Override
    public void onVideoCallError(String message) {
        // The call screens' info panel reports its follow tap here with the peer's id: CallViewBinder
        // follows and answers the screen's onAddFollowResult.
        if (view instanceof AddFollowListener) {
            // A new binder for each tap; here the message is the peer id, and no error is
            // reported.
            new CallViewBinder((AddFollowListener) view).addFollow(message);
            return;
        }
        fail(new ApiError(-1, message));
    }

    @Override
    public void openSetting(String key) {
        // Only stores true under the key; nothing goes to the server.
        PrefsUtils.putBoolean(key, true);
    }

    /** The notice list's requests, run by a CallViewBinder bound to the same list view. */
    public CallViewBinder noticeBinder;

    /** Whether the list's refresh is under way. */
    public boolean refreshing;

    /**
     * Created once, on first use, and only for a RecentTagCallback view; otherwise null, and the
     * callers then do nothing.
     */
    public CallViewBinder noticeBinder() {
        if (noticeBinder == null && view instanceof RecentTagCallback) {
            noticeBinder = new CallViewBinder((RecentTagCallback) view);
            // The binder sets itself as the view's presenter; the view keeps this one.
            ((RecentTagCallback) view).setPresenter(this);
        }
        return noticeBinder;
    }

    /** The notice list's first data: the accost count and the cached ad message. */
    @Override
    public void loadData() {
        CallViewBinder binder = noticeBinder();
        if (binder != null) {
            binder.loadData();
        }
    }

    /** Asks which of the listed users were deleted; the list removes those the server names. */
    @Override
    public void uploadUserIds(Object userIds) {
        CallViewBinder binder = noticeBinder();
        if (binder != null) {
            binder.uploadUserIds(userIds);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Only records the flag; no request is started or stopped here.
        this.refreshing = refreshing;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void release() {
        view = null;
        // Removes queued posts so they never run. Requests still running on the pool post again
        // afterwards and stop at the null view check.
        mainHandler.removeCallbacksAndMessages(null);
    }
}
