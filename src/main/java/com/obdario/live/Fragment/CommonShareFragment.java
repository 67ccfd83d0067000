/*
 * Share panel that lists share channels in a grid and shares one ShareEntity through the chosen
 * channel. onCreateView calls prepareShare, which fills the grid and then picks the content. That
 * content is the blog's own share data, or else a stored "share_conf" template filled in with the
 * blog author's details. A tap on a grid item dispatches by type to a share method or an in-app
 * action, and most paths close the panel with fragmentManager.popBackStack. blog must be set
 * before the view is created, and fragmentManager before any channel is tapped.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.google.gson.Gson;
import com.makx.liv.R;
import com.obdario.common.view.BaseShareFragment;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.view.activity.SetHelpActivity;
import com.misadex.AppConfig;
import com.misadex.DeviceUtils2;
import com.misadex.PrefsUtils;
import com.misadex.ShareUtils;
import com.misadex.WechatConfig;
import com.misadex.StringUtils;

import java.util.List;

/**
 * 分享到 Fragment
 */
public class CommonShareFragment extends BaseShareFragment implements View.OnClickListener {
    public ShareEntity shareEntity = null;
    public ShareAdapter adapter;
    public List<ShareEntity> shareItems;
    public GridView gridView;
    public RelativeLayout shareRoot;
    public FragmentManager fragmentManager;
    public BlogEntity blog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so the root takes no layout params from a container.
        View contentView = View.inflate(getActivity(), R.layout.fragment_common_share, null);
        gridView = contentView.findViewById(R.id.gridView);
        shareRoot = contentView.findViewById(R.id.rel_share);
        shareRoot.setOnClickListener(this);
        prepareShare();
        return contentView;

    }

    //加载分享渠道列表
    public final void loadShareList() {
        // The invite and copy entries, the adapter and the click listener are set only when
        // channels exist. With none, the grid stays empty.
        shareItems = ShareUtils.getShareEntities();
        if (shareItems != null && shareItems.size() > 0) {
            // The two built-in entries are added last, so they always follow the channels from
            // ShareUtils, invite first.
            ShareEntity shareEntity = new ShareEntity();
            shareEntity.setType("invite");
            shareItems.add(shareEntity);
            ShareEntity shareEntity1 = new ShareEntity();
            shareEntity1.setType("copy");
            shareItems.add(shareEntity1);
            adapter = new ShareAdapter();
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The grid item only chooses the channel. What is shared is always the
                    // fragment-level shareEntity. A type not listed here does nothing.
                    ShareEntity entity = shareItems.get(position);
                    switch (entity.getType()) {
                        case "weixin_moments":
                            shareToMoments(CommonShareFragment.this.shareEntity);
                            break;
                        case "weixin":
                            shareToWechat(CommonShareFragment.this.shareEntity);
                            break;
                        case "sina_weibo":
                            shareToWeibo(CommonShareFragment.this.shareEntity);
                            break;
                        case "qq":
                            shareToQq(CommonShareFragment.this.shareEntity);
                            break;
                        case "qzone":
                            shareToQzone(CommonShareFragment.this.shareEntity);
                            break;
                        case "invite":
                            Intent intent = new Intent(getActivity(), SetHelpActivity.class);
                            intent.putExtra("url", PrefsUtils.getString("share_url", "").replace("webview://", ""));
                            intent.putExtra("title", "分享会会");
                            startActivity(intent);
                            break;
                        case "copy":
                            DeviceUtils2.copyTextWithToast(getActivity(), CommonShareFragment.this.shareEntity.getUrl());
                            break;
                    }
                }
            });
        }
    }

    public final void prepareShare() {
        // The list must load first, because the fallback below copies the appid from its weixin
        // entry.
        loadShareList();
        // The blog's own share data takes priority. The stored template is used only when that is
        // null.
        shareEntity = blog.getShare();

        if (shareEntity == null) {
            final Gson gson = new Gson();
            String shareConf = PrefsUtils.getString("share_conf", "");
            if (!StringUtils.isEmpty(shareConf)) {
                shareEntity = gson.fromJson(shareConf, ShareEntity.class);
            }

            // The loop is skipped when either the template or the list is null. For a weixin
            // entry, the template takes that entry's appid and the blog avatar as image.
            // "{nickname}" in the title is replaced with the blog nickname, and the author's user
            // id is appended to the url. For example, "…?u=" with id 42 gives "…?u=42".
            for (int i = 0; shareEntity != null && shareItems != null && i < shareItems.size(); i++) {
                ShareEntity entity = shareItems.get(i);
                if (entity != null && entity.getType().equals("weixin")) {
                    shareEntity.setAppid(entity.getAppid());
                    shareEntity.setTitle(shareEntity.getTitle().replace("{nickname}", blog.getNickname()));
                    shareEntity.setImgurl(blog.getAvatar());
                    shareEntity.setUrl(shareEntity.getUrl() + blog.getUserid());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the panel's root area closes the panel.
            case R.id.rel_share:
                if (fragmentManager != null) {
                    fragmentManager.popBackStack();
                }
                break;
        }
    }

    //GridView的适配器
    public class ShareAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as zero items, so the grid is empty before loading.
            return shareItems == null ? 0 : shareItems.size();
        }

        @Override
        public ShareEntity getItem(int position) {
            return shareItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the holder stored in the tag instead of looking up the views
            // again.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.item_share, null);
                holder = new ViewHolder();
                holder.icon = convertView.findViewById(R.id.iv_share);
                holder.label = convertView.findViewById(R.id.tv_share);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ShareEntity entity = shareItems.get(position);
            switch (entity.getType()) {
                case "weixin_moments":
                    holder.label.setText("朋友圈");
                    holder.icon.setImageResource(R.drawable.ms_dynamic_share_pyq);
                    break;
                case "weixin":
                    holder.label.setText("微信");
                    holder.icon.setImageResource(R.drawable.ms_dynamic_share_wechat);
                    break;
                case "sina_weibo":
                    holder.label.setText("微博");
                    holder.icon.setImageResource(R.drawable.ms_dynamic_share_weibo);
                    break;
                case "qq":
                    holder.label.setText("QQ");
                    holder.icon.setImageResource(R.drawable.ms_dynamic_share_qq);
                    break;
                case "qzone":
                    holder.label.setText("QQ空间");
                    holder.icon.setImageResource(R.drawable.ms_dynamic_share_qqzone);
                    break;
                case "invite":
                    holder.label.setText("邀请好友");
                    holder.icon.setImageResource(R.drawable.video_invitation_obdario);
                    break;
                case "copy":
                    holder.label.setText("复制链接");
                    holder.icon.setImageResource(R.drawable.video_copy_link);
                    break;
            }

            return convertView;
        }

        public class ViewHolder {
            public ImageView icon;
            public TextView label;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 微信
     */
    public void shareToWechat(ShareEntity shareEntity) {
        // Empty title or body fall back to fixed default texts, and an empty appid falls back to
        // AppConfig.WX_APP_ID.
        ShareUtils.shareWebpageToWxSession(getActivity(), shareEntity.getImgurl(), shareEntity.getUrl(),
                StringUtils.isEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle(),
                !StringUtils.isEmpty(shareEntity.getTitle()) ? shareEntity.getTitle() : "如此之快你敢试吗？",
                StringUtils.isEmpty(shareEntity.getBody()) ? "最真实、最即时的语音社区APP-会会，我都被它惊呆了！" : shareEntity.getBody(),
                !StringUtils.isEmpty(shareEntity.getBody()) ? shareEntity.getBody() : "最真实、最即时的语音社区APP-会会，我都被它惊呆了！", "",
                StringUtils.isEmpty(shareEntity.getAppid()) ? AppConfig.WX_APP_ID : shareEntity.getAppid());
        // The panel is closed once the WeChat share call returns.
        fragmentManager.popBackStack();
    }

    public void shareToMoments(ShareEntity shareEntity) {
        // Title falls back to the same default text as the WeChat share, body falls back to an
        // empty string, and appid falls back to AppConfig.WX_APP_ID. The title and the body are
        // each passed twice.
        ShareUtils.shareLinkByVersion(getActivity(), shareEntity.getImgurl(), shareEntity.getUrl(),
                StringUtils.isEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle(),
                !StringUtils.isEmpty(shareEntity.getTitle()) ? shareEntity.getTitle() : "如此之快你敢试吗？",
                StringUtils.isEmpty(shareEntity.getBody()) ? "" : shareEntity.getBody(),
                !StringUtils.isEmpty(shareEntity.getBody()) ? shareEntity.getBody() : "", "",
                StringUtils.isEmpty(shareEntity.getAppid()) ? AppConfig.WX_APP_ID : shareEntity.getAppid());
        fragmentManager.popBackStack();
    }

    public void shareToQq(ShareEntity shareEntity) {
        // With an empty url nothing is shared and the panel stays open.
        if (!StringUtils.isEmpty(shareEntity.getUrl())) {
            ShareUtils.shareWebpageToQq(getActivity(), shareEntity.getUrl(), shareEntity.getImgurl(), shareEntity.getTitle(), shareEntity.getBody());
            fragmentManager.popBackStack();
        }
    }

    public void shareToWeibo(ShareEntity shareEntity) {
        // No share call is made for this channel; the panel only closes.
        fragmentManager.popBackStack();
    }

    public void shareToQzone(ShareEntity shareEntity) {
        // Same as QQ: it needs a non-empty url before sharing and closing.
        if (!StringUtils.isEmpty(shareEntity.getUrl())) {
            ShareUtils.shareWebpageToQzone(getActivity(), shareEntity.getUrl(), shareEntity.getImgurl(), shareEntity.getTitle(), shareEntity.getBody());
            fragmentManager.popBackStack();
        }
    }

}
