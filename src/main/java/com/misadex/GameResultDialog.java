/*
 * Shows the end-of-game card for a two-player game and drives the rematch exchange with the
 * opponent. showResult works out draw, win or loss for the logged-in user, places from_user on the
 * left and to_user on the right, and sets state. refreshButtons maps state to the again-button
 * look, and state "3" starts a one-second timer that closes the dialog when the countdown runs
 * out. The buttons and the showOpponentInvite/showOpponentLeft hooks change state and send game
 * commands to opponentId through ChatFlags. User info that is missing locally arrives later
 * through doAfterAscTask.
 */
package com.misadex;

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

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.obdario.chat.entity.GameInfoEntity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.game.model.GameH5ResultData;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.SetHelpActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 游戏结果
 */
public class GameResultDialog extends BaseDialog implements AsyncTaskCallback {
    /** 左边分数图标 */
    public ImageView leftScoreIcon;
    /** 右边分数图标 */
    public ImageView rightScoreIcon;
    /** 左边头像 */
    public ImageView leftAvatar;
    /** 右边头像 */
    public ImageView rightAvatar;
    /** 胜利背景 */
    public ImageView winBackground;
    /** 左边昵称 */
    public TextView  leftNameText;
    /** 右边昵称 */
    public TextView  rightNameText;
    /** 对决场数文案 */
    public TextView  playTipsText;
    /** 左边分数 */
    public TextView  leftScoreText;
    /** 右边分数 */
    public TextView  rightScoreText;
    /** 再来一次 */
    public TextView  againButton;
    /** 返回 */
    public TextView  backButton;
    /** 结果顶部布局 */
    public ViewGroup layoutTop;
    /** 游戏退出布局 */
    public ViewGroup gameExitLayout;
    /** 游戏结果内容 */
    public ViewGroup allLayout;
    /** 再来一次提示布局 */
    public RelativeLayout againTipsLayout;
    /**
     * Root view inflated in the constructor; bindViews reads every widget from it and onCreate
     * installs it as the dialog content.
     */
    public View          contentView;
    /**
     * 游戏状态，0：发结果，1：发起请求，2：接收请求，3：对方离开
     */
    public String        state                = "0";
    /** 对方id */
    public String        opponentId           = "";
    /**
     * Set by showResult; until then sendExitCommand and requestAgain return without sending.
     */
    public GameH5ResultData gameResult;
    /**
     * 名字最大长度 nameMaxLength
     */
    public int    nameMaxLength = 6;
    /**
     * 计时器
     */
    public Timer     timer;
    /**
     * 计时器任务
     */
    public TimerTask timerTask;
    /**
     * 返回按钮倒计时
     */
    public long      countdown     = 10;

