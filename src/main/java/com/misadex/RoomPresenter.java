/*
 * Presenter for a chat room that turns view events into background requests and sends each result
 * to a view. Each constructor sets one of three views (ad, room or game tip) and registers itself
 * with it, so the other two stay null. Every handler starts one task with an anonymous callback.
 * Each callback that uses a view checks it for null first, so results arriving after detachView
 * are dropped. No state beyond the three view references is kept between calls.
 */
package com.misadex;

import androidx.annotation.NonNull;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.module.match.api.data.MatchQuickMsgListData;
import com.obdario.airdrop.entity.CallAirDropResult;
import com.obdario.airdrop.entity.request.CallAirDropRequest;
import com.obdario.chat.asynctask.CheckRedPacketAsynacTask;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.entity.GameInfoEntity;
import com.obdario.chat.entity.Gift;
import com.obdario.common.entity.BottomMenuBean;
import com.obdario.family.data.bean.RoomUserStatusBean;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.nearby.entity.AdInfo;
import com.obdario.user.model.UserInfo;

import java.util.Map;

/**
 * 房间信息presenter
 */
public class RoomPresenter implements ChatEventCallback {
    /**
     * Only the view passed to the chosen constructor is set. For example, a presenter built with
     * an AdView drops onRoomJoinResult results, because roomView is null.
     */
    public ChatRoomCallback roomView;
    public GameTipView chatView;
    public AdView adView;

    /**
     * The view must be non-null, or the setPresenter call throws a NullPointerException.
     */
    public RoomPresenter(AdView adView) {
        this.adView = adView;
        this.adView.setPresenter(this);
    }

    public RoomPresenter(ChatRoomCallback roomView) {
        this.roomView = roomView;
        this.roomView.setPresenter(this);
    }

    public RoomPresenter(GameTipView chatView) {
        this.chatView = chatView;
        this.chatView.setPresenter(this);
    }

    /**
     * Nothing is loaded on start; every request is driven by a later view event.
     */
    @Override
    public void start() {

    }

    @Override
    public void showRedPacketDialog(String type, String toUserId, String roomId) {
        // The room id goes to the task constructor, while type and toUserId are passed as execute
        // params in that order.
        new StringRequestTask5(new AsyncTaskCallback2() {
            @Override
            public void doAfterAscTask(int optCode, Map<String, Object> callBackData) {
                // The instanceof test also rejects a missing "result" key, since null is never an
                // instance, so only a String result becomes a toast.
                if (roomView != null && callBackData != null && callBackData.get("result") instanceof String) {
                    roomView.showToast2((String) callBackData.get("result"));
                }
            }
        }, roomId).execute(type, toUserId);
    }

    @Override
    public void showGiftDialog(String message, String roomId, String second) {
        // The callback ignores optCode and reads only the resultStr entry as the title.
        new HttpRequestTask(new AsyncTaskCallback2() {
            @Override
            public void doAfterAscTask(int optCode, Map<String, Object> callBackData) {
                if (chatView != null) {
                    String title = (String) callBackData.get("resultStr");
                    chatView.showTitle(title);
                }
            }
        }, 81).executeTask(roomId, message, second);
    }

    @Override
    public void onGiftSendSuccess(String familyId, String sort) {
        // The fixed "0" and "1000" arguments sit between familyId and sort. The callback shows
        // resultStr as a warning in the game tip view.
        new FamilyMemberListTask(new AsyncTaskCallback2() {
            @Override
            public void doAfterAscTask(int optCode, Map<String, Object> callBackData) {
                if (chatView != null) {
                    String answerWarn = (String) callBackData.get("resultStr");
                    chatView.showWarning(answerWarn);
                }
            }
        }).executeTask(familyId, "0", "1000", sort);
    }

    @Override
    public void onRoomClosed(String type) {
        // The adInfo entry is read before the view check, so it is cast even when no ad view is
        // attached. A missing entry reaches onAdInfo as null.
        new AdInfoTask(new AsyncTaskCallback2() {
            @Override
            public void doAfterAscTask(int optCode, Map<String, Object> callBackData) {
                AdInfo adInfo = (AdInfo) callBackData.get("adInfo");
                if (adView != null) {
                    adView.onAdInfo(adInfo);
                }
            }
        }, 11).executeTask(String.valueOf(type));
    }

    @Override
    public void onFollowChanged(String roomId, String userId) {
        // Failures are ignored; only a non-null result with non-null info updates the room view.
        new RoomUserStatusTask(new ResultCallback7<RoomUserStatusBean>() {

            @Override
            public void onSuccess(RoomUserStatusBean result) {
                if (roomView != null && result != null && result.getInfo() != null) {
                    roomView.showRoomUserStatus(result.getInfo());
                }
            }

            @Override
            public void onFailure(ApiError error) {

            }
        }
                , roomId, userId).executeTask();
    }

    @Override
    public void detachView() {
        // Tasks already started are not cancelled here and still complete; these nulls only stop
        // their results from reaching a view.
        this.adView = null;
        this.roomView = null;
        this.chatView = null;
    }

    @Override
    public void onLiveStatusChanged(String familyId, String type, String userId, String role) {
        // The four strings are passed on in the order received, and resultStr is shown as the
        // subtitle.
        new FamilyMedalListTask(new AsyncTaskCallback2() {
            @Override
            public void doAfterAscTask(int optCode, Map<String, Object> callBackData) {
                if (chatView != null) {
                    String msg = (String) callBackData.get("resultStr");
                    chatView.showSubtitle(msg);
                }
            }
        }, 9).executeTask(familyId, type, userId, role);
    }

