/*
 * Shows the result of a two-player H5 game in a dialog that cannot be cancelled, and handles the
 * rematch and exit exchange with the opponent. bindResult fills both player panels, the score
 * icons and the outcome banner from a GameH5ResultData, with from_user on the left and to_user on
 * the right. It fetches the opponent's profile asynchronously when it is not cached, and
 * doAfterAscTask fills it in later. The string status is the shared state: clicks and the public
 * show methods change it, and updateResultView turns it into the button's look and, once the
 * opponent has left, a closing countdown.
 */
package com.obdario.game.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import lib.app.asynctask.user.UserInfoAsyncTask;
import com.misadex.AsyncTaskCallback;
import lib.app.im.command.CommandHelper;
import com.misadex.UserInfoDao;
import lib.app.util.text.UserUtils;
import com.misadex.ImageLoader2;
import com.misadex.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import lib.sdk.ext.common.user.UserManager;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.chat.entity.GameInfoEntity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.game.model.GameH5ResultData;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.SetHelpActivity;

import java.util.Timer;
import java.util.TimerTask;
import com.misadex.ImageLoaderManager;

public class GameH5ResultDialog extends BaseDialog implements AsyncTaskCallback {

    /**
     * Used by two switches: bindResult uses them to classify the outcome from the local user's
     * view, and updateResultView reuses them as button states derived from status.
     */
    public static final int RESULT_DRAW = 0;
    public static final int RESULT_WIN = 1;
    public static final int RESULT_LOSE = 2;

    public View contentView;
    public ImageView ivScoreIncreaseLeft;
    public ImageView ivScoreIncreaseRight;
    public ImageView ivAvatarLeft;
    public ImageView ivAvatarRight;
    public ImageView ivWinBg;
    public TextView  tvNameLeft;
    public TextView  tvNameRight;
    public TextView  tvPlayTips;
    public TextView  tvScoreLeft;
    public TextView  tvScoreRight;
    public TextView  tvAgain;
    public TextView  tvBack;
    public ViewGroup layoutTop;
    public ViewGroup rlGameExit;
    public ViewGroup rlAll;
    public RelativeLayout rlAgainTips;
    /**
     * Nicknames are cut to this many characters by UserUtils.truncateName in both bindResult and
     * doAfterAscTask.
     */
    public int       nameMaxLength = 6;

    public GameH5ResultData resultData;
    /**
     * Stays empty until bindResult resolves the other player; sendAgainRequest and sendExitRequest
     * send nothing while it is empty.
     */
    public String           opponentUserId = "";
    /**
     * Both are null until the opponent-left state starts the countdown, and dismiss sets them back
     * to null so a later countdown can be created.
     */
    public Timer            timer;
    public TimerTask        timerTask;
    /**
     * Seconds left before the dialog closes itself; the timer thread decrements it, and it is
     * reset to 10 when the exit overlay hides.
     */
    public long             countdownSeconds = 10;
    // "0" initial, "1" invite sent, "2" invite received, "3" opponent left
    public String           status           = "0";

