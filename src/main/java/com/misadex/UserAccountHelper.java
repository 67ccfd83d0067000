/*
 * Static helpers that call account endpoints and turn each HttpResult into plain values, ApiResult
 * or UserLoginInfo objects. The fetch methods return positional String arrays whose first slot is
 * the errno as text. uploadCardImage and uploadAvatarImage read those slots to choose among
 * success, pending review, coded error and generic failure. The two login methods parse the JSON,
 * write user fields and flags into several preference stores, and send broadcasts for incomplete
 * profiles. The fetch methods and loadUserInfo substitute a localized network-error string when
 * the request fails.
 */
package com.misadex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserLoginInfo;
import com.tencent.bugly.crashreport.CrashReport;
import com.dorrerel.http.MyCrpty;
import com.dorrerel.tools.SharePreferenceHelp;

import java.io.File;

import org.json.JSONObject;

/**
 * 用户账号相关：登录、资料、头像、上传图等 HttpResult 解析。
 */
public class UserAccountHelper {

    /** 头像相关，返回 [errno, avatar, content] */
    public static String[] fetchContentAndAvatar(String userid, String logincode, String video_id) {
        HttpNet.HttpResult result = ApiRequests.verifyAvatar(userid, logincode, video_id);
        String content = "";
        // errno stays 1 when the request fails or the body is blank. Once a body is parsed, a
        // missing errno field gives -1 instead. For example, a 500 response returns ["1", "",
        // network-error text].
        int errno = 1;
        String avatar = "";
        if (!result.success || result.statusCode != 200) {
            content = ResUtil.getString(com.makx.liv.R.string.http_network_response);
        } else {
            try {
                String reslut = result.body;
                if (!TextUtil2.isBlank(reslut)) {
                    JSONObject json = JsonUtils2.parseJsonObject(reslut, false);
                    errno = JsonUtils2.getInt(json, "errno", -1);
                    content = JsonUtils2.getString(json, "content");
                    avatar = JsonUtils2.getString(json, "avatar");
                }
            } catch (final Exception e) {
                AppLogs.logException(e);
            }
        }
        return new String[]{String.valueOf(errno), avatar, content};
    }

    /**
     * This returns five slots in the order errno, avatar_large, avatar, content, tag. The upload
     * methods treat slot 2 (the JSON "avatar") as the card id and slot 3 as the server message.
     */
    public static String[] fetchCardInfo(String userid, String logincode, String key) {
        HttpNet.HttpResult result = ApiRequests.uploadAvatar(userid, logincode, key);
        String content = "";
        String cardId = "";
        int errno = 1;
        String bigAvatar = "";
        String imageTag = "";
        if (!result.success || result.statusCode != 200) {
            content = ResUtil.getString(com.makx.liv.R.string.http_network_response);
        } else {
            try {
                String reslut = result.body;
                if (!TextUtil2.isBlank(reslut)) {
                    JSONObject json = JsonUtils2.parseJsonObject(reslut, false);
                    errno = JsonUtils2.getInt(json, "errno", -1);
                    content = JsonUtils2.getString(json, "content");
                    cardId = JsonUtils2.getString(json, "avatar");
                    bigAvatar = JsonUtils2.getString(json, "avatar_large");
                    imageTag = JsonUtils2.getString(json, "tag");
                }
            } catch (final Exception e) {
                AppLogs.logException(e);
            }
        }
        return new String[]{String.valueOf(errno), bigAvatar, cardId, content, imageTag};
    }

    public static String getAccountAppealUrl() {
        // A stored appeal URL, which loginWithPassword saves on errno 612, takes precedence;
        // otherwise the built-in help URL is used.
        String url = PrefsUtils.getString("account_appeal_url", null);
        if (StringUtils2.isEmpty(url)) {
            url = MediaPaths.HelpUrls.appealHelpUrl;
        }
        return url;
    }

