/*
 * Uploads files, byte arrays and content Uris to Alibaba Cloud OSS through one shared helper and
 * hands back the object's public URL. Each upload calls initClient first. initClient takes the
 * endpoint and bucket for an upload type from the JSON stored under "sts_conf" and builds an
 * OSSClient. That client's credential provider fetches STS tokens from a module service found
 * through Router. The endpoint, bucketName, uploadType and ossClient fields are shared by every
 * caller, so a call for one type replaces the client and bucket that later calls use.
 * buildObjectKey makes date-partitioned keys with a hashed name; async uploads report through
 * UploadCallback, and sync ones return the URL or an empty string.
 */
package com.rensavio.obdario.commonlibrary.helper.oss;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.misadex.Router;
import com.misadex.AppLog;
import com.misadex.BuglyHelper;
import com.misadex.AppEnv;
import com.misadex.PreferenceHelper2;
import com.misadex.Base64Utils;
import com.misadex.ClickUtils;
import com.misadex.HashUtils;
import com.misadex.StringUtils2;
import com.misadex.UserSession;

import java.util.Calendar;

public class AliOssHelper {

    /**
     * These are the defaults: each rebuild in initClient reassigns endpoint and bucketName, and
     * falls back to these same values when sts_conf is empty, has no entry for the type, or leaves
     * a field null or blank.
     */
    public String endpoint = "oss-cn-hangzhou.aliyuncs.com";
    public String bucketName = "example-bucket";
    /**
     * Replaced rather than reused whenever initClient rebuilds, so code holding the old reference
     * keeps working with the previous endpoint and bucket.
     */
    public OSSClient ossClient;

