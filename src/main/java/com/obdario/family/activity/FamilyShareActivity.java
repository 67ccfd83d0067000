/*
 * Shows a bottom share panel for a family. onCreate reads the share items from the launching
 * intent and fills a grid with the share channels plus an added in-app friend channel; tapping a
 * channel routes to one of the shareTo methods. The WeChat, Moments, friend and chat-room paths
 * close the panel right away, while the QQ and Qzone paths leave it open so onActivityResult can
 * pass the result to the Tencent SDK listener. A receiver registered in onCreate and removed in
 * onDestroy closes the panel when a START_LIVE broadcast arrives.
 */
package com.obdario.family.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.google.gson.Gson;
import com.makx.liv.R;
import com.obdario.chatroom.activity.ChatRoomListActivity;
import com.obdario.common.activity.BaseShareActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.view.activity.FriendsActivity;
import com.obdario.user.model.UserInfo;
import com.tencent.tauth.Tencent;
import com.misadex.AppConfig;
import com.misadex.BroadcastActions;
import com.misadex.PrefsUtils;
import com.misadex.ShareAdapter;
import com.misadex.ShareUtils;
import com.misadex.StatusBarUtil;
import com.misadex.StringUtils;
import com.misadex.ToastHelper;

import java.util.List;

/**
 * 家族分享
 */
