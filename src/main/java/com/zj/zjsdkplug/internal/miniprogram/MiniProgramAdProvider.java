package com.zj.zjsdkplug.internal.miniprogram;

import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.webpage.WebPageActivity;

/**
 * A mini-program slot: loading it opens the WeChat mini program the unit names (extras "app_id":
 * the app's WeChat key, "user_name": the mini program's original id, or the unit's name, "path":
 * the page to open). Opening counts as the ad being loaded; a unit without a mini program, or one
 * WeChat could not be asked to open, fails with 992002.
 */
public class MiniProgramAdProvider extends BaseAdLoader {

    public MiniProgramAdProvider(RequestHandler handler, AdUnit unit) {
        super(handler, unit, null);
    }

    @Override
    public void load() {
        // adUnit.ext is read without a null check, so every mini-program unit must carry extras.
        String appKey = adUnit.ext.getString("app_id");
        String userName = adUnit.ext.getString("user_name");
        // The check is negated: a blank or missing user_name takes the unit's name instead.
        if (!StringUtils.isNotBlank(userName)) {
            userName = adUnit.name;
        }
        String path = adUnit.ext.getString("path");
        // Both the WeChat key and the mini program id are required. path may be blank.
        if (!StringUtils.isNotBlank(appKey) || !StringUtils.isNotBlank(userName)) {
            onLoadFailed(992002, "mini program not configured");
            return;
        }
        // The bridge gets no activity. A false result means WeChat could not be asked to open the
        // mini program.
        boolean opened = new WebPageActivity.ActivityBridge(null).launchWXMiniProgram(appKey, userName, path);
        if (!opened) {
            onLoadFailed(992002, "launch mini program failed");
            return;
        }
        // If building the controller throws, it is reported as the same launch failure, even
        // though the mini program has already opened.
        try {
            onAdLoaded(new AdController(this, new Opened()));
        } catch (Throwable e) {
            onLoadFailed(992002, "launch mini program failed");
        }
    }

    /** The opened mini program: nothing more to show, bid on or release. */
    static final class Opened implements AdWrapper {
        @Override
        public void bind(AdController controller) {
        }

        @Override
        public void onEvent(int event, int code, String msg, Object extra) {
        }

        @Override
        public void onBidResult(boolean win, BidRecord record) {
        }

        @Override
        public boolean isAdValid() {
            // Always invalid, because there is nothing left to show once the mini program is open.
            return false;
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public AdInfo2 getBidInfo() {
            return null;
        }
    }
}