    /**
     * Last type stored by initClient; it starts as "type_chat" before any rebuild.
     */
    public String uploadType = "type_chat";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    public volatile static AliOssHelper instance;

    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static AliOssHelper getInstance() {
        if (instance == null) {
            synchronized (AliOssHelper.class) {
                if (instance == null) {
                    instance = new AliOssHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Rebuilds ossClient, endpoint and bucketName for the given upload type when no client exists
     * yet or the type differs from the last one. Every upload method calls this first, so those
     * fields always reflect the last type passed in.
     */
    public void initClient(String type) {
        //还没有client，或类型不同，就创建client
        if (ossClient == null || !Base64Utils.encode(uploadType).equals(type)) {
            // Reached when ossClient is null or when Base64Utils.encode(uploadType) differs from
            // type; the stored value is encoded before the comparison, while type is used as given
            // in the lookups below.
            AppLog.debugTag("AliOssHelper", "TYPE==" + type);
            uploadType = type;
            // 使用STS的方式初始化OSSClient。
            OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
                // The OSS SDK calls this when it needs credentials, not initClient itself, so the
                // token is fetched at that later point. A null return means no token: Router finds
                // no service, getStsToken returns empty, or parsing throws.
                @Override
                public OSSFederationToken getFederationToken() {
                    AppLog.debugTag("AliOssHelper", "OSSFederationToken 主线程3：" + ClickUtils.isMainThread());
                    try {
                        // The service is looked up again on every token request and kept in the
                        // moduleService field.
                        moduleService = (IObdarioModuleSeivice) Router.getInstance().build("/app/ObdarioModuleServiceImple").navigation();
                        if (moduleService == null) {
                            return null;
                        }
                        String result = moduleService.getStsToken();
                        if (StringUtils2.isNotEmpty(result)) {
                            // If the JSON has no data object, stsInfo is null and the field reads
                            // below throw; the catch then turns that into a null token.
                            StsInfoResult stsInfoResult = gson.fromJson(result, StsInfoResult.class);
                            StsInfo stsInfo = stsInfoResult.data;
                            String sts_ak = stsInfo.AccessKeyId;
                            String sts_sk = stsInfo.AccessKeySecret;
                            String token = stsInfo.SecurityToken;
                            String expiration = stsInfo.Expiration;
                            return new OSSFederationToken(sts_ak, sts_sk, token, expiration);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            };
            // sts_conf holds JSON shaped like StsConf; an empty or absent value skips the per-type
            // lookup entirely.
            String stsConfString = PreferenceHelper2.getInstance().getStringWithDefault("sts_conf", "");
            if (!TextUtils.isEmpty(stsConfString)) {
                StsConf stsConf = gson.fromJson(stsConfString, StsConf.class);
                StsConf.StsDataConf stsDataConf = null;
                // Only these seven type strings select a StsDataConf; any other value leaves it
                // null and the defaults apply.
                if ("type_blog".equals(type)) {
                    stsDataConf = stsConf.getBlog();
                } else if ("type_chat".equals(type)) {
                    stsDataConf = stsConf.getChat();
                } else if ("type_album".equals(type)) {
                    stsDataConf = stsConf.getAlbum();
                } else if ("type_avatar".equals(type)) {
                    stsDataConf = stsConf.getAvatar();
                } else if ("type_expression".equals(type)) {
                    stsDataConf = stsConf.getExpression();
                } else if ("type_auth".equals(type)) {
                    stsDataConf = stsConf.getAuth();
                } else if ("type_user".equals(type)) {
                    stsDataConf = stsConf.getUser();
                }
                // Each field falls back on its own: an album entry with Endpoint set and
                // BucketName blank gives the configured endpoint with "example-bucket".
                if (stsDataConf != null) {
                    if (!StringUtils2.isNullOrBlank(stsDataConf.getEndpoint())) {
                        endpoint = stsDataConf.getEndpoint();
                    } else {
                        endpoint = "oss-cn-hangzhou.aliyuncs.com";
                    }

                    if (!StringUtils2.isNullOrBlank(stsDataConf.getBucketName())) {
                        bucketName = stsDataConf.getBucketName();
                    } else {
                        bucketName = "example-bucket";
                    }
                } else {
                    endpoint = "oss-cn-hangzhou.aliyuncs.com";
                    bucketName = "example-bucket";
                }
            } else {
                endpoint = "oss-cn-hangzhou.aliyuncs.com";
                bucketName = "example-bucket";
            }
            // The client is built with the endpoint just chosen and the provider above, and it
            // replaces the previous client in the field.
            ossClient = new OSSClient(AppEnv.appContext, endpoint, credentialProvider);
        }
    }

    /**
     * 获取 OSS 访问路径
     */
    public String getBlogObjectKey(String filePath) {
        // Blog uploads use the "blog" folder. filePath only supplies the file suffix, not the
        // key's name part.
        String formatType = "blog";//上传类型
        return buildObjectKey(formatType, filePath);
    }

    /**
     * 生成路径：类型/年月/日/时/哈希名+后缀
     */
    public String buildObjectKey(String applyType, String objName) {
        // The name part is the login user id joined to the current milliseconds and then hashed,
        // so keys differ per user and per millisecond.
        String timeLong = String.valueOf(System.currentTimeMillis());
        String objectName = UserSession.getInstance().getLoginUserId();
        String imageFolder = "";
        // Calendar.getInstance uses the device's default time zone, so the folders follow local
        // time.
        Calendar calendar = Calendar.getInstance();
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, hence the +1. Month, day and hour are zero-padded to two
        // digits, so monthInt 3 becomes "03" and hourInt 9 becomes "09".
        int monthInt = calendar.get(Calendar.MONTH) + 1;
        String month = String.valueOf(monthInt);
        if (monthInt < 10) {
            month = "0" + monthInt;
        }
        int dayInt = calendar.get(Calendar.DAY_OF_MONTH);
        String day = String.valueOf(dayInt);
        if (dayInt < 10) {
            day = "0" + dayInt;
        }
        int hourInt = calendar.get(Calendar.HOUR_OF_DAY);
        String hour = String.valueOf(hourInt);
        if (hourInt < 10) {
            hour = "0" + hourInt;
        }
        AppLog.debugTag("AliOssHelper", "YEAR:" + year + ",Month:" + month + ",day:" + day);
        //获取文件后缀名
        String type = "";
        // The suffix runs from the last dot to the end, dot included: "/sdcard/a.jpg" gives
        // ".jpg", and a name without a dot gives "". A dot only in a directory, as in "/x.d/file",
        // yields ".d/file"; that contains a slash, so it is logged through BuglyHelper and the key
        // gets no suffix.
        int index = objName.lastIndexOf(".");
        if (index > -1) {
            String temp = objName.substring(index);
            if (StringUtils2.isNotEmpty(temp) && temp.contains("/")) {
                BuglyHelper.logWithTag("文件类型", "后缀异常:" + objName);
            } else {
                type = temp;
            }
        }
        AppLog.debugTag("AliOssHelper", "type:" + type);
        objectName += timeLong;
        objectName = HashUtils.hash(objectName);
        // For applyType "blog", month 3, day 5, hour 9 and ".jpg", this gives "blog/" + year +
        // "03/05/09/" + hash + ".jpg".
        imageFolder = applyType + "/" + year + month + "/" + day + "/" + hour + "/" + objectName + type;

        return imageFolder;
    }

    /**
     * 文件异步上传
     *
     * @param objName  oss对应的名称
     * @param fileUri  文件的Uri
     */
    public void uploadFileAsync(String type, String objName, final Uri fileUri, final UploadCallback uploadCallback) {
        final String objectName = objName;
        // initClient must run before the request is built, because the request takes bucketName
        // from the field it sets.
        initClient(type);
        PutObjectRequest put = new PutObjectRequest(bucketName, objectName, fileUri);
        final OSSClient client = ossClient;
        // asyncPutObject returns at once; the outcome arrives later through onSuccess or onFailure
        // below.
        client.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The URL is built from the request's bucket and the client that sent it, so a
                // later initClient with another type cannot change it before this runs.
                String url = client.presignPublicObjectURL(request.getBucketName(), objectName);
                // endpoint and bucketName are read when the callback runs, so the log shows the
                // latest initClient, which may not be the one used for this upload.
                AppLog.debugTag("AliOssHelper", "UploadSuccess,url:" + url + " ossEndpoint==" + endpoint + " bucketName==" + bucketName);
                if (uploadCallback != null) {
                    uploadCallback.onUploadSuccess(url, fileUri, objectName);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常。
                if (clientExcepion != null) {
                    // 本地异常如网络异常等。
                    clientExcepion.printStackTrace();
                }
                // Each exception is checked on its own because either may be null; the caller is
                // notified on every failure with the same Uri and key it gave.
                if (serviceException != null) {
                    // 服务异常。
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                if (uploadCallback != null) {
                    uploadCallback.onUploadFailure(fileUri, objectName);
                }
            }
        });
    }

    /**
     * 文件异步上传，可监听进度
     *
     * @param objName  oss对应的名称
     * @param fileUri  文件的Uri
     */
    public void uploadFileAsyncWithProgress(String type, String objName, final Uri fileUri, final UploadCallback uploadCallback, OSSProgressCallback<PutObjectRequest> progressCallback) {
        final String objectName = objName;
        initClient(type);
        PutObjectRequest put = new PutObjectRequest(bucketName, objectName, fileUri);
        // A null progressCallback leaves the request without progress reporting; otherwise it is
        // attached before the put starts.
        if (progressCallback != null) {
            put.setProgressCallback(progressCallback);
        }
        // From here the flow matches uploadFileAsync, with progress events going to
        // progressCallback while the put runs.
        final OSSClient client = ossClient;
        client.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // As in uploadFileAsync, the URL comes from the request's bucket and its client.
                String url = client.presignPublicObjectURL(request.getBucketName(), objectName);
                AppLog.debugTag("AliOssHelper", "UploadSuccess,url:" + url + " ossEndpoint==" + endpoint + " bucketName==" + bucketName);
                if (uploadCallback != null) {
                    uploadCallback.onUploadSuccess(url, fileUri, objectName);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常。
                if (clientExcepion != null) {
                    // 本地异常如网络异常等。
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常。
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                if (uploadCallback != null) {
                    uploadCallback.onUploadFailure(fileUri, objectName);
                }
            }
        });
    }

    //同步上传文件
    public String uploadImageSync(String type, String objName, final Uri uploadUri) {
        initClient(type);
        PutObjectRequest put = new PutObjectRequest(bucketName, objName, uploadUri);
        final OSSClient client = ossClient;
        try {
            // putObject blocks the calling thread until the upload finishes or throws.
            OSSResult result = client.putObject(put);
            AppLog.debugTag("AliOssHelper", "result:" + result);
            // Only status 200 counts as success; any other result is logged through BuglyHelper
            // and the method falls through to return "".
            if (result != null && result.getStatusCode() == 200) {
                // As in uploadFileAsync, the URL comes from the request's bucket and its client.
                String url = client.presignPublicObjectURL(put.getBucketName(), objName);
                return url;
            } else {
                BuglyHelper.logWithTag("阿里云", "图片上传失败:" + result);
            }
        } catch (ClientException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        // Reached on non-200 results and on ClientException or ServiceException, so callers must
        // treat "" as failure.
        return "";
    }

    /**
     * bytes异步上传
     *
     * @param objName  最终保存的objectKey
     * @param fileBytes 本地文件字节数组
     */
    public void uploadBytesAsync(String type, String objName, byte[] fileBytes, final UploadCallback uploadCallback) {
        final String objectName = objName;
        initClient(type);
        // The request carries the bytes in memory instead of a Uri.
        PutObjectRequest put = new PutObjectRequest(bucketName, objectName, fileBytes);
        final OSSClient client = ossClient;
        client.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // As in uploadFileAsync, the URL comes from the request's bucket and its client.
                String url = client.presignPublicObjectURL(request.getBucketName(), objectName);
                AppLog.debugTag("AliOssHelper", "UploadSuccess,url:" + url + " ossEndpoint==" + endpoint + " bucketName==" + bucketName);
                if (uploadCallback != null) {
                    // There is no caller Uri here, so the callback gets whatever the byte-based
                    // request reports from getUploadUri.
                    uploadCallback.onUploadSuccess(url, request.getUploadUri(), objectName);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常。
                if (clientExcepion != null) {
                    // 本地异常如网络异常等。
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常。
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                if (uploadCallback != null) {
                    uploadCallback.onUploadFailure(request.getUploadUri(), objectName);
                }
            }
        });
    }

    /**
     * 日常视频上传
     */
    public String uploadVideoSync(String type, String objName, final Uri uploadUri) {
        initClient(type);
        PutObjectRequest put = new PutObjectRequest(bucketName, objName, uploadUri);
        final OSSClient client = ossClient;
        try {
            // This is the same blocking put as uploadImageSync. Results and exceptions go to
            // AppLog.logDetail, and a non-200 status is not sent to BuglyHelper.
            OSSResult result = client.putObject(put);
            AppLog.logDetail("AliOssHelper", "日常视频上传", "返回结果:" + result);
            if (result != null && result.getStatusCode() == 200) {
                // As in uploadFileAsync, the URL comes from the request's bucket and its client.
                String url = client.presignPublicObjectURL(put.getBucketName(), objName);
                return url;
            }
        } catch (ClientException e) {
            e.printStackTrace();
            AppLog.logDetail("AliOssHelper", "日常视频上传", "ClientException:" + e.getMessage());
        } catch (ServiceException e) {
            e.printStackTrace();
            AppLog.logDetail("AliOssHelper", "日常视频上传", "ServiceException:" + e.getMessage());
        }
        // Returned for non-200 results and for either caught exception.
        return "";
    }

    /**
     * These field names must equal the token JSON keys, because Gson matches fields by name;
     * renaming one leaves it null after parsing.
     */
    public static class StsInfo extends BaseBean {
        public static final long serialVersionUID = -3803039767046652400L;
        public String AccessKeyId;
        public String AccessKeySecret;
        public String SecurityToken;
        public String Expiration;
    }

    /**
     * Set on each token request in getFederationToken and not read anywhere else in this class.
     */
    public IObdarioModuleSeivice moduleService;

    /**
     * Both methods receive the object key used for the put. The Uri is the caller's fileUri in the
     * Uri-based uploads and request.getUploadUri() in uploadBytesAsync.
     */
    public interface UploadCallback {
        void onUploadSuccess(String url, Uri fileUri, String key);

        void onUploadFailure(Uri fileUri, String key);
    }

    /**
     * One Gson instance serves both the sts_conf parse and the token parse.
     */
    public Gson gson = new Gson();
}