    public GameResultDialog(@NonNull Context context) {
        super(context, com.makx.liv.R.style.commonMyDialog2);
        this.context = context;
        if (this.window != null) {
            this.window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        this.contentView = LayoutInflater.from(context).inflate(com.makx.liv.R.layout.dialog_game_h5_result, null);
        // bindViews must run after this inflation because it looks every widget up in contentView.
        bindViews();
        // Back presses and outside touches are ignored, so the dialog closes only through the back
        // button, the countdown or closeDialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Tells the opponent the player has left by sending a game command with status "5" and the
     * session token as room code. It does nothing before showResult has set gameResult and
     * opponentId.
     */
    public final void sendExitCommand() {
        if (gameResult == null || StringUtils2.isBlank(opponentId)) {
            return;
        }
        GameInfoEntity.GameInfo gameInfo = new GameInfoEntity.GameInfo();
        gameInfo.setRoomcode(ApplicationBase.sessionToken);
        gameInfo.setGame_status("5");
        ChatFlags.sendMessage("CMD",
                                    ChatFlags.buildCommandJson("game", new JsonParser().toJson(gameInfo)),
                                    opponentId);
    }

    /**
     * 展示结果
     * @param resultData
     */
    public void showResult(GameH5ResultData resultData) {
        // A result missing either player id is ignored and leaves the dialog as it was.
        if (resultData == null || StringUtils2.isBlank(resultData.getFrom_user()) ||
        StringUtils2.isBlank(resultData.getTo_user())) {
            return;
        }
        this.gameResult = resultData;
        // 结果，0：平局，1：赢，2：输
        int result = 0;
        // A blank or "0" winner is a draw (0), a winner equal to the logged-in user is a win (1),
        // and any other winner is a loss (2); for example, winner "0" gives 0.
        if (!StringUtils2.isBlank(resultData.getWinner()) && !"0".equals(resultData.getWinner())) {
            if (AppConfig.getInstance().getLoginUserId().equals(resultData.getWinner())) {
                result = 1;
            } else {
                result = 2;
            }
        }
        // The opponent is the side that is not the logged-in user: if the user is to_user it is
        // from_user, otherwise it is to_user.
        this.opponentId = AppConfig.getInstance().getLoginUserId().equals(resultData.getTo_user()) ? resultData.getFrom_user() : resultData.getTo_user();

        MsUserInfoBean opponentUserInfo = new UserInfoStore().getUserInfo(this.opponentId);
        MsUserInfoBean loginUserInfo = ApplicationBase.getUserInfo();
        // When the opponent is not cached locally, UserInfoLoader2 fetches it and doAfterAscTask
        // fills in the avatar and name later; until then those views keep what they showed.
        if (opponentUserInfo == null) {
            //如果本地找不到，就再请求一次
            UserInfoLoader2 infoLoader = new UserInfoLoader2(this);
            infoLoader.execute(this.opponentId);
        }
        //处理展示
        if ("2".equals(resultData.getReason_code()) || "3".equals(resultData.getReason_code()) || "4".equals(resultData.getReason_code())) {
            gameExitLayout.setVisibility(View.VISIBLE);
            gameExitLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skipped if the dialog was closed during the 2 s delay.
                    if (!isShowing()) {
                        return;
                    }
                    // The timer started by refreshButtons has been ticking during the banner, so
                    // the count restarts at 10 when the results appear.
                    countdown = 10;
                    backButton.setText("返  回 (" + countdown + "s)");
                    gameExitLayout.setVisibility(View.GONE);
                    allLayout.setVisibility(View.VISIBLE);
                }
            }, 2000);
            allLayout.setVisibility(View.GONE);
            state = "3";
        } else {
            gameExitLayout.setVisibility(View.GONE);
            allLayout.setVisibility(View.VISIBLE);
        }
        //处理结果展示
        switch (result) {
            // icon_1 marks the winner's side and icon_0 the other side; a draw shows icon_0 on
            // both sides.
            case 0:
                //平局
                //背景图
                layoutTop.setBackgroundResource(com.makx.liv.R.drawable.img_draw_popup);
                rightScoreIcon.setImageResource(com.makx.liv.R.drawable.icon_0);
                leftScoreIcon.setImageResource(com.makx.liv.R.drawable.icon_0);
                winBackground.setVisibility(View.GONE);
                break;
            case 1:
                //胜利
                //背景图
                layoutTop.setBackgroundResource(com.makx.liv.R.drawable.img_win_popup);
                // The logged-in user is on the left when they are from_user, so a win puts icon_1
                // on the left; otherwise it goes on the right.
                if (AppConfig.getInstance().getLoginUserId().equals(resultData.getFrom_user())) {
                    //自己
                    rightScoreIcon.setImageResource(com.makx.liv.R.drawable.icon_0);
                    leftScoreIcon.setImageResource(com.makx.liv.R.drawable.icon_1);
                } else {
                    //对方
                    rightScoreIcon.setImageResource(com.makx.liv.R.drawable.icon_1);
                    leftScoreIcon.setImageResource(com.makx.liv.R.drawable.icon_0);
                }
                winBackground.setVisibility(View.VISIBLE);
                break;
            case 2:
                //失败
                //背景图
                layoutTop.setBackgroundResource(com.makx.liv.R.drawable.img_lose_popup);

                // On a loss icon_1 goes to the opponent's side, the reverse of the win case.
                if (AppConfig.getInstance().getLoginUserId().equals(resultData.getFrom_user())) {
                    //自己
                    rightScoreIcon.setImageResource(com.makx.liv.R.drawable.icon_1);
                    leftScoreIcon.setImageResource(com.makx.liv.R.drawable.icon_0);
                } else {
                    //对方
                    rightScoreIcon.setImageResource(com.makx.liv.R.drawable.icon_0);
                    leftScoreIcon.setImageResource(com.makx.liv.R.drawable.icon_1);
                }
                winBackground.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Scores follow the result data, not who is viewing: from_score is always shown on the
        // left and to_score on the right.
        if (AppConfig.getInstance().getLoginUserId().equals(resultData.getFrom_user())) {
            //自己在左边，对手在右边
            //对手
            if (opponentUserInfo != null) {
                ImageLoaderManager.getInstance().display(context, opponentUserInfo.getAvatar(), rightAvatar);
                // Nicknames are cut to nameMaxLength (6) by CommonUtils.truncate.
                rightNameText.setText(CommonUtils.truncate(opponentUserInfo.getNickname(), nameMaxLength));
            }
            rightScoreText.setText(StringUtils2.nullToEmpty(resultData.getTo_score()));
            //自己
            ImageLoaderManager.getInstance().display(context, loginUserInfo.getAvatar(), leftAvatar);
            leftNameText.setText(CommonUtils.truncate(loginUserInfo.getNickname(), nameMaxLength));
            leftScoreText.setText(StringUtils2.nullToEmpty(resultData.getFrom_score()));
        } else {
            //自己在右边，对手在左边
            //对手
            if (opponentUserInfo != null) {
                ImageLoaderManager.getInstance().display(context, opponentUserInfo.getAvatar(), leftAvatar);
                leftNameText.setText(CommonUtils.truncate(opponentUserInfo.getNickname(), nameMaxLength));
            }
            leftScoreText.setText(StringUtils2.nullToEmpty(resultData.getFrom_score()));
            //自己
            ImageLoaderManager.getInstance().display(context, loginUserInfo.getAvatar(), rightAvatar);
            rightNameText.setText(CommonUtils.truncate(loginUserInfo.getNickname(), nameMaxLength));
            rightScoreText.setText(StringUtils2.nullToEmpty(resultData.getTo_score()));
        }
        //今日对决场数:
        playTipsText.setText("今日已对决" + resultData.getToday_games() + "场");
        // Applies the state chosen above; state "0" after a normal end leaves the again button as
        // the layout defines it.
        refreshButtons();
    }