    public static String[] fetchProfileContent() {
        // This uses the same errno/avatar/content triple and defaults as fetchContentAndAvatar,
        // but calls the request that takes no user arguments.
        HttpNet.HttpResult result = HttpApi.getVerifyAvatar();
        String content = "";
        int errno = 1;
        String avatar = "";
        if (!result.success || result.statusCode != 200) {
            content = ResUtil.getString(com.makx.liv.R.string.http_network_response);
        } else {
            try {
                String reslut = result.body;
                if (!TextUtil2.isBlank(reslut)) {
                    JSONObject json = JsonUtils2.parseJsonObject(reslut, false);
                    errno = JsonUtils2.getInt(json, "errno", -1);
                    content = JsonUtils2.getString(json, "content");
                    avatar = JsonUtils2.getString(json, "avatar");
                }
            } catch (final Exception e) {
                AppLogs.logException(e);
            }
        }
        return new String[]{String.valueOf(errno), avatar, content};
    }

    public static ApiResult loadUserInfo(String userid) {
        ApiResult ret = new ApiResult();
        AppLog.debugTag("UserLoginHelper", "getUserInfo:" + userid);
        // The request below runs synchronously on the calling thread, which this log line records.
        AppLog.debugTag("UserLoginHelper", "主线程:" + ClickUtils.isMainThread());
        HttpNet.HttpResult result = HttpApi.userInfo(userid);
        if (!result.success || result.statusCode != 200) {
            ret.setSuccess(false);
            ret.setData(ResUtil.getString(com.makx.liv.R.string.http_network_response));
            return ret;
        }
        String resultStr = result.body;
        // A null parse result is treated like a network failure. A parsed user with a nonzero
        // errno instead yields the server's content message as data.
        UserInfo user = new ResponseParser().parseUserInfo(resultStr);
        if (user != null) {
            if (user.getErrno() == 0) {
                // Only an errno-0 user is saved through UserInfoDao and then returned as the data.
                UserInfoDao infoDao = new UserInfoDao();
                infoDao.saveUserInfo(user);
                ret.setSuccess(true);
                ret.setData(user);
            } else {
                ret.setSuccess(false);
                ret.setData(user.getContent());
            }
        } else {
            ret.setSuccess(false);
            ret.setData(ResUtil.getString(com.makx.liv.R.string.http_network_response));
        }
        return ret;
    }

    public static ApiResult uploadCardImage(String userid, String logincode) {
        ApiResult ret = new ApiResult(false);
        // An empty key is passed to the upload request.
        String[] resultData = fetchCardInfo(userid, logincode, "");
        // Success requires the errno text "0" and a non-empty slot 2; the per-user _card_refresh
        // flag is then set and the whole array becomes the data.
        if ("0".equals(resultData[0]) && resultData[1] != null && !"".equals(resultData[2])) {
            PrefsUtils.putBoolean(ApplicationBase.loginInfo.getUserid() + "_card_refresh", true);
            ret.setSuccess(true);
            ret.setData(resultData);
        } else if ("313".equals(resultData[0])) {//图片已上传成功，等待后台审核
            // Code 313 is reported as failure, carrying the server message or the default
            // pending-review text.
            ret.setSuccess(false);
            try {
                if (!TextUtils.isEmpty(resultData[3])) {
                    ret.setData(resultData[3]);
                } else {
                    ret.setData("上传成功，等待后台审核");
                }
            } catch (Exception e) {
                ret.setData("上传成功，等待后台审核");
            }
        } else if (1001 == Integer.parseInt(resultData[0]) || 1002 == Integer.parseInt(resultData[0]) || 1003 == Integer.parseInt(resultData[0])) {
            ret.setSuccess(false);
            ApiError apiError = new ApiError(Integer.parseInt(resultData[0]), resultData[3]);
            ret.setExtra(resultData[3]);
            ret.setData(apiError);
        } else {
            // Any other errno falls back to the server message or the save-failed default.
            ret.setSuccess(false);
            try {
                if (!TextUtils.isEmpty(resultData[3])) {
                    ret.setData(resultData[3]);
                } else {
                    ret.setData("图片保存失败，请重试!");
                }
            } catch (Exception e) {
                ret.setData("图片保存失败，请重试!");
            }
        }
        return ret;
    }

