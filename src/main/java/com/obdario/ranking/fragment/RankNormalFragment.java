/*
 * Plays a ranked user's voice signature from the list and keeps the adapter's playing row in sync.
 * A tap on the audio-sign view goes through playSoundClick to startPlaySound, which either plays
 * at once or first asks the server through requestPlayPermission. playAudio then stops any current
 * sound, marks the new row and calls resolveAudioFile, whose ready message returns through handler
 * to handleMessage and showAudioDialog, where the activity helper plays the file. stopAudio clears
 * the row mark and helper playback, and also runs on helper error codes and the rank_004 event.
 */
package com.obdario.ranking.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.makx.liv.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.MSAppCommon;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.ranking.activity.RankIndexActivity;
import com.obdario.ranking.adapter.RankNormalUserListAdapter;
import com.obdario.ranking.entity.RankingUser;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.AppLog;
import com.misadex.StringUtils;
import com.misadex.TypeMarker2;
import com.misadex.MessageSoundManager;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.DataLoadTask;
import com.misadex.FileDownloader;
import com.misadex.JsonUtils3;
import com.misadex.PopupDialog;
import com.misadex.WeakHandler;
import com.misadex.AsyncTaskCallback2;
import com.misadex.StorageManager;
import com.misadex.StringUtils2;

import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 正常排行，包含普通排行类型和视频房排行类型
 */
@TypeMarker2
public class RankNormalFragment extends BaseRankSubFragment {
    /**
     * Typed alias of the base adapter, set only when this class's createAdapter builds it;
     * playSoundClick, playAudio and stopAudio check it for null and skip their adapter work when
     * it is unset.
     */
    public RankNormalUserListAdapter adapter3;
    /**
     * Pending path and list position saved by startPlaySound; the permission callback reads these
     * fields when the reply arrives, not values captured at request time.
     */
    public String soundPath;
    public int position;

