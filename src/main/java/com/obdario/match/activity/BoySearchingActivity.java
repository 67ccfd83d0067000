package com.obdario.match.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorrerel.tools.SharePreferenceHelp;
import com.makx.liv.R;
import com.misadex.AscTask;
import com.misadex.AsyncTaskCallback;
import com.misadex.CommonUtils;
import com.misadex.ConfigManager2;
import com.misadex.FloatLiveManager;
import com.misadex.HttpApi;
import com.misadex.HttpClient;
import com.misadex.ToastUtil2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.BaseActivity;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 语音速配: joins the random voice-chat queue and waits until the server calls in a matched user
 * (CallRouter opens the voice call while isSearching is set). Quitting leaves the queue through
 * AscTask, which answers with task id 2.
 */
public class BoySearchingActivity extends BaseActivity implements AsyncTaskCallback {

    /** True while this screen is searching: incoming match calls are answered, games are refused. */
    public static boolean isSearching;
    /** True while the server holds this user in the voice match queue (cleared on a quit with errno 0). */
    public static boolean needsReconnect;

    /**
     * doAfterAscTask acts only on this id. Results of AscTask with any other id are dropped.
     */
    public static final int TASK_QUIT = 2;
    /**
     * The errno from start.php that opens the recharge dialog instead of a toast.
     */
    public static final int ERRNO_NO_COINS = 502;

    public Button quitButton;
    public Button muteButton;
    public TextView onlineText;
    /**
     * Mirrors the "mute" preference. It is read in onCreate and written on each toggle, so the
     * choice holds the next time the screen opens.
     */
    public boolean isMuted;

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.quit_btn) {
                quitMatching();
            } else if (view.getId() == R.id.button_mute) {
                isMuted = !isMuted;
                SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("mute", isMuted);
                updateMuteButton();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This check runs before any view or request, so a blocked screen never joins the queue.
        // The return skips the rest of onCreate.
        if (FloatLiveManager.getInstance().isActiveRoomBlockedWithToast()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_boy_searching);
        quitButton = (Button) findViewById(R.id.quit_btn);
        muteButton = (Button) findViewById(R.id.button_mute);
        onlineText = (TextView) findViewById(R.id.online_tv);
        quitButton.setOnClickListener(clickListener);
        muteButton.setOnClickListener(clickListener);
        isMuted = SharePreferenceHelp.getInstance(ApplicationBase.instance).getBooleanValue("mute", false);
        updateMuteButton();
        // Set before the request goes out, so a match call that arrives right after joining finds
        // it already set.
        isSearching = true;
        startMatching();
    }

    /** Asks the server to put this user in the voice match queue; onMatchStarted gets the answer. */
    public void startMatching() {
        new MatchStartTask(this).execute();
    }

    /** errno 0: in the queue. 502: not enough coins, the recharge dialog opens. Otherwise the server's message. */
    public void onMatchStarted(int errno, String content) {
        if (errno == 0) {
            // Only this path keeps the sound playing. Every failure below stops it before showing
            // its message.
            needsReconnect = true;
            return;
        }
        ConfigManager2.getInstance().stopSound();
        if (errno == ERRNO_NO_COINS) {
            CommonUtils.showRechargeDialogWithText(this, "");
        } else if (content != null && content.length() > 0) {
            ToastUtil2.showDefault(content);
        } else {
            ToastUtil2.showDefault(getString(R.string.match_failed));
        }
    }

    /** Leaves the queue; the screen closes once the server confirms (doAfterAscTask). */
    public void quitMatching() {
        // The sound stops at once. The screen stays open, with isSearching still set, until the
        // server confirms. After a failed quit it remains searching but silent.
        ConfigManager2.getInstance().stopSound();
        new AscTask(this).execute();
    }

    @Override
    public void doAfterAscTask(int taskId, Map<String, Object> result) {
        if (taskId != TASK_QUIT) {
            return;
        }
        // "result" may be missing or not an Integer. Only an Integer 0 counts as left the queue.
        // Anything else keeps the screen open.
        Object errno = result.get("result");
        if (errno instanceof Integer && (Integer) errno == 0) {
            // Cleared before finish, so no match call is answered between the confirmation and
            // onDestroy.
            isSearching = false;
            finish();
        } else {
            ToastUtil2.showDefault(getString(R.string.match_quit_failed));
        }
    }

    public void updateMuteButton() {
        if (isMuted) {
            muteButton.setBackgroundResource(R.drawable.ms_sp_boy_sound_close);
            ConfigManager2.getInstance().stopSound();
        } else {
            muteButton.setBackgroundResource(R.drawable.ms_sp_boy_sound_open);
            // Stopped first, so each toggle to unmuted starts the sound from silence.
            ConfigManager2.getInstance().stopSound();
            ConfigManager2.getInstance().playSound(0, 1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not close the screen directly. It leaves the queue the same way as the quit
        // button, and the screen closes only on the server's confirmation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            quitMatching();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Nothing in this class restarts the sound when the screen comes back.
        ConfigManager2.getInstance().stopSound();
    }

    @Override
    public void onDestroy() {
        // Also cleared here, for any close that never reaches doAfterAscTask.
        isSearching = false;
        super.onDestroy();
    }

    /** GET start.php on the chat host; hands errno and content back to the screen. */
    public static class MatchStartTask extends AsyncTask<Void, Integer, Object[]> {
        /**
         * Weak, so a pending request does not keep a closed screen alive.
         */
        public WeakReference<BoySearchingActivity> activityRef;

        public MatchStartTask(BoySearchingActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public Object[] doInBackground(Void... voids) {
            // Stays -1 when the request fails, the status is not 200, or the body is not JSON or
            // has no errno. onMatchStarted then shows content or the generic failure text.
            int errno = -1;
            String content = null;
            HttpClient.HttpResult httpResult = HttpApi.startChat(null, null);
            if (httpResult.success && httpResult.statusCode == 200) {
                try {
                    JSONObject object = new JSONObject(httpResult.body);
                    errno = object.optInt("errno", -1);
                    // Null when the answer has no content.
                    content = object.optString("content", null);
                } catch (Exception ignored) {
                }
            }
            return new Object[]{errno, content};
        }

        @Override
        public void onPostExecute(Object[] result) {
            BoySearchingActivity activity = activityRef.get();
            // A screen that is gone or finishing gets no toast or dialog.
            if (activity != null && !activity.isFinishing()) {
                // result[0] is always the boxed errno set in doInBackground.
                activity.onMatchStarted((Integer) result[0], (String) result[1]);
            }
        }
    }
}