    public static ApiResult uploadAvatarImage(String userid, String avatarPath, boolean needImg, String logincode, String key) {
        ApiResult ret = new ApiResult(false);
        Bitmap bitmap = BitmapUtils.loadBitmap(avatarPath);
        // If no JPG path comes back, nothing is uploaded and the file-save failure message is
        // returned.
        String desPath = AdBitmapSaver.saveBitmapToJpg(bitmap, ApplicationBase.getUserLoginInfo().getUserid());
        if (desPath != null) {
            String[] resultData = fetchCardInfo(userid, logincode, key);
            // This uses the same success test as uploadCardImage; the card id in slot 2 then names
            // the local avatar file that the bitmap is saved to.
            if ("0".equals(resultData[0]) && resultData[1] != null && !"".equals(resultData[2])) {
                PrefsUtils.putBoolean(ApplicationBase.loginInfo.getUserid() + "_card_refresh", true);
                String desFilepath = MediaManager.getAvatarFileName(resultData[2]);
                boolean isSuccess = ImageSaver.saveBitmap(bitmap, desFilepath, false);
                if (isSuccess) {
                    // The source file is moved into the avatar cache and an image is decoded from
                    // the cache. That image is attached as extra only when needImg is true, and it
                    // is a separate bitmap from the one recycled below.
                    File f = new File(avatarPath);
                    f.renameTo(new File(MediaManager.getAvatarCachePath(desFilepath, true)));
                    Bitmap img = BitmapFactory.decodeFile(MediaManager.getAvatarCachePath(desFilepath, false));
                    ret.setSuccess(true);
                    ret.setData(resultData);
                    if (needImg) {
                        ret.setExtra(img);
                    }
                } else {
                    ret.setSuccess(false);
                    ret.setData("图片保存失败，请重试!");
                    BitmapUtils.recycleBitmap(null);
                }
            } else if ("313".equals(resultData[0])) {//图片已上传成功，等待后台审核
                ret.setSuccess(false);
                try {
                    if (!TextUtils.isEmpty(resultData[3])) {
                        ret.setData(resultData[3]);
                    } else {
                        ret.setData("上传成功，等待后台审核");
                    }
                } catch (Exception e) {
                    ret.setData("上传成功，等待后台审核");
                }
            } else if (1001 == Integer.parseInt(resultData[0]) || 1002 == Integer.parseInt(resultData[0]) || 1003 == Integer.parseInt(resultData[0])) {
                ret.setSuccess(false);
                ApiError apiError = new ApiError(Integer.parseInt(resultData[0]), resultData[3]);
                // Unlike uploadCardImage, extra holds the saved JPG path here, not the message.
                ret.setExtra(desPath);
                ret.setData(apiError);
            } else {
                ret.setSuccess(false);
                try {
                    if (!TextUtils.isEmpty(resultData[3])) {
                        ret.setData(resultData[3]);
                    } else {
                        ret.setData("图片保存失败，请重试!");
                    }
                } catch (Exception e) {
                    ret.setData("图片保存失败，请重试!");
                }
            }
            // This cleanup runs for every server outcome once the JPG was written: the source path
            // is deleted and the loaded bitmap recycled.
            TempFileHelper.deleteFile(avatarPath);
            BitmapUtils.recycleBitmap(bitmap);
        } else {
            ret.setData("头像文件保存失败，请重试");
            BitmapUtils.recycleBitmap(bitmap);
        }
        return ret;
    }