    /**
     * 刷新按钮等状态栏
     */
    public final void refreshButtons() {
        //刷新再来一次按钮显示
        switch (state) {
            // State "1" shows waiting, "2" shows accept and "3" shows left; "0" and any other
            // value change nothing.
            case "1": //已发起请求，等待对方回应
                handleGameResult(2);
                break;
            case "2": //对方发起请求，可接受
                handleGameResult(1);
                break;
            case "3": //对方已离开
                handleGameResult(0);
                break;
        }
    }

    /**
     * 处理结果，0：对方已离开，1：点击接受，2：等待对方回应
     * @param result
     */
    private void handleGameResult(int result) {
        // Only the left case (0) touches the back button and the timer; the other cases restyle
        // the again button and toggle the rematch tip.
        switch (result) {
            case 0: //离开
                againButton.setText("对方已离开");
                againButton.setTextColor(Color.parseColor("#ffffffff"));
                againButton.setBackgroundResource(com.makx.liv.R.drawable.btn_game_exit);
                againTipsLayout.setVisibility(View.GONE);
                // The timer is created once. A second call while it exists, such as
                // showOpponentLeft after a leave result, reuses it instead of adding another.
                if (timer == null || timerTask == null) {
                    backButton.setText("返  回 (" + countdown + "s)");
                    // The TimerTask runs on the Timer's thread, so view updates are posted to the
                    // UI thread, which needs context to be an Activity; the decrement itself stays
                    // on the timer thread.
                    timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isDialogUnavailable()) {
                                        return;
                                    }
                                    // Each tick, one per second after a 1000 ms delay, lowers
                                    // countdown by one; the first tick that sees it at 0 or below
                                    // closes the dialog.
                                    if (countdown <= 0) {
                                        closeDialog();
                                    } else {
                                        backButton.setText("返  回 (" + countdown + "s)");
                                    }
                                }
                            });
                            countdown--;
                        }
                    };
                    timer = new Timer();
                    timer.schedule(timerTask, 1000, 1000);
                }
                break;
            case 1: //接收
                againButton.setText("点击接受");
                againButton.setTextColor(Color.parseColor("#ffffffff"));
                againButton.setBackgroundResource(com.makx.liv.R.drawable.btn_game_again_agree);
                againTipsLayout.setVisibility(View.VISIBLE);
                break;
            case 2: //等待
                againButton.setText("等待对方回应");
                againButton.setTextColor(Color.parseColor("#FF9B2E06"));
                againButton.setBackgroundResource(com.makx.liv.R.drawable.btn_game_invite);
                againTipsLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 关闭弹框
     */
    public final void closeDialog() {
        // dismiss is skipped when the host Activity is finishing or destroyed, but a
        // SetHelpActivity host is finished either way.
        if (context != null && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
            this.dismiss();
        }
        if (context instanceof SetHelpActivity) {
            ((SetHelpActivity) context).finish();
        }
    }

    /**
     * 弹窗变得不可用，比如context 被销毁
     *
     * @return 是否不可用
     */
    public final boolean isDialogUnavailable() {
        // Assumes context is an Activity; the countdown and the opponent hooks use this check to
        // skip updates once the host or the dialog is gone.
        return this.context == null || ((Activity) context).isFinishing() || ((Activity) context).isDestroyed() || !isShowing();
    }

    @Override
    public void dismiss() {
        // Stopping and clearing the timer here ends the countdown on every way of closing, and
        // lets a later left state start a fresh one.
        super.dismiss();
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = null;
        timer = null;
    }

    @Override
    public void doAfterAscTask(BaseBean bean) {
        // Result of the UserInfoLoader2 started in showResult; ignored once the dialog is closed.
        if (bean instanceof UserInfo) {
            if (context == null || !isShowing()) {
                return;
            }
            UserInfo userInfo = (UserInfo) bean;
            // A user matching from_user goes on the left and any other id on the right, following
            // the side rules of showResult.
            if (StringUtils2.nullToEmpty(userInfo.getUserid()).equals(gameResult.getFrom_user())) {
                ImageLoaderManager.getInstance().display(context, userInfo.getAvatar(), leftAvatar);
                leftNameText.setText(CommonUtils.truncate(userInfo.getNickname(), nameMaxLength));
            } else {
                ImageLoaderManager.getInstance().display(context, userInfo.getAvatar(), rightAvatar);
                rightNameText.setText(CommonUtils.truncate(userInfo.getNickname(), nameMaxLength));
            }
        }
    }


    /**
     * 绑定视图
     */
    public final void bindViews() {
        leftScoreIcon = (ImageView) this.contentView.findViewById(com.makx.liv.R.id.iv_score_increase_left);
        rightScoreIcon = (ImageView) this.contentView.findViewById(com.makx.liv.R.id.iv_score_increase_right);
        leftAvatar = (ImageView) this.contentView.findViewById(com.makx.liv.R.id.iv_avatar_left);
        rightAvatar = (ImageView) this.contentView.findViewById(com.makx.liv.R.id.iv_avatar_right);
        winBackground = (ImageView) this.contentView.findViewById(com.makx.liv.R.id.iv_win_bg);
        leftNameText = (TextView) this.contentView.findViewById(com.makx.liv.R.id.tv_name_left);
        rightNameText = (TextView) this.contentView.findViewById(com.makx.liv.R.id.tv_name_right);
        playTipsText = (TextView) this.contentView.findViewById(com.makx.liv.R.id.tv_play_tips);
        leftScoreText = (TextView) this.contentView.findViewById(com.makx.liv.R.id.tv_score_left);
        rightScoreText = (TextView) this.contentView.findViewById(com.makx.liv.R.id.tv_score_right);
        againButton = (TextView) this.contentView.findViewById(com.makx.liv.R.id.tv_again);
        backButton = (TextView) this.contentView.findViewById(com.makx.liv.R.id.tv_back);
        layoutTop = (ViewGroup) this.contentView.findViewById(com.makx.liv.R.id.layout_top);
        gameExitLayout = (ViewGroup) this.contentView.findViewById(com.makx.liv.R.id.rl_game_exit);
        allLayout = (ViewGroup) this.contentView.findViewById(com.makx.liv.R.id.rl_all);
        againTipsLayout = (RelativeLayout) this.contentView.findViewById(com.makx.liv.R.id.rl_again_tips);
        // The again button sends a rematch invite in state "0". In state "2" it accepts one by
        // restarting the game on a SetHelpActivity host; in states "1" and "3" it does nothing.
        againButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (state.equals("0")) {
                    requestAgain();
                } else if (state.equals("2")) {
                    if (context instanceof SetHelpActivity) {
                        ((SetHelpActivity) context).restartGame();
                    }
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An exit command is sent unless the opponent has already left, then the dialog
                // closes.
                if (!state.equals("3")) {
                    sendExitCommand();
                }
                closeDialog();
            }
        });
    }

    /**
     * 对方发起再来一次请求，显示可接受
     */
    public void showOpponentInvite() {
        // Called when the opponent invites a rematch; switches to the accept state unless the
        // dialog is gone.
        if (isDialogUnavailable()) {
            return;
        }
        state = "2";
        refreshButtons();
    }

    /**
     * 显示对方已离开
     */
    public void showOpponentLeft() {
        // Called when the opponent leaves; switches to the left state, which starts the countdown.
        if (isDialogUnavailable()) {
            return;
        }
        state = "3";
        refreshButtons();
    }

    /**
     * 请求再来一次
     */
    public final void requestAgain() {
        // Needs showResult to have run; state "1" is set before sending so refreshButtons shows
        // the waiting look.
        if (gameResult == null || StringUtils2.isBlank(opponentId)) {
            return;
        }
        //请求状态
        state = "1";
        GameInfoEntity.GameInfo gameInfo = new GameInfoEntity.GameInfo();
        gameInfo.setRoomcode(ApplicationBase.sessionToken);
        // Status "2" is the rematch request; sendExitCommand uses "5" for leaving.
        gameInfo.setGame_status("2");
        ChatFlags.sendMessage("CMD",
                                    ChatFlags.buildCommandJson("game", new JsonParser().toJson(gameInfo)),
                                    opponentId
        );
        refreshButtons();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is sized getDialogWidth() wide and full height.
        super.setContentView(this.contentView, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
    }

}
