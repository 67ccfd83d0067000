// Stand-in for PictureSelector 2.2.x (com.luck.picture.lib, the app's fork), not served at that version: the picker's helpers for the app's module service, video length checks and video covers.
package com.luck.picture.lib.tools;

import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.VideoConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.misadex.ToastUtil2;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;

import java.util.List;

public class PictureUtils {

    /** The app's module service (route /app/ObdarioModuleServiceImple); null when it is not registered. */
    public static IObdarioModuleSeivice getiObdarioModuleSeivice() {
        Object service = ARouter.getInstance().build("/app/ObdarioModuleServiceImple").navigation();
        return service instanceof IObdarioModuleSeivice ? (IObdarioModuleSeivice) service : null;
    }

    /**
     * Checks the videos about to be sent against the allowed length (videoConfig's seconds, else 3
     * to 60 s): a video out of range is named in a toast and true is returned, so the send stops.
     * privateView (sent for private viewing) does not change the limits.
     */
    public static boolean showToast(List<LocalMedia> media, VideoConfig videoConfig, boolean privateView) {
        if (media == null) {
            return false;
        }
        long durationMax = 1000 * 60L;
        long durationMin = 1000 * 3L;
        if (videoConfig != null) {
            durationMax = 1000L * videoConfig.getDurationMax();
            durationMin = 1000L * videoConfig.getDurationMin();
        }
        for (LocalMedia m : media) {
            if (PictureMimeType.isPictureType(m.getPictureType()) != PictureMimeType.TYPE_VIDEO) {
                continue;
            }
            if (m.getDuration() > durationMax) {
                ToastUtil2.show2("视频过长，请重新选择");
                return true;
            }
            if (m.getDuration() < durationMin) {
                ToastUtil2.show2("视频太短，请重新选择");
                return true;
            }
        }
        return false;
    }

    /** Shows the video's frame at frameTimeMicros (0: the first frame) as the cover. */
    public static void setVideoFirstFix(ImageView cover, String videoPath, long frameTimeMicros) {
        Glide.with(cover).load(videoPath).apply(RequestOptions.frameOf(frameTimeMicros)).into(cover);
    }
}