    public static UserLoginInfo loginWithPassword(String area, String username, String password, boolean isAutoLogin, String cid, String login_token) {
        UserLoginInfo userLoginInfo = new UserLoginInfo();
        HttpNet.HttpResult result = HttpApi.login(area, username, password, cid, login_token);
        if (!result.success || result.statusCode != 200) {
            // On a transport failure, errno carries the HTTP status code and content the raw body,
            // not a server errno or message.
            userLoginInfo.errno = result.statusCode;
            userLoginInfo.content = result.body;
            return userLoginInfo;
        }
        int errno;
        String content;
        try {
            userLoginInfo = new UserLoginInfo();
            String reslut = result.body;
            AppLogs.logDebug("=====用户登录===result===");
            if (TextUtil2.isBlank(reslut)) {
                // A blank body returns null instead of an info object, so callers must handle null
                // as well as a nonzero errno.
                return null;
            }
            JSONObject json = JsonUtils2.parseJsonObject(reslut, false);
            // A missing field gives -1. That and any code other than 0, 612 and 613 return the
            // info with only errno and content set.
            errno = JsonUtils2.getInt(json, "errno", -1);
            content = JsonUtils2.getString(json, "content");
            userLoginInfo.errno = errno;
            userLoginInfo.content = content;
            if (0 == errno) {
                String userid = JsonUtils2.getString(json, "userid");
                String logincode = JsonUtils2.getString(json, "token");
                String isblank = JsonUtils2.getString(json, "isblank");
                AppLogs.e("dev_alpha", "系统返回的isblank:" + isblank);
                String gender = JsonUtils2.getString(json, "gender");
                String avatar_url = JsonUtils2.getString(json, "avatar");
                String resetPassword = JsonUtils2.getString(json, "reset_pw"); // 密码是否需要修改, 0: 需要修改
                String font_size = JsonUtils2.getString(json, "font_size");
                String nearlist = JsonUtils2.getString(json, "nearlist");
                String dynamiclist_type = JsonUtils2.getString(json, "blog_tabs");
                // A success without a userid or token returns early, before any preference or
                // crash-report update.
                if (TextUtil2.isBlank(userid) || TextUtil2.isBlank(logincode)) {
                    return userLoginInfo;
                }
                userLoginInfo.setUserCountry(area);
                userLoginInfo.setLoginUserName(username);
                userLoginInfo.setUserPassword(password);
                userLoginInfo.setUserid(userid);
                userLoginInfo.setToken(logincode);
                userLoginInfo.setGender(gender);
                userLoginInfo.setAvatar(avatar_url);
                userLoginInfo.setIsblank(isblank);
                userLoginInfo.setFont_size(font_size);
                Integer genderValue = TextUtil2.toInteger(gender, null);
                if (genderValue != null) {
                    // isGirl becomes true for every parsed gender except 1; an unparseable gender
                    // leaves the stored flag untouched.
                    PrefsUtils.putBoolean("isGirl", genderValue == 1 ? false : true);
                }
                Integer blankValue = TextUtil2.toInteger(isblank, null);
                if (blankValue != null) {
                    // commit writes the isblank value synchronously before the method continues.
                    ApplicationBase.preferences
                            .edit().putInt("isblank", blankValue)
                            .commit();
                }

                // The area, user name and password the user typed are stored as three key/value
                // pairs.
                SharePreferenceHelp.getInstance(ApplicationBase.context).setStringValue(
                        "setArea", area,
                        "setUserName", username,
                        "setPassword", password);
                // login_set_password is true exactly when reset_pw is "0".
                PreferenceHelper2.getInstance().putBoolean("login_set_password", TextUtils.equals("0", resetPassword));
                // A manual password login stores false, while quickLogin stores true; an
                // auto-login leaves the previous value in place.
                if (!isAutoLogin) {
                    PrefsUtils.putBoolean("last_login_type", false);
                }
                if (StringUtils2.isNotEmpty(nearlist)) {
                    PrefsUtils.putString("nearlist_1114", nearlist);
                }
                if (StringUtils2.isNotEmpty(dynamiclist_type)) {
                    PrefsUtils.putString("dynamiclist_type", dynamiclist_type);
                }

                CrashReport.setUserId(ApplicationBase.context, userid);
                // Scene tagging happens only in a test environment, and its failures are ignored.
                if (DeviceUtils2.isTestEnvironment(ApplicationBase.context)) {
                    try {
                        CrashReport.setUserSceneTag(ApplicationBase.context, 7);
                    } catch (Exception e) {
                    }
                }

                if (isblank.equals("1")) { // 如果需要完善个人资料
                    // The sleep blocks the calling thread for three seconds before the broadcast
                    // is sent.
                    Thread.sleep(3000);
                    Intent ei = new Intent(BroadcastActions.PERFECT_INFORMATION);
                    ApplicationBase.context.sendBroadcast(ei);
                }
                return userLoginInfo;
            }
            // Codes 612 and 613 both broadcast a clear-data action and send the server message
            // through BroadcastSender with an index of 1 or 5. Only 612 also saves the appeal URL
            // that getAccountAppealUrl later returns.
            if (errno == 612) {
                Intent intent = new Intent(BroadcastActions.SETTING_CLEAR_DATA_ACTION);
                ApplicationBase.context.sendBroadcast(intent);
                BroadcastSender.sendErrorWithIndex(content, 1, 612);
                String accountAppealUrl = JsonUtils2.getString(json, "appeal_url");
                if (accountAppealUrl != null) {
                    PrefsUtils.putString("account_appeal_url", accountAppealUrl);
                }
            } else if (errno == 613) {
                Intent intent = new Intent(BroadcastActions.SETTING_CLEAR_DATA_ACTION);
                ApplicationBase.context.sendBroadcast(intent);
                BroadcastSender.sendErrorWithIndex(content, 5, 613);
            }
        } catch (final Exception e) {
            // Any exception, including an interrupted sleep, is logged and the partly filled info
            // is returned.
            AppLogs.logException(e);
        }
        return userLoginInfo;
    }