    /**
     * The layout is inflated and its views bound here, so bindResult can run before show. Back
     * presses and outside touches cannot close the dialog, so it closes only through this class's
     * own paths or an explicit dismiss call.
     */
    public GameH5ResultDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_game_h5_result, null);
        initViews();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismiss() {
        // Without cancelling, the timer thread would keep running and posting ticks that
        // isUnavailable then discards.
        super.dismiss();
        if (timer != null) timer.cancel();
        if (timerTask != null) timerTask.cancel();
        // Nulling both lets the null check in updateResultView schedule a fresh countdown if the
        // opponent-left state is reached again.
        timerTask = null;
        timer = null;
    }

    @Override
    public void dobeforeAscTask() {

    }

    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        // The callback may arrive after the dialog has closed, so views are only updated while it
        // is showing; resultData is set in bindResult before the task is started.
        if (baseBean instanceof UserInfo && context != null && isShowing()) {
            MsUserInfoBean info = (UserInfo) baseBean;
            // The side follows bindResult's placement: the profile of from_user goes left and any
            // other id goes right.
            if (StringUtils.nullToEmpty(info.getUserid()).equals(resultData.getFrom_user())) {
                ImageLoaderManager.getInstance().displayImage(context, (Object) info.getAvatar(), ivAvatarLeft);
                tvNameLeft.setText(UserUtils.truncateName(info.getNickname(), nameMaxLength));
            } else {
                ImageLoaderManager.getInstance().displayImage(context, (Object) info.getAvatar(), ivAvatarRight);
                tvNameRight.setText(UserUtils.truncateName(info.getNickname(), nameMaxLength));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the dialog fills the height while its
        // width comes from getDialogWidth.
        super.setContentView(contentView, new ViewGroup.LayoutParams(getDialogWidth(), -1));
    }

    private void updateResultView() {
        // maps status to the button state: draw = opponent left, win = accept invite, lose = waiting for reply
        int resultType = -1;
        switch (status) {
            case "1":
                resultType = RESULT_LOSE;
                break;
            case "2":
                resultType = RESULT_WIN;
                break;
            case "3":
                resultType = RESULT_DRAW;
                break;
        }
        // Status "0" maps to -1 and matches no case, so the button keeps whatever the layout set
        // until an invite is sent or received.
        switch (resultType) {
            case RESULT_DRAW:
                tvAgain.setText("对方已离开");
                tvAgain.setTextColor(Color.parseColor("#ffffffff"));
                tvAgain.setBackgroundResource(R.drawable.btn_game_exit);
                rlAgainTips.setVisibility(View.GONE);
                // Prevents a second timer when the opponent-left state is reached twice, for
                // example bindResult with reason code 2 followed by showOpponentLeft.
                if (timer == null || timerTask == null) {
                    tvBack.setText("返  回 (" + countdownSeconds + "s)");
                    timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A tick can land after the dialog or activity is gone, so it
                                    // is dropped instead of touching views.
                                    if (isUnavailable()) {
                                        return;
                                    }
                                    // Starting at 10, the count reaches 0 after about ten
                                    // one-second ticks; the dialog then closes and the activity
                                    // finishes.
                                    if (countdownSeconds <= 0) {
                                        dismissAndFinish();
                                    } else {
                                        tvBack.setText("返  回 (" + countdownSeconds + "s)");
                                    }
                                }
                            });
                            // The decrement happens on the timer thread, not inside the posted
                            // runnable.
                            countdownSeconds--;
                        }
                    };
                    timer = new Timer();
                    // The first tick comes after one second, then one every second.
                    timer.schedule(timerTask, 1000, 1000);
                }
                break;
            case RESULT_WIN:
                tvAgain.setText("点击接受");
                tvAgain.setTextColor(Color.parseColor("#ffffffff"));
                tvAgain.setBackgroundResource(R.drawable.btn_game_again_agree);
                rlAgainTips.setVisibility(View.VISIBLE);
                break;
            case RESULT_LOSE:
                tvAgain.setText("等待对方回应");
                tvAgain.setTextColor(Color.parseColor("#FF9B2E06"));
                tvAgain.setBackgroundResource(R.drawable.btn_game_invite);
                rlAgainTips.setVisibility(View.GONE);
                break;
        }
    }

    private void dismissAndFinish() {
        // Skips dismissing when the activity is finishing or destroyed; the finish below still
        // runs in that case.
        if (context != null && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
            this.dismiss();
        }
        // Only SetHelpActivity is finished; with any other Activity only the dialog closes.
        if (context instanceof SetHelpActivity) {
            ((SetHelpActivity) context).finish();
        }
    }

    private boolean isUnavailable() {
        return context == null || ((Activity) context).isFinishing() || ((Activity) context).isDestroyed() || !isShowing();
    }

    private void initViews() {
        ivScoreIncreaseLeft = contentView.findViewById(R.id.iv_score_increase_left);
        ivScoreIncreaseRight = contentView.findViewById(R.id.iv_score_increase_right);
        ivAvatarLeft = contentView.findViewById(R.id.iv_avatar_left);
        ivAvatarRight = contentView.findViewById(R.id.iv_avatar_right);
        ivWinBg = contentView.findViewById(R.id.iv_win_bg);
        tvNameLeft = contentView.findViewById(R.id.tv_name_left);
        tvNameRight = contentView.findViewById(R.id.tv_name_right);
        tvPlayTips = contentView.findViewById(R.id.tv_play_tips);
        tvScoreLeft = contentView.findViewById(R.id.tv_score_left);
        tvScoreRight = contentView.findViewById(R.id.tv_score_right);
        tvAgain = contentView.findViewById(R.id.tv_again);
        tvBack = contentView.findViewById(com.makx.liv.R.id.tv_back);
        layoutTop = contentView.findViewById(R.id.layout_top);
        rlGameExit = contentView.findViewById(R.id.rl_game_exit);
        rlAll = contentView.findViewById(R.id.rl_all);
        rlAgainTips = contentView.findViewById(R.id.rl_again_tips);
        tvAgain.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the idle state sends a rematch invite, and only a received invite can be
                // accepted; while waiting ("1") or after the opponent left ("3") a click does
                // nothing.
                if (status.equals("0")) {
                    sendAgainRequest();
                } else if (status.equals("2")){
                    if (context instanceof SetHelpActivity) {
                        ((SetHelpActivity) context).acceptGameAgain();
                    }
                }
            }
        });
        tvBack.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exit notice is skipped once the opponent has left; the dialog closes either
                // way.
                if (!status.equals("3")) {
                    sendExitRequest();
                }
                dismissAndFinish();
            }
        });
    }

    private void sendAgainRequest() {
        // Needs bindResult to have run with valid players; otherwise status stays "0" and nothing
        // is sent.
        if (resultData != null && !StringUtils.isEmpty(opponentUserId)) {
            // Set before updateResultView so the button switches to its waiting look, and so later
            // clicks on tvAgain are ignored.
            status = "1";
            GameInfoEntity.GameInfo gameInfo = new GameInfoEntity.GameInfo();
            gameInfo.setRoomcode(ApplicationBase.gameRoomCode);
            // Sends the game command with game_status "2" and the room code held in
            // ApplicationBase, addressed only to the opponent.
            gameInfo.setGame_status("2");
            String ascCmd = CommandHelper.buildCommand("game", new GsonParse().toJson(gameInfo));
            CommandHelper.sendCommand("CMD", ascCmd, opponentUserId);
            updateResultView();
        }
    }

    private void sendExitRequest() {
        if (resultData != null && !StringUtils.isEmpty(opponentUserId)) {
            GameInfoEntity.GameInfo gameInfo = new GameInfoEntity.GameInfo();
            gameInfo.setRoomcode(ApplicationBase.gameRoomCode);
            // Same command shape as sendAgainRequest but with game_status "5"; status is not
            // changed because the dialog closes right after.
            gameInfo.setGame_status("5");
            String ascCmd = CommandHelper.buildCommand("game", new GsonParse().toJson(gameInfo));
            CommandHelper.sendCommand("CMD", ascCmd, opponentUserId);
        }
    }

    /**
     * Entry point for a received invite; it is ignored once the dialog or activity is gone, so a
     * late message does not change state.
     */
    public void showAgainAccept() {
        if (isUnavailable()) {
            return;
        }
        status = "2";
        updateResultView();
    }
    /**
     * Entry point for the opponent leaving; it moves to state "3", which starts the closing
     * countdown.
     */
    public void showOpponentLeft() {
        if (isUnavailable()) {
            return;
        }
        status = "3";
        updateResultView();
    }

    public void bindResult(GameH5ResultData gameResultData) {
        // Both player ids are needed to decide the sides and the opponent, so incomplete data is
        // ignored and the dialog keeps its previous content.
        if (gameResultData == null || StringUtils.isEmpty(gameResultData.getFrom_user()) || StringUtils.isEmpty(gameResultData.getTo_user())) {
            return;
        }
        resultData = gameResultData;
        int resultType;
        // An empty winner or "0" means a draw; otherwise the outcome is judged against the
        // logged-in user's id, so a winner equal to that id gives RESULT_WIN.
        if (StringUtils.isEmpty(resultData.getWinner()) || "0".equals(resultData.getWinner())) {
            resultType = RESULT_DRAW;
        } else if (UserManager.getInstance().getUserId().equals(resultData.getWinner())) {
            resultType = RESULT_WIN;
        } else {
            resultType = RESULT_LOSE;
        }
        // The opponent is whichever id is not the local user's: if that user is to_user, the
        // opponent is from_user, otherwise to_user.
        opponentUserId = UserManager.getInstance().getUserId().equals(gameResultData.getTo_user()) ? gameResultData.getFrom_user() : gameResultData.getTo_user();
        MsUserInfoBean opponentInfoBean = new UserInfoDao().getUserInfo(opponentUserId);
        MsUserInfoBean myInfoBean = ApplicationBase.getSelfUserInfo();
        if (opponentInfoBean == null) {
            // opponent not cached locally; result arrives in doAfterAscTask
            new UserInfoAsyncTask(this).startTask(new String[]{opponentUserId});
        }

        // Reason codes 2, 3 and 4 show the exit overlay for two seconds and hide the main panel.
        // Status "3" makes the final updateResultView start the countdown at once, so the delayed
        // runnable resets it to 10 when the panel appears; the label then reads 10s again instead
        // of about 8s.
        if ("2".equals(gameResultData.getReason_code()) || "3".equals(gameResultData.getReason_code()) || "4".equals(gameResultData.getReason_code())) {
            rlGameExit.setVisibility(View.VISIBLE);
            rlGameExit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isShowing()) {
                        countdownSeconds = 10;
                        tvBack.setText("返  回 (" + countdownSeconds + "s)");
                        rlGameExit.setVisibility(View.GONE);
                        rlAll.setVisibility(View.VISIBLE);
                    }
                }
            }, 2000);
            rlAll.setVisibility(View.GONE);
            status = "3";
        } else {
            rlGameExit.setVisibility(View.GONE);
            rlAll.setVisibility(View.VISIBLE);
        }

        // The increase icons put icon_1 on the winner's side and icon_0 on the other side; a draw
        // shows icon_0 on both.
        switch (resultType) {
            case RESULT_DRAW:
                layoutTop.setBackgroundResource(R.drawable.img_draw_popup);
                ivScoreIncreaseRight.setImageResource(R.drawable.icon_0);
                ivScoreIncreaseLeft.setImageResource(R.drawable.icon_0);
                ivWinBg.setVisibility(View.GONE);
                break;
            case RESULT_WIN:
                layoutTop.setBackgroundResource(R.drawable.img_win_popup);
                if (UserManager.getInstance().getUserId().equals(gameResultData.getFrom_user())) {
                    ivScoreIncreaseRight.setImageResource(R.drawable.icon_0);
                    ivScoreIncreaseLeft.setImageResource(R.drawable.icon_1);
                } else {
                    ivScoreIncreaseRight.setImageResource(R.drawable.icon_1);
                    ivScoreIncreaseLeft.setImageResource(R.drawable.icon_0);
                }
                ivWinBg.setVisibility(View.VISIBLE);
                break;
            case RESULT_LOSE:
                layoutTop.setBackgroundResource(R.drawable.img_lose_popup);
                if (UserManager.getInstance().getUserId().equals(gameResultData.getFrom_user())) {
                    ivScoreIncreaseRight.setImageResource(R.drawable.icon_1);
                    ivScoreIncreaseLeft.setImageResource(R.drawable.icon_0);
                } else {
                    ivScoreIncreaseRight.setImageResource(R.drawable.icon_0);
                    ivScoreIncreaseLeft.setImageResource(R.drawable.icon_1);
                }
                ivWinBg.setVisibility(View.GONE);
                break;
        }
        // from_user is always on the left with from_score and to_user on the right with to_score.
        // When the opponent is not cached, that side stays blank until doAfterAscTask fills it.
        if (UserManager.getInstance().getUserId().equals(gameResultData.getFrom_user())) {
            if (opponentInfoBean != null) {
                ImageLoaderManager.getInstance().displayImage(context, (Object) opponentInfoBean.getAvatar(), ivAvatarRight);
                tvNameRight.setText(UserUtils.truncateName(opponentInfoBean.getNickname(), nameMaxLength));
            }
            tvScoreRight.setText(StringUtils.nullToEmpty(gameResultData.getTo_score()));
            ImageLoaderManager.getInstance().displayImage(context, (Object) myInfoBean.getAvatar(), ivAvatarLeft);
            tvNameLeft.setText(UserUtils.truncateName(myInfoBean.getNickname(), nameMaxLength));
            tvScoreLeft.setText(StringUtils.nullToEmpty(gameResultData.getFrom_score()));
        } else {
            if (opponentInfoBean != null) {
                ImageLoaderManager.getInstance().displayImage(context, (Object) opponentInfoBean.getAvatar(), ivAvatarLeft);
                tvNameLeft.setText(UserUtils.truncateName(opponentInfoBean.getNickname(), nameMaxLength));
            }
            tvScoreLeft.setText(StringUtils.nullToEmpty(gameResultData.getFrom_score()));
            ImageLoaderManager.getInstance().displayImage(context, (Object) myInfoBean.getAvatar(), ivAvatarRight);
            tvNameRight.setText(UserUtils.truncateName(myInfoBean.getNickname(), nameMaxLength));
            tvScoreRight.setText(StringUtils.nullToEmpty(gameResultData.getTo_score()));
        }
        tvPlayTips.setText("今日已对决" + gameResultData.getToday_games() + "场");

        // Applies status to the button: for reason codes 2–4 this starts the opponent-left
        // countdown, while the default status "0" changes nothing.
        updateResultView();
    }

}
