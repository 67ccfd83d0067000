package com.obdario.game.activity;

import com.makx.liv.R;
import com.misadex.ApiError;
import com.misadex.ErrorToast;
import com.misadex.FetchGameJoinTask;
import com.misadex.ResultCallback7;
import com.obdario.game.model.GameJoinBean;
import com.obdario.game.view.GameMatchAvatarView;
import com.obdario.game.view.GameMatchRadarView;
import com.obdario.view.BaseObdaRioActivity;

/**
 * The game matching screen: joins the game (start_game for the extra "game_id") and pulses its
 * radar with the other players' avatars until the server's match message arrives; that message
 * opens the game room (GameMessageHelper, while this screen is in front). A failed join closes it.
 */
public class GameMatchLoadingActivity extends BaseObdaRioActivity {
    public static final String KEY_GAME_ID = "game_id";
    public GameMatchRadarView radarView;
    public GameMatchAvatarView avatarView;
    public String gameId;

    @Override
    public int initContentView() {
        return R.layout.activity_game_match_loading;
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        radarView = findViewById(R.id.game_match_radar);
        avatarView = findViewById(R.id.game_match_avatars);
    }

    @Override
    public void initDatas() {
        gameId = getIntent().getStringExtra(KEY_GAME_ID);
        // The circles are built before the join request, so they show while it runs.
        radarView.buildCircles();
        // A missing extra is sent as an empty id rather than null.
        new FetchGameJoinTask(gameId == null ? "" : gameId, new ResultCallback7<GameJoinBean>() {
            @Override
            public void onSuccess(GameJoinBean result) {
                // An answer that comes after the screen closes, or has no avatars, leaves the
                // radar as it is.
                if (!isFinishing() && result != null && result.getAvatar_list() != null) {
                    avatarView.setAvatars(result.getAvatar_list());
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (error != null) {
                    ErrorToast.show(error.getMessage());
                }
                // Any failure closes the screen, whether or not there was an error to show.
                finish();
            }
        }).execute();
    }
}