    public static UserLoginInfo quickLogin(String area, String phone, String agreement_ver, String token) {
        // This follows loginWithPassword for the quick-login endpoint. The password arrives in the
        // response and is decrypted with MyCrpty, while area and user name are not stored on the
        // info.
        UserLoginInfo userLoginInfo = new UserLoginInfo();
        HttpNet.HttpResult result = HttpApi.thirdPartyLogin(area, phone, agreement_ver, token);
        if (!result.success || result.statusCode != 200) {
            userLoginInfo.errno = result.statusCode;
            userLoginInfo.content = result.body;
            return userLoginInfo;
        }
        int errno;
        String content;
        try {
            userLoginInfo = new UserLoginInfo();
            String reslut = result.body;
            if (TextUtil2.isBlank(reslut)) {
                return null;
            }
            JSONObject json = JsonUtils2.parseJsonObject(reslut, false);
            errno = JsonUtils2.getInt(json, "errno", -1);
            content = JsonUtils2.getString(json, "content");
            userLoginInfo.errno = errno;
            userLoginInfo.content = content;
            if (0 == errno) {
                String userid = JsonUtils2.getString(json, "userid");
                String logincode = JsonUtils2.getString(json, "token");
                String is_check = JsonUtils2.getString(json, "isblank");
                String gender = JsonUtils2.getString(json, "gender");
                String avatar_url = JsonUtils2.getString(json, "avatar");
                String font_size = JsonUtils2.getString(json, "font_size");
                String nearlist = JsonUtils2.getString(json, "nearlist");
                String dynamiclist_type = JsonUtils2.getString(json, "blog_tabs");
                String sn = JsonUtils2.getString(json, "password");
                String privateKey = "YOUR_DECRYPT_KEY";
                // Decryption runs before the userid/token check, so it happens even when the
                // method then returns early.
                String pwd = MyCrpty.serverCrptyDecryp(sn, privateKey);
                if (TextUtil2.isBlank(userid) || TextUtil2.isBlank(logincode)) {
                    return userLoginInfo;
                }
                userLoginInfo.setUserid(userid);
                userLoginInfo.setToken(logincode);
                userLoginInfo.setUserPassword(pwd);
                userLoginInfo.setIsblank(is_check);
                userLoginInfo.setGender(gender);
                userLoginInfo.setAvatar(avatar_url);
                userLoginInfo.setFont_size(font_size);
                Integer genderValue = TextUtil2.toInteger(gender, null);
                if (genderValue != null) {
                    PrefsUtils.putBoolean("isGirl", genderValue == 1 ? false : true);
                }
                Integer blankValue = TextUtil2.toInteger(is_check, null);
                if (blankValue != null) {
                    ApplicationBase.preferences
                            .edit().putInt("isblank", blankValue)
                            .commit();
                }

                // The last login is always marked as the quick type here.
                PrefsUtils.putBoolean("last_login_type", true);
                if (StringUtils2.isNotEmpty(nearlist)) {
                    PrefsUtils.putString("nearlist_1114", nearlist);
                }
                if (StringUtils2.isNotEmpty(dynamiclist_type)) {
                    PrefsUtils.putString("dynamiclist_type", dynamiclist_type);
                }
                // Only the decrypted password is stored; the saved area and user name are cleared
                // to empty strings.
                SharePreferenceHelp.getInstance(ApplicationBase.context).setStringValue("setPassword", pwd,
                        "setArea", "",
                        "setUserName", "");

                // Unlike loginWithPassword, the profile broadcast goes out with no delay. There is
                // also no crash-report user id and no 612/613 handling, so other codes just return
                // errno and content.
                if ("1".equals(is_check)) {
                    Intent ei = new Intent(BroadcastActions.PERFECT_INFORMATION);
                    ApplicationBase.context.sendBroadcast(ei);
                }
            }
        } catch (final Exception e) {
            AppLogs.logException(e);
        }
        return userLoginInfo;
    }

}