    @Override
    public void onRoomJoinResult(String roomId, String msgId, String userId,
                                 String toUserId, String gameType, String type, boolean isShow) {
        // roomId is the last of the six string arguments here, after type, although it is this
        // method's first parameter.
        new GameInfoTask(msgId, userId, toUserId, gameType, type, roomId
                , new ResultCallback7<GameInfoEntity>() {

            @Override
            public void onSuccess(GameInfoEntity result) {
                if (result == null || result.getData() == null) {
                    return;
                }
                // Type "3" with isShow true skips display even for valid data. Type "3" with
                // isShow false still shows the game info.
                if ("3".equals(type) && isShow) {
                    return;
                }
                if (roomView != null) {
                    roomView.showGameInfo(result.getData());
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (roomView != null) {
                    roomView.attachView(error);
                }
            }
        }).executeTask();
    }

    @Override
    public void showToast(String airdropId) {
        // airdropId is captured by both callbacks, so the success result and any prompt carry the
        // same id.
        new BaseBeanTask3(new ResultCallback7<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                if (roomView != null) {
                    roomView.showResult(airdropId, result);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                // Codes above 5000 go to showPrompt along with the airdropId and return early. Codes of
                // 5000 or less use the generic attachView path.
                if (roomView != null) {
                    //show error
                    if (error.getCode() > 5000) {
                        roomView.showPrompt(airdropId, error.getMessage(), error.getCode());
                        return;
                    }
                    roomView.attachView(error);
                }
            }

        }, airdropId).executeTask();
    }

    @Override
    public void onRedPacketReceived(String comeFrom, final LiveRedPacket liveRedPacket) {
        // A null packet returns before any request, because its packet id is needed to build the
        // task.
        if (liveRedPacket == null) {
            return;
        }
        new CheckRedPacketAsynacTask(new ResultCallback7<CheckRedPacketAsynacTask.CheckRedPacketBean>() {
            @Override
            public void onSuccess(CheckRedPacketAsynacTask.CheckRedPacketBean result) {
                if (roomView != null) {
                   roomView.showRedPacket(liveRedPacket,result);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (roomView != null) {
                    roomView.attachView(error);
                }
            }
        }, liveRedPacket.getPacketsid(), comeFrom).executeTask();
    }

    @Override
    public void onUserInfoUpdated(String comeFrom, String roomId) {
        // The trailing true is a fixed flag for BottomMenuTask. Menu data is shown only when both
        // the result and its data are non-null.
        new BottomMenuTask(new ResultCallback7<BottomMenuBean>() {
            @Override
            public void onSuccess(BottomMenuBean result) {
                if (roomView != null && result != null && result.getData() != null) {
                    roomView.showMenu(result.getData());
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (roomView != null) {
                    roomView.attachView(error);
                }
            }
        }, comeFrom, roomId, true).executeTask();
    }

    @Override
    public void onRoomNotice(String roomId, final String gameType) {
        new GameDetailTask("room", gameType, roomId
                , new ResultCallback7<GameEntity>() {

            @Override
            public void onSuccess(GameEntity result) {
                if (result == null || result.getData() == null) {
                    // A success without a game goes the failure way, so another invite can be sent.
                    onFailure(new ApiError(404, "网络异常，请检查网络"));
                    return;
                }
                if (roomView != null) {
                    GameEntity.Game game = result.getData();
                    // The status is forced to "1" and the type replaced with the requested
                    // gameType before display, whatever the response held.
                    game.setGamestatus("1");
                    game.setGametype(gameType);
                    roomView.showGame(game);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (roomView != null) {
                    // An empty GameEntity is attached as error data before the view gets the
                    // error, including for the 404 raised from onSuccess.
                    error.setData(new GameEntity());
                    roomView.attachView(error);
                }
            }
        }).executeTask();
    }

    @Override
    public void onGiftSent(String userId,final Gift gift, final String gift_type, final boolean save_gift) {
        // A null or blank user id returns without a request, so showGiftSent is never called.
        if (StringUtils2.isNullOrBlank(userId)) {
            return;
        }
        // Only a result that is a UserInfo reaches the view. The final gift, gift_type and
        // save_gift values are passed through unchanged.
        new UserInfoLoader2(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTask(BaseBean baseBean) {
                if(roomView != null && baseBean instanceof UserInfo){
                    roomView.showGiftSent((UserInfo) baseBean,gift,gift_type,save_gift);
                }
            }
        }).executeTask(userId);
    }

    @Override
    public void onAirDropCall(@NonNull CallAirDropRequest request) {
        // Failures here go to showLoadFailed rather than attachView, unlike the other handlers
        // that report errors.
        new CallAirDropTask(new ResultCallback7<CallAirDropResult>() {
            @Override
            public void onSuccess(CallAirDropResult result) {
                if(roomView != null){
                    roomView.showAirDrop(result.data);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if(roomView != null){
                    roomView.showLoadFailed(error);
                }
            }
        },request).executeTask();
    }

    @Override
    public void onShowMessage(String roomType) {
        // roomType is the only request argument. On success, the list in result.data is handed to
        // the view as is.
        new QuickMessageType(new ResultCallback7<MatchQuickMsgListData>() {

            @Override
            public void onSuccess(MatchQuickMsgListData result) {
                if (roomView != null) {
                    roomView.showQuickMessages(result.data);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (roomView != null) {
                    roomView.attachView(error);
                }
            }
        }, roomType).executeTask();
    }

    @Override
    public void onPrivateChatOpened(String qaid, String aid) {
        // No view is updated when this request finishes, because the callback has no work.
        new PrivateChatOpenTask(new AsyncTaskCallback2() {
            @Override
            public void doAfterAscTask(int optCode, Map<String, Object> callBackData) {
                //nothing to do
            }
        }).executeTask(qaid, aid);
    }
}
