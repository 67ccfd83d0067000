/*
 * Plays one video, whose URL, cover and cache directory come from intent extras, in an
 * AliyunVodPlayerView. It plays automatically, loops at full volume and caches to the given
 * directory. Cache success, cache failure and a switch to software decoding are logged. Every
 * setting is applied before setLocalSource, which is called last.
 */
package com.rensavio.media.activity;

import android.os.Bundle;

import com.rensavio.media.R;
import com.rensavio.media.widget.AliyunVodPlayerView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;
import com.misadex.AppLog;

public class PlayerVideoActivity extends BaseMediaActivity {
    public AliyunVodPlayerView playerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_video);
        playerView = (AliyunVodPlayerView) findViewById(R.id.playerView);
        String cacheDir = getIntent().getStringExtra("cacheDir");
        // Missing extras come back as null and are passed on unchanged.
        String videoUrl = getIntent().getStringExtra("videoUrl");
        String cover = getIntent().getStringExtra("cover");
        playerView.setCoverUri(cover);
        playerView.setAutoPlay(true);
        UrlSource localSource = new UrlSource();
        localSource.setUri(videoUrl);

        playerView.setCirclePlay(true);
        playerView.setVolume(1.0f);
        playerView.setCacheConfig(cacheDir, true);

        playerView.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                // Info codes other than these three are ignored.
                if (infoBean.getCode() == InfoCode.CacheSuccess) {
                    AppLog.debugTag("PlayerVideoActivity", "缓存成功事件");
                } else if (infoBean.getCode() == InfoCode.CacheError) {
                    AppLog.debugTag("PlayerVideoActivity", "缓存失败:" + infoBean.getExtraMsg());
                } else if (infoBean.getCode() == InfoCode.SwitchToSoftwareVideoDecoder) {
                    AppLog.debugTag("PlayerVideoActivity", "切换到软解:" + infoBean.getExtraMsg());
                }
            }
        });
        playerView.setLocalSource(localSource);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player view is destroyed after the superclass has run its own onDestroy.
        playerView.destroy();
    }
}