public class FamilyShareActivity extends BaseShareActivity {
    public GridView            shareGridView;  //分享渠道
    public LinearLayout        showLayout;     //中间显示view
    public RelativeLayout      baseLayout;     //底部布局，点击时退出
    /**
     * Set in initData from intent extras, and each may be null when its extra is missing. The
     * weixin item also serves the qq and qzone channels, the friend item goes to shareToFriend and
     * the square item to shareToChatRoom.
     */
    public ShareEntity         weixinShareEntity = null;
    public ShareEntity         friendShareEntity = null;
    public ShareEntity         squareShareEntity = null;
    /**
     * initData overwrites this default with getStringExtra, which yields null rather than "" when
     * the extra is absent.
     */
    public String familyId = "";

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_share);
        StatusBarUtil.setStatusBarTransparent(this);
        shareGridView = (GridView)findViewById(R.id.gv_share);
        showLayout = (LinearLayout)findViewById(R.id.layout_showView);
        baseLayout = (RelativeLayout)findViewById(R.id.laylout_baseview);
        // Tapping the area outside the middle panel starts the slide-down animation on that panel
        // and closes the activity in the same click.
        baseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation baseViewOutAnim = AnimationUtils.loadAnimation(FamilyShareActivity.this,
                        R.anim.activity_up_to_down);
                showLayout.startAnimation(baseViewOutAnim);
                baseViewOutAnim.setFillAfter(true);
                finish();
            }
        });
        // initData runs before the grid gets its click handler because that handler reads the
        // entity fields it sets. The receiver registered here is released in onDestroy.
        initData();
        initShareGrid();
        registerBroadcast();
    }

    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            // Only START_LIVE closes the panel, and other actions are ignored.
            if (BroadcastActions.START_LIVE.equals(action)) {
                finish();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field after unregistering keeps a second onDestroy pass from unregistering
        // again, which would throw IllegalArgumentException.
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
            finishReceiver = null;
        }
    }

    public final void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.START_LIVE);
        registerReceiver(finishReceiver, intentFilter);
    }

    /**
     * 获取分享对象
     */
    public final void initData(){
        familyId = getIntent().getStringExtra("familyId");
        weixinShareEntity = (ShareEntity) getIntent().getSerializableExtra("shareEntity_weixin");
        friendShareEntity = (ShareEntity) getIntent().getSerializableExtra("share_obdario_friend");
        squareShareEntity = (ShareEntity) getIntent().getSerializableExtra("share_obdario_public");
    }

    public final void initShareGrid(){
        //分享渠道列表
        List<ShareEntity> lists = ShareUtils.getShareEntities();
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setType("obdario_friend");
        lists.add(shareEntity);
        ShareAdapter updapter = new ShareAdapter(this, lists);
        shareGridView.setAdapter(updapter);
        shareGridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked item's type string picks the share path, and each path reads one of
                // the entity fields filled by initData.
                ShareEntity shareEntity = (ShareEntity)parent.getItemAtPosition(position);
                if (shareEntity != null){
                    switch (shareEntity.getType()){
                        case "qq":
                            shareToQq(weixinShareEntity);
                            break;
                        case "qzone":
                            shareToQzone(weixinShareEntity);
                            break;
                        case "weixin":
                            shareToWeixin(weixinShareEntity);
                            break;
                        case "weixin_moments":
                            shareToWeixinMoments(weixinShareEntity);
                            break;
                        case "sina_weibo":
                            shareToSinaWeibo();
                            break;
                        case "obdario_friend":
                            shareToFriend(friendShareEntity);
                            break;
                        case "obdario_square":
                            shareToChatRoom(squareShareEntity);
                            break;
                        // Types with no case, such as anything ShareUtils adds beyond these, do
                        // nothing on tap.
                        default:
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This hands the result to the Tencent SDK so ShareUtils.qqShareListener receives the QQ
        // or Qzone share outcome. The QQ and Qzone paths do not call finish, so the activity is
        // still there to receive it.
        Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qqShareListener);
    }

    public void shareToQzone(ShareEntity entity) {
        if (entity != null && !StringUtils.isEmpty(entity.getUrl())) {
            // Each channel passes its own number to appendShareTypeParam, which separates the links per
            // channel: 1 WeChat, 2 Moments, 3 Qzone, 4 QQ.
            ShareUtils.shareWebpageToQzone(this, ShareUtils.appendShareTypeParam(3, entity.getUrl()),
                    entity.getImgurl(), entity.getTitle(), entity.getBody());
            // The source is marked only when a non-empty URL let the share start. A null entity or
            // empty URL leaves both the share and the marker untouched.
            ShareUtils.pendingShareSource = "family";
        }
    }

    public void shareToQq(ShareEntity entity) {
        if (entity != null && !StringUtils.isEmpty(entity.getUrl())) {
            ShareUtils.shareWebpageToQq(this, ShareUtils.appendShareTypeParam(4, entity.getUrl()),
                    entity.getImgurl(), entity.getTitle(), entity.getBody());
            ShareUtils.pendingShareSource = "family";
        }
    }

    /**
     * Bound to the sina_weibo channel, but it has no body, so tapping that channel has no effect.
     */
    public void shareToSinaWeibo() {
    }

    public void shareToWeixin(ShareEntity entity) {
        // An empty title or body falls back to fixed texts. The app id comes from the entity, else
        // the stored "wx_share_key", else AppConfig.WX_APP_ID.
        if (entity == null) {
            return;
        }
        // The title and the body are each passed twice, one after the other, with the same
        // fallback applied to both copies. For example, an entity with an empty title is sent with
        // "如此之快你敢试吗？" in both title slots.
        ShareUtils.shareWebpageToWxSession(this, entity.getImgurl(), ShareUtils.appendShareTypeParam(1, entity.getUrl()), StringUtils.isEmpty(entity.getTitle()) ? "如此之快你敢试吗？" : entity.getTitle(), StringUtils.isEmpty(entity.getTitle()) ? "如此之快你敢试吗？" : entity.getTitle(), StringUtils.isEmpty(entity.getBody()) ? "最真实、最即时的语音社区APP-会会，我都被它惊呆了！" : entity.getBody(), StringUtils.isEmpty(entity.getBody()) ? "最真实、最即时的语音社区APP-会会，我都被它惊呆了！" : entity.getBody(), "", StringUtils.isEmpty(entity.getAppid()) ? PrefsUtils.getString("wx_share_key", AppConfig.WX_APP_ID) : entity.getAppid());
        ShareUtils.pendingShareSource = "family";
        // Unlike QQ and Qzone, the panel closes immediately after handing off to WeChat.
        finish();
    }

    public void shareToWeixinMoments(ShareEntity entity) {
        if (entity == null) {
            return;
        }
        // The fallbacks match shareToWeixin except that an empty body becomes "" instead of the
        // fixed slogan.
        ShareUtils.shareLinkByVersion(this, entity.getImgurl(), ShareUtils.appendShareTypeParam(2, entity.getUrl()), StringUtils.isEmpty(entity.getTitle()) ? "如此之快你敢试吗？" : entity.getTitle(), StringUtils.isEmpty(entity.getTitle()) ? "如此之快你敢试吗？" : entity.getTitle(), StringUtils.isEmpty(entity.getBody()) ? "" : entity.getBody(), StringUtils.isEmpty(entity.getBody()) ? "" : entity.getBody(), "", StringUtils.isEmpty(entity.getAppid()) ? PrefsUtils.getString("wx_share_key", AppConfig.WX_APP_ID) : entity.getAppid());
        ShareUtils.pendingShareSource = "family";
        finish();
    }

    public void shareToFriend(ShareEntity entity) {
        if (entity != null) {
            // The entity is kept as JSON under share_to_recent_friend only when present. A null
            // entity still opens the friend list, with a null shareBody.
            PrefsUtils.putString("share_to_recent_friend", new Gson().toJson(entity));
        }
        Intent intent = new Intent(this, FriendsActivity.class);
        intent.putExtra("shareBody", entity != null ? entity.getBody() : null);
        intent.putExtra("familyId", familyId);
        // The user's gender picks which list FriendsActivity opens: "focus" for UserInfo.MAN, and
        // "fans" for every other value.
        if (UserInfo.MAN.equals(ApplicationBase.userInfo.getGender())) {
            intent.putExtra("name", "focus");
        } else {
            intent.putExtra("name", "fans");
        }
        intent.putExtra("fromPage", FamilyShareActivity.class.getName());
        startActivity(intent);
        finish();
    }

    public void shareToChatRoom(ShareEntity body) {
        String chatRoomId = PrefsUtils.getString("chat_Room_id", "");
        // An empty stored chat room id only shows a failure toast. Otherwise the chat room list
        // opens with the square entity, which may be null. The panel closes in both cases.
        if (!StringUtils.isNotEmpty(chatRoomId)){
            ToastHelper.getInstance().showLongToast(this,"操作失败");
        }else {
            Intent intent = new Intent(this, ChatRoomListActivity.class);
            intent.putExtra("body",body);
            startActivity(intent);
        }
        finish();
    }
}
