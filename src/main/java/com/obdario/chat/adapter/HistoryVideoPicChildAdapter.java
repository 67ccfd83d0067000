/*
 * Renders one square thumbnail per chat message inside a 4-column grid, sizing each cell from the
 * screen width. Comm type 10 is handled as a video: a locally saved thumbnail is preferred, with a
 * server URL built from the body as the fallback, and a duration badge appears when a non-zero
 * duration is present. Comm type 1 is handled as an image: an http(s) body comes first, then the
 * local file name, then a URL built from the body. Any other type leaves the image untouched.
 */
package com.obdario.chat.adapter;

import com.misadex.HttpApi;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.DateUtils;
import com.makx.liv.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.control.init.ApplicationBase;
import com.misadex.ApiRequests;
import com.misadex.CommonUtils;
import com.misadex.DensityUtils;
import com.misadex.ImageLoader2;
import com.misadex.StorageManager;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;

import java.io.File;
import java.util.List;
import com.misadex.ImageLoaderManager;

public class HistoryVideoPicChildAdapter extends BaseQuickAdapter<ChatMessage, BaseViewHolder> {

    public HistoryVideoPicChildAdapter(int layoutResId, @Nullable List<ChatMessage> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ChatMessage item) {

        ImageView image_thumbnails = helper.getView(R.id.pic_iv);

        // Cell width = (screen width − 10 dp) / 4 in integer pixels. For example, with 1080 px and
        // 10 dp = 30 px, 1050 / 4 gives 262.
        int itemWidth = (ApplicationBase.screenWidth - DensityUtils.dip2px(mContext, 10)) / 4;

        ViewGroup.LayoutParams imgLayoutParams = image_thumbnails.getLayoutParams();
        imgLayoutParams.width = itemWidth;
        imgLayoutParams.height = itemWidth;
        image_thumbnails.setLayoutParams(imgLayoutParams);

        RelativeLayout imgVideoLayout = helper.getView(R.id.video_tips_layout);
        // Only the overlay's width follows the cell; its height stays as set in the layout.
        ViewGroup.LayoutParams imgVideoLayoutParams = imgVideoLayout.getLayoutParams();
        imgVideoLayoutParams.width = itemWidth;
        imgVideoLayout.setLayoutParams(imgVideoLayoutParams);

        if (item.getCommType() == 10) {//小视频


            String thumbnailsUrl = null;
            // The local thumbnail is considered only when the message has a local file name. Its
            // path is built from the audio directory and the message id, and it is used only if
            // that file exists.
            if (!StringUtils.isEmpty(item.getLocalFileName())) {
                String localThumb = Uri.parse(StorageManager.audioDir + "/"
                        + item.getMsgID() + "localSmallVideo.bmp").toString();
                File localThumbFile = new File(localThumb);
                if (localThumbFile.exists()) {
                    thumbnailsUrl = localThumb;
                }
            }

            // Covers both a missing local file name and a thumbnail file that does not exist.
            if (StringUtils2.isBlank(thumbnailsUrl)) {
                thumbnailsUrl = HttpApi.buildPhotoUrl(item.getBody());
            }

            ImageLoaderManager.getInstance().display(mContext, thumbnailsUrl, image_thumbnails);

            // The badge is shown only when user ext and video info exist and the time is non-empty
            // and parses to a non-zero value. With BaseViewHolder, setGone(id, true) makes the
            // view visible.
            if (item.getUserExt() != null && item.getUserExt().getVideo_info() != null && StringUtils2.isNotEmpty(item.getUserExt().getVideo_info().getVideo_time()) && StringUtils.parseLong(item.getUserExt().getVideo_info().getVideo_time()) != 0) {
                helper.setGone(R.id.video_tips_layout, true);
                helper.setText(R.id.tv_duration, DateUtils.timeParse(StringUtils.parseLong(item.getUserExt().getVideo_info().getVideo_time())));
            }
        } else if (item.getCommType() == 1) {//图片：服务器缩略图或者本地原图
            // Images never show the video overlay.
            helper.setGone(R.id.video_tips_layout, false);


            if (!TextUtils.isEmpty(item.getBody()) && (item.getBody().startsWith("http://") || item.getBody().startsWith("https://"))) {
                //uri开头为http https时加载网络图片
                ImageLoaderManager.getInstance().display(mContext, item.getBody(), image_thumbnails);
            } else if (!StringUtils.isEmpty(item.getLocalFileName())) {
                //存在本地文件
                if (item.getLocalFileName().startsWith("http://") || item.getLocalFileName().startsWith("https://")) {
                    //存在网络链接
                    ImageLoaderManager.getInstance().display(mContext, item.getLocalFileName(), image_thumbnails);
                } else {
                    // A local path is turned into a file URI string before being resolved together
                    // with the body.
                    String path = "file:/";
                    Uri localUri = Uri.parse(item.getLocalFileName());
                    path += localUri.toString();

                    String resizedImagePath = CommonUtils.resolveImagePath(path,
                            item.getBody(), "1");
                    ImageLoaderManager.getInstance().display(mContext, resizedImagePath, image_thumbnails);
                }
            } else if (StringUtils2.isNotEmpty(item.getBody())) {
                // Reached only when the body is non-empty but not an http(s) URL and there is no
                // local file name.
                String resizedImagePath = ApiRequests.getUrl(item.getBody(), "1");
                ImageLoaderManager.getInstance().display(mContext, resizedImagePath, image_thumbnails);
            }
        }


    }
}
