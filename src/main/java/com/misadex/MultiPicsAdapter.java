/*
 * Grid adapter for a media picker that shows photo and video cells as squares a third of the
 * screen wide and tracks chosen photo paths in selectedPaths. Photo cells toggle selection up to a
 * limit. A video cell's path carries '#'-separated thumbnail and duration fields, and the video
 * can be picked only while no photo is selected and its length lies within
 * minDuration..maxDuration seconds. Results reach the VideoCallback as integer codes: 1 for a
 * tapped photo image, 2 for added, 3 for removed, 4 for limit reached (with the limit), and 5 for
 * a chosen video.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;

import java.util.LinkedList;
import java.util.List;

public class MultiPicsAdapter extends CommonAdapter<String> {
    public VideoCallback listener;
    public int minDuration = 3; //发送动态视频最小时长
    public int maxDuration = 30; //发送动态视频最大时长

    /**
     * 适配器处理类型
     */
    public int mediaType;

    /**
     * 处理类型为1时的最大选择数，其余情况最大为9
     */
    public int selectMode = 0;

    /**
     * 保留数目，默认是0
     */
    public int reservedCount = 0;

    /**
     * 选择的照片集合
     */
    public List<String> selectedPaths = new LinkedList<>();

    public MultiPicsAdapter(Context context, LinkedList<String> scanList, int layoutRes, VideoCallback listener, int mediaType, int reservedCount, int selectMode) {
        super(context, scanList, layoutRes);
        this.listener = listener;
        this.mediaType = mediaType;
        this.reservedCount = reservedCount;
        this.selectMode = selectMode;
        // Both limits are read from preferences as strings, defaulting to 3 and 30 seconds, and
        // replace the field defaults.
        minDuration = StringUtils.toInt(PrefsUtils.getString("min_duration", "3"));
        maxDuration = StringUtils.toInt(PrefsUtils.getString("max_duration", "30"));
    }

    @Override
    public void convert2(CommonViewHolder helper, final String path) {

        AppLogs.e("MultiPicsAdapter","MultiPicsAdapter convert()");
        RelativeLayout relAlbumItem = (RelativeLayout) helper.getView(R.id.rel_album_item);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relAlbumItem.getLayoutParams();
        // Each cell is forced square at a third of the screen width; for example, 1080 px gives
        // 360 by 360.
        layoutParams.width = ApplicationBase.screenWidth / 3;
        layoutParams.height = ApplicationBase.screenWidth / 3;
        relAlbumItem.setLayoutParams(layoutParams);
        final ImageView imageView = (ImageView) helper.getView(R.id.id_item_image);
        final ImageView selectView = (ImageView) helper.getView(R.id.id_item_select);
        RelativeLayout selectArea = (RelativeLayout) helper.getView(R.id.rt_item_select);
        // Cells are recycled, so the default image and the unselected icon are reset before this
        // path's state is applied.
        helper.setImageResource(R.id.id_item_image, R.drawable.ms_common_def_square_rightangle);
        helper.setImageResource(R.id.id_item_select, R.drawable.ms_dynamic_photo_choice_n);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //图片逻辑
                if(isPhoto(path)) {
                    if (selectedPaths.contains(path)) {
                        selectedPaths.remove(path);
                        selectView.setImageResource(R.drawable.ms_dynamic_photo_choice_n);
                        imageView.setColorFilter(null);
                        if(null != listener) {
                            listener.onCallback(3,path);
                        }
                    } else {
                        // The limit is 9 by default, or selectMode when mediaType is 1, minus
                        // reservedCount; for example, 9 with 2 reserved allows 7 photos. When the
                        // limit is reached, the listener gets 4 with the limit and nothing is
                        // selected.
                        int maxTotalCount = 9;
                        if (mediaType == 1) {
                            maxTotalCount = selectMode;
                        }
                        //选择的照片不能超过最大张数减去保留数目
                        if (selectedPaths.size() >= (maxTotalCount - reservedCount)) {
                            if(null != listener) {
                                listener.onCallback(4,maxTotalCount);
                            }
                            return;
                        } else {
                            selectedPaths.add(path);
                            selectView.setImageResource(R.drawable.ms_dynamic_photo_choice);
                            imageView.setColorFilter(Color.parseColor("#77000000"));
                            if(null != listener) {
                                listener.onCallback(2,path);
                            }
                        }
                    }
                } else {
                    //视频可以直接选择返回
                    notifySelectedVideo(path);
                }
            }
        };



        if(isPhoto(path)) {
            selectView.setVisibility(View.VISIBLE);
            // 正常显示
            helper.setImageUrl(R.id.id_item_image, path);
            helper.getView(R.id.video_ico).setVisibility(View.GONE);
            helper.getView(R.id.video_duration).setVisibility(View.GONE);
            imageView.setColorFilter(null);
            selectView.setClickable(true);
            selectArea.setClickable(true);
            selectView.setOnClickListener(onClickListener);
            selectArea.setOnClickListener(onClickListener);
        } else {
            AppLogs.e("MultiPicsAdapter", "MultiPicsAdapter convert() is not photo");
            selectView.setVisibility(View.GONE);
            // A video path is split on '#': part 0 is the thumbnail loaded into the cell and part
            // 1 the duration in milliseconds.
            helper.setImageUrl(R.id.id_item_image, path.split("#")[0]);
            helper.getView(R.id.video_ico).setVisibility(View.GONE);
            helper.getView(R.id.video_duration).setVisibility(View.VISIBLE);
            ((TextView)helper.getView(R.id.video_duration)).setText(formatDuration(path.split("#")[1]));
            // While any photo is selected, video cells are tinted like selected photos and their
            // select controls lose their click listeners, matching notifySelectedVideo, which
            // refuses videos in that case.
            if(null != selectedPaths && selectedPaths.size()>0) {
                imageView.setColorFilter(Color.parseColor("#77000000"));
                selectView.setClickable(false);
                selectArea.setClickable(false);
                selectView.setOnClickListener(null);
                selectArea.setOnClickListener(null);
            } else {
                imageView.setColorFilter(null);
                selectView.setOnClickListener(null);
                selectArea.setOnClickListener(null);
            }
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isPhoto(path)) {
                    if(null != listener) {
                        listener.onCallback(1,path);
                    }
                } else {
                    // Integer division truncates: 2999 ms gives 2 seconds, which is below the
                    // default minimum of 3 and shows the too-short toast.
                    int videoDuration = StringUtils.toInt(path.split("#")[1]) / 1000;
                    if (videoDuration >= minDuration && videoDuration <= maxDuration) {
                        notifySelectedVideo(path);
                    }else if(videoDuration < minDuration){
                        ToastUtil2.showDefault("视频太短，请重新选择");
                    }else if(videoDuration > maxDuration){
                        ToastUtil2.showDefault("暂时只支持发布" + maxDuration + "秒以下的视频");
                    }
                }
            }
        });

        //初始化选中状态
        if (isPhoto(path)) {
            // Restores the tick and tint from selectedPaths, so a recycled cell shows this path's
            // state and not that of the previous one.
            if (selectedPaths.contains(path)) {
                selectView.setImageResource(R.drawable.ms_dynamic_photo_choice);
               imageView.setColorFilter(Color.parseColor("#77000000"));
            } else {
                selectView.setImageResource(R.drawable.ms_dynamic_photo_choice_n);
                imageView.setColorFilter(null);
            }
        }
    }

    public final String formatDuration(String duration) {
        // Converts a millisecond string to mm:ss with two-digit zero padding; for example, "75000"
        // gives 75 s, printed as "01:15". Minutes above 99 print with more digits.
        int time = StringUtils.toInt(duration) / 1000;
        StringBuilder sb = new StringBuilder();
        sb.append((time / 60) <= 9 ? "0" + (time / 60) : ""+ (time / 60)).append(":");
        sb.append((time % 60) <= 9 ? "0" + (time % 60) : "" + (time % 60));
        return sb.toString();
    }

    public final void notifySelectedVideo(final String path) {
        // Reports code 5 only while no photo is selected; otherwise the choice is ignored.
        if (selectedPaths != null && selectedPaths.size() == 0) {
            if(null != listener) {
                listener.onCallback(5,path);
            }
        }
    }

    /**
     * 是否是图片
     */
    public final boolean isPhoto(String path) {
        try {
            AppLogs.e("MultiPicsAdapter","isPhoto () :"+path);
            String newPath = path;
            // For a '#'-joined path, the third field is taken as the file name whose extension
            // sets the MIME type.
            if (newPath.contains("#")) {
                String[] parts = newPath.split("#");
                if (parts.length >= 2) {
                    newPath = parts[2];
                } else {
                    AppLogs.e("MultiPicsAdapter","异常情况，不应该出现......");
                }
            }
            String extension = MimeTypeMap.getFileExtensionFromUrl(newPath);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            AppLogs.e("MultiPicsAdapter",mimeType);
            boolean isImage = false;

            if (mimeType != null && mimeType.toLowerCase().contains("image")) {
                isImage = true;
            }
            // The extension check runs on the whole lower-cased path, as a fallback when
            // MimeTypeMap gives no image type.
            if (path.toLowerCase().endsWith(".gif") || path.toLowerCase().endsWith(".bmp")
                    || path.toLowerCase().endsWith(".jpg") || path.toLowerCase().endsWith(".jpeg")
                    || path.toLowerCase().endsWith(".png")) {
                isImage = true;
            }
            // Any path without '#' counts as a photo even when its type is unknown, so only
            // '#'-joined paths can be videos. An exception anywhere in the check returns false.
            if (isImage || !path.contains("#")) {
                return true;
            }
        } catch (Exception e){}
        return false;
    }

    /**
     * 添加/删除选中的路径
     */
    public void toggleSelection(String path) {
        // Toggles the path without the selection limit or listener callbacks, then redraws all
        // cells so ticks and video tinting follow the new set; empty paths are ignored.
        if (StringUtils.isNotEmpty(path)) {
            if (null != selectedPaths) {
                if (selectedPaths.contains(path)) {
                    selectedPaths.remove(path);
                } else {
                    selectedPaths.add(path);
                }
                notifyDataSetChanged();
            }
        }
    }

}
