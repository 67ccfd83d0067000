package com.zj.misadex;
import android.content.Intent;
import com.rensavio.im.data.avc.beauty.BeautyConfigBean;
import com.rensavio.im.data.avc.beauty.BeautyInfoBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.fragment.LiveListFragment;
import com.obdario.live.streaming.entity.BeautyConfig;
import com.obdario.live.streaming.entity.BeautyLevel;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Applies a server config response to the static LiveListFragment.beautyConfig and triggers beauty
 * bundle downloads; all state is written as side effects.
 */
public class ConfigSaver {
    /**
     * Shortcut with modelType 0 and bundle downloads enabled; isDownloadFile is passed empty and
     * not read by applyConfig.
     */
    public static void loadConfig(String response, boolean compelJudgeTime) {
        applyConfig(response, compelJudgeTime, 0, true, "");
    }

    public static void applyConfig(String response, boolean compelJudgeTime, int modelType, boolean isDowanloadBundle, String isDownloadFile) {
        // Empty or unparsable responses, and JSON without an errno field, leave all saved state
        // untouched.
        if (StringUtils.isEmpty(response)) {
            return;
        }

        JSONObject jsonObject = JsonUtil.parseJsonObject(response, false);
        if (jsonObject != null && jsonObject.has("errno")) {
            int errono = jsonObject.optInt("errno");

            // 美颜bundle下载
            if (isDowanloadBundle) {
                // Bundle downloads are scheduled whenever errno is present, even when errno is
                // non-zero, so they run before and independently of the errno check below.
                if (jsonObject.has("model_bundle")) {
                    String modelBundle = jsonObject.optString("model_bundle");
                    String modelBundleMd5 = jsonObject.optString("model_bundle_md5");
                    BeautyResourceManager.getInstance().scheduleDownload("model", modelBundle, modelBundleMd5, modelType);
                }

                if (jsonObject.has("graphics_bundle")) {
                    String graphicsBundle = jsonObject.optString("graphics_bundle");
                    String graphicsBundleMd5 = jsonObject.optString("graphics_bundle_md5");
                    BeautyResourceManager.getInstance().scheduleDownload("graphics", graphicsBundle, graphicsBundleMd5, modelType);
                }
            }

            if (errono == 0) {
                // 美颜配置参数
                if (jsonObject.has("plms")) {
                    JSONObject plms = jsonObject.optJSONObject("plms");
                    Gson gson = new Gson();
                    if (plms != null) {
                        LiveListFragment.beautyConfig = gson.fromJson(plms.toString(), BeautyConfig.class);
                        if (LiveListFragment.beautyConfig != null) {
                            // Re-applies the current beauty mode so it takes effect against the
                            // newly parsed config.
                            BeautyUtils.setBeautyMode(BeautyUtils.getBeautyMode());
                        }

                        // The key and file expiry are only stored when the parsed config carries a
                        // non-empty Camera360 key.
                        if (LiveListFragment.beautyConfig != null && StringUtils.isNotEmpty(LiveListFragment.beautyConfig.getCamera360_key())) {
                            PrefUtil.put("C360_SDK_KEY", LiveListFragment.beautyConfig.getCamera360_key());

                            // 文件过期时间变化时清空已保存的文件路径
                            String fileExpired = LiveListFragment.beautyConfig.getFile_expired();
                            String beforeExpired = PrefUtil.get("c360_facepp_filetime", "");
                            // Path is reset when no expiry was stored yet, or when a non-empty new
                            // expiry differs; an empty new expiry never replaces a stored one.
                            if (StringUtils.isEmpty(beforeExpired) || (StringUtils.isNotEmpty(fileExpired) && !fileExpired.equals(beforeExpired))) {
                                PrefUtil.put("c360_facepp_filetime", fileExpired);
                                PrefUtil.put(FacePathConfig.filePathKey, "");
                            }

                            // The update broadcast is only sent for forced checks; other calls
                            // store the key silently.
                            if (compelJudgeTime) {
                                Intent broadcast = new Intent(CallActionConstants.LIVE_BEAUTY_KEY_UPDATE);
                                broadcast.putExtra("oprate", "down");
                                ApplicationBase.instance.sendBroadcast(broadcast);
                            }

                        }
                    }

                    // Keeps beautyConfig non-null whenever "plms" is present, even if it was null
                    // or failed to parse, so the list setters below can run without null checks.
                    if (LiveListFragment.beautyConfig == null) {
                        LiveListFragment.beautyConfig = new BeautyConfig();
                    }

                    //自定义美颜数值
                    JSONArray beautyArray = jsonObject.optJSONArray("beauty");
                    if (beautyArray != null) {
                        ArrayList<BeautyLevel> beautyLevels = GsonHolder.gson.fromJson(beautyArray.toString(), new TypeToken<ArrayList<BeautyLevel>>() {
                        }.getType());
                        LiveListFragment.beautyConfig.setBeauty(beautyLevels);
                    }

                    //自定义美颜部分
                    String szBeautyConfig = jsonObject.optString("beauty_list_config");
                    if (StringUtils.isNotEmpty(szBeautyConfig)) {
                        ArrayList<BeautyInfoBean> beautyListConfig = (ArrayList<BeautyInfoBean>) GsonHolder.safeGson.fromJson(szBeautyConfig, new TypeToken<ArrayList<BeautyInfoBean>>() {
                        }.getType());
                        LiveListFragment.beautyConfig.setBeauty_list_config(beautyListConfig);
                    }

                    //自定义特效滤镜部分
                    String szFilterConfig = jsonObject.optString("filter_list_config");
                    if (StringUtils.isNotEmpty(szFilterConfig)) {
                        ArrayList<BeautyInfoBean> beautyInfoBeans = (ArrayList<BeautyInfoBean>) GsonHolder.safeGson.fromJson(szFilterConfig, new TypeToken<ArrayList<BeautyInfoBean>>() {
                        }.getType());
                        LiveListFragment.beautyConfig.setFilter_list_config(beautyInfoBeans);
                    }

                    //自定义风格部分
                    String szStyleConfig = jsonObject.optString("style_list_config");
                    if (StringUtils.isNotEmpty(szStyleConfig)) {
                        ArrayList<BeautyConfigBean> beautyInfoBeans = (ArrayList<BeautyConfigBean>) GsonHolder.safeGson.fromJson(szStyleConfig, new TypeToken<ArrayList<BeautyConfigBean>>() {
                        }.getType());
                        LiveListFragment.beautyConfig.setStyle_list_config(beautyInfoBeans);
                    }
                }
            }
        }
    }

}