    @Override
    public BaseQuickAdapter createAdapter() {
        // Builds the adapter only once, so repeated calls return the same instance and the click
        // listener is attached a single time.
        if (adapter == null) {
            adapter = new RankNormalUserListAdapter(R.layout.rank_item_user_normal, dataList);
            adapter3 = (RankNormalUserListAdapter) adapter;
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.audioSignLayout) {
                        RankingUser user = (RankingUser) adapter.getData().get(position);
                        AppLog.log(TAG, "语音播放", "position:" + position);
                        // Header views shift adapter rows, so the header count is added to get the
                        // row index that getPlayingPosition and notifyItemChanged use; with one
                        // header, data index 2 becomes row 3.
                        playSoundClick(user, position + adapter.getHeaderLayoutCount());
                    }
                }
            });

        }
        return adapter;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (rankActivity == null) {
            return;
        }

        // Registers playerListener so helper playback events reach this fragment; nothing is
        // registered if rankActivity is not yet set.
        rankActivity.getHelper().soundListener = playerListener;
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        
        // Drops queued download, ready and error messages so none reach handleMessage after
        // destruction, then unhooks the listener from the helper.
        handler.removeCallbacksAndMessages(null);
        rankActivity.getHelper().soundListener = null;

    }

    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        super.onMessageEvent(event);
        switch (event.getKey()) {
            // Event key rank_004 stops any sound this page is playing.
            case "rank_004":
                AppLog.log(TAG, "刷新图片", "EVENT_CODE_RANK_004 关闭语音播放");
                stopPlaying();
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 监听语音播放状态
     */
    public MessageSoundManager.SoundListener playerListener = new MessageSoundManager.SoundListener() {
        @Override
        public void TrackTimerChange(MessageSoundManager.PlayThread thread, long audioLength, float time) {

        }

        @Override
        public void TrackEventActivated(MessageSoundManager.PlayThread thread, int error) {
            // Error codes -1 and 2 post message 1, which handleMessage turns into stopPlaying;
            // code 1 posts message 2.
            if (error == -1 || error == 2) {
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = error;
                if (handler != null)
                    handler.sendMessage(msg);
            } else if (error == 1) {
                Message msg = new Message();
                msg.what = 2;
                if (handler != null)
                    handler.sendMessage(msg);
            }
        }

        @Override
        public void RecordTimerChange(MessageSoundManager.RecordThread thread, long audioLength, float time) {

        }

        @Override
        public void RecordEventActivated(MessageSoundManager.RecordThread thread, boolean dataOK) {

        }
    };

    @Override
    public void stopPlaying() {
        stopAudio();
    }

    public void playSoundClick(RankingUser user, int position) {
        // Tapping the row that is already playing acts as a toggle and stops it; any other row
        // starts that user's sound.
        if (adapter3 != null && adapter3.getPlayingPosition() == position) {
            stopAudio();
        } else {
            startPlaySound(user.getSignsound(), position, user.getUserid());
        }
    }

    /**
     * 开始播放语音
     *
     * @param path     语音地址
     * @param position 列表中的位置
     * @param userId   用户id
     */
    public void startPlaySound(String path, int position, String userId) {

        // An empty path does nothing, leaving the current sound and the saved fields unchanged.
        if (!StringUtils.isEmpty(path)) {
            soundPath = path;
            this.position = position;
            // When the sign-sound switch is on, playback waits for the server's answer in
            // requestPlayPermission; otherwise it starts immediately.
            if (MSAppCommon.isSignSoundEnabled()) {
                requestPlayPermission(userId);
            } else {
                playAudio(path, position);
            }
        }
    }

    /**
     * 请求播放权限
     */
    public final void requestPlayPermission(String userId) {
        AsyncTaskCallback2 callback = new AsyncTaskCallback2() {
            @Override
            public void doAfterAscTask(int requestId, Map<String, Object> result) {
                // 获取服务器返回的消息内容
                String results = (String) result.get("result");
                try {
                    // An empty or unparsable reply is ignored, so nothing plays and no dialog is
                    // shown.
                    if (StringUtils.isEmpty(results)) {
                        return;
                    }
                    JSONObject jsonObject = JsonUtils3.parseJsonObject(results, false);
                    if (jsonObject == null) {
                        return;
                    }

                    int errno = jsonObject.optInt("errno");
                    // errno 0 grants playback of the saved soundPath and position; any other value
                    // shows the server's dialog instead.
                    if (errno == 0) {
                        playAudio(soundPath, position);
                    } else {
                        String dialog = jsonObject.optString("dialog");
                        Gson gson = new Gson();
                        DialogButton dialogButton = gson.fromJson(dialog, DialogButton.class);
                        if (dialogButton != null) {
                            // The playUserVoice preference is cleared only when the dialog JSON
                            // parses into a DialogButton.
                            SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("playUserVoice", false);
                            new PopupDialog().showDialog(getActivity(), 0, "", dialogButton);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Request id 8601 with the user id as its only argument; the reply arrives in
        // doAfterAscTask above.
        new DataLoadTask(callback, 8601).executeTask(new String[]{userId});
    }

    /**
     * 播放语音
     *
     * @param path 语音地址
     */
    public final void playAudio(String path, int position) {
        // Blank paths are rejected before stopAudio, so a bad request never interrupts the current
        // sound.
        if (StringUtils2.isBlank(path)) {
            return;
        }

        // Stops and unmarks the previous row first so only one sound plays and only one row shows
        // the playing state.
        stopAudio();

        if (getActivity() == null) {
            return;
        }
        AppLog.log(TAG, "语音播放", "path:" + path);
        // Only starts fetching the file; playback begins later when message 2023 reaches
        // handleMessage.
        resolveAudioFile(path, handler);

        if (adapter3 != null) {
            int playingPosition = adapter3.getPlayingPosition();
            adapter3.setPlayingPosition(position);
            AppLog.log(TAG, "语音播放", "mPlayingPosition old:" + playingPosition);
            // stopAudio can return before clearing the mark (detached fragment or no
            // rankActivity), so the old row may still be set and is refreshed here; -1 means no
            // row was playing.
            if (playingPosition != -1) {
                adapter3.notifyItemChanged(playingPosition, "REFRESH_AUDIO_PLAY");
            }
            adapter3.notifyItemChanged(position, "REFRESH_AUDIO_PLAY");
        }

    }
    /**
     * 消息处理
     */
    public static class MessageHandler extends WeakHandler {

        public MessageHandler(Object owner) {
            super(owner);
        }

        @Override
        public void onMessage(Message msg, Object owner) {
            // Only a RankNormalFragment owner, including RankVideoRoomFragment, receives the
            // message; anything else is dropped.
            if (owner instanceof RankNormalFragment) {
                ((RankNormalFragment) owner).handleMessage(msg);
            }
        }
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Message 1 comes from playerListener errors, 2024 also stops playback, and 2023
            // carries the local file path in obj.
            case 1:
                stopPlaying();
                break;
            case 2024:
                stopPlaying();
                break;
            case 2023://音频文件就绪
                String path = (String) msg.obj;
                showAudioDialog(path);
                break;
            default:
                break;
        }
    }


    /**
     * 显示播放画面和播放音频
     *
     * @param path 音频路径
     */
    public void showAudioDialog(String path) {
        if (rankActivity == null) {
            return;
        }
        if (rankActivity.getHelper() == null) {
            return;
        }
        // Switches to speaker output and re-registers playerListener before playFile so events
        // from this playback reach this fragment.
        rankActivity.getHelper().setSpeakerOn(true);
        rankActivity.getHelper().soundListener = playerListener;
        rankActivity.getHelper().playFile(path);
        setAudioPlaying(true);
    }

    /**
     * 根据远程地址得到本地文件路径，远程文件先下载，本地文件直接通知播放
     *
     * @param packageUrl：下载地址路径
     */
    public final void resolveAudioFile(String packageUrl, Handler handler) {
        String fileName = MediaManager.getSimpleFileName(packageUrl);
        String path = StorageManager.audioDir + "/" + fileName;
        // Anything not starting with http is treated as already local, and the ready message 2023
        // is sent at once with the path rebuilt under StorageManager.audioDir, not the original
        // string.
        if (!packageUrl.startsWith("http")) {
            Message msg = Message.obtain();
            msg.what = 2023;
            msg.obj = path;
            handler.sendMessage(msg);
        } else {
            // Remote files are downloaded to that same local path, with handler as the
            // downloader's message target.
            FileDownloader downloader = new FileDownloader(packageUrl, handler);
            downloader.setUrl(packageUrl);
            downloader.setLocalPath(path);
            downloader.start3();
        }
    }

    /** True once a signature sound was started from this page (showAudioDialog). */
    public boolean audioPlaying;

    public void setAudioPlaying(boolean audioPlaying) {
        this.audioPlaying = audioPlaying;
    }

    public final void stopAudio() {
        if (adapter3 == null) {
            return;
        }
        // Each guard returns before touching the helper or the mark: no adapter, no playing row
        // (-1), a detached fragment, or no rankActivity.
        if (adapter3.getPlayingPosition() == -1) {
            return;
        }
        if (isDetached()) {
            return;
        }
        if (rankActivity == null) {
            return;
        }
        if (rankActivity.getHelper() != null) {
            rankActivity.getHelper().stopPlay();
            rankActivity.getHelper().setSpeakerOn(false);
        }

        // The row is read before resetting to -1 so the old row can still be refreshed afterwards.
        final int playingPos = adapter3.getPlayingPosition();
        adapter3.setPlayingPosition(-1);
        if (getActivity() == null) {
            return;
        }
        // The refresh runs on the UI thread whatever thread called stopAudio; without an activity
        // the mark is cleared but the row is not refreshed.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppLog.log(TAG, "语音播放", "playingPos:" + playingPos);
                adapter3.notifyItemChanged(playingPos, "REFRESH_AUDIO_PLAY");
            }
        });

    }

    /**
     * Created with this fragment as owner; it receives resolveAudioFile's ready and download
     * messages and the posted listener events, and onDestroy empties its queue.
     */
    public MessageHandler handler = new MessageHandler(this);
}
