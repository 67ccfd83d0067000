/*
 * Defines the abstract native feed ad. Callers obtain one through the static loadAd, which takes
 * the ad API from the SDK manager singleton and forwards the request. If no API is available, it
 * reports error 999992 to the listener at once. Concrete subclasses supply the content getters,
 * the validity check, negative feedback, view registration and video binding. The class doc gives
 * the expected order: load, check isValid, then register views for interaction. One static list of
 * predefined dislike reasons is shared by every instance, and getDislikeEvents hands out a fresh
 * copy of it.
 */
package com.zj.zjsdk.api.v2.nativead;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.bid.IBid;
import com.zj.zjsdkplug.internal.config.SdkManager;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 信息流原生广告接口
 * <br />
 * <br />1. 加载信息流广告
 * <br />2. 验证广告是否有效{@link #isValid()}
 * <br />3. 给{@link #registerViewForInteraction(Activity, ZJNativeAdContainer, List, List)}或
 * {@link #registerViewForInteraction(Activity, ZJNativeAdContainer, List, List, FrameLayout.LayoutParams)}设置交互事件
 * */
public abstract class ZJNativeAd implements IBid {

  /**
   * Filled once in the static initializer with nine reasons whose types run from 0 to 8 in list
   * order. It is shared by every ad instance.
   */
  public static final List<DislikeEvent> dislikeEvents = new LinkedList<>();
  static {
    dislikeEvents.add(new DislikeEvent(0, "不感兴趣"));
    dislikeEvents.add(new DislikeEvent(1, "内容质量差"));
    dislikeEvents.add(new DislikeEvent(2, "推荐重复"));
    dislikeEvents.add(new DislikeEvent(3, "低俗色情"));
    dislikeEvents.add(new DislikeEvent(4, "违法违规"));
    dislikeEvents.add(new DislikeEvent(5, "虚假欺诈"));
    dislikeEvents.add(new DislikeEvent(6, "诱导点击"));
    dislikeEvents.add(new DislikeEvent(7, "疑似抄袭"));
    dislikeEvents.add(new DislikeEvent(8, "其他"));
  }

  /** 当出现摇一摇时，dismiss的监听器 */
  public interface ShakeViewListener{
    /** 当摇一摇问询框被关闭 */
    void onDismiss();
  }

  /**
   * 素材类型常量
   * 
   * @see ZJNativeAd#getMaterialType()
   */
  public interface MaterialType {

    /**
     * Equals the int default, so an unset material type reads as UNKNOWN.
     */
    int UNKNOWN = 0;
    /** 视频素材 */
    int VIDEO = 1;
    /** 单图素材 */
    int SINGLE_IMG = 2;
    /** 多图素材 */
    int GROUP_IMG = 3;
  }

  /**
   * Delegates with a null activity and 0 for both surface dimensions, leaving those sizes to the
   * API implementation.
   */
  public static void loadAd(@NonNull String posId, int count, @NonNull ZJNativeAdLoadListener adLoadListener) {
    loadAd(null, posId, count, 0, 0, adLoadListener);
  }

  /**
   * When getAdApi returns null, no request is made and onError runs on the calling thread before
   * loadAd returns. Otherwise the results arrive through the listener, as the API implementation
   * delivers them.
   */
  public static void loadAd(Activity context, @NonNull String posId, int count, int
      surfaceWidthDp, int surfaceHeightDp, @NonNull ZJNativeAdLoadListener adLoadListener) {
    // Looked up on every call, so a load made before the SDK manager holds an API falls through to
    // the error branch.
    AdApi api = SdkManager.getInstance().getAdApi();
    if(api != null) {
      api.nativeAd(context, posId, count, surfaceWidthDp, surfaceHeightDp, adLoadListener);
    } else{
      adLoadListener.onError(999992, "SDK初始化异常");
    }
  }

  /** 销毁广告，释放资源 */
  public abstract void onDestroy();

  /** 广告价格（分） */
  public abstract int getECPM();

  /** 广告类型 */
  public abstract int getAdType();

  /**
   * 添加摇一摇视图
   * */
  public abstract boolean addShakeView(@NonNull ViewGroup shakeViewContainer, int width, int
      height, @Nullable ShakeViewListener listener);

  /**
   * Reuses ShakeViewListener for the dismiss notification. Unlike addShakeView, it returns no
   * success flag.
   */
  public abstract void addSlideView(@NonNull ViewGroup slideViewContainer, int slideDistance, int
      width, int height, @Nullable ShakeViewListener listener);
  
  /**
   * A negative-feedback reason whose type and name are fixed at construction.
   */
  public static class DislikeEvent {
    public final int type;
    public final String name;

    /**
     * Private, so only this class can create reasons with an arbitrary type, as the predefined
     * list does.
     */
    private DislikeEvent(int type, String name) {
      this.type = type;
      this.name = name;
    }

    /**
     * Custom reasons created by callers always get type 9, whatever name is passed.
     */
    public DislikeEvent(String name) {
      this.type = 9;
      this.name = name;
    }
    
    public String getName() {
      return name;
    }

    public int getType() {
      return type;
    }
  }

  /** 返回预定义的几种负反馈 */
  public final List<DislikeEvent> getDislikeEvents() {
    // Returns a new LinkedList on each call, so callers can add or remove entries without changing
    // the shared static list or one another's copies.
    return new LinkedList<>(dislikeEvents);
  }

  /**
   * 负反馈，event 可为 null
   *  */
  public abstract void dislike(@Nullable DislikeEvent event);

  /**
   * 广告是否有效
   *
   * @return true: 广告有效 false: 广告无效
   */
  public abstract boolean isValid();

  /**
   * 获取额外参数
   */
  public abstract Map<String, Object> getExtraInfo();

  /**
   * 获取广告标题
   */
  @NonNull
  public abstract String getTitle();

  /** 素材类型
   * @see MaterialType */
  public abstract int getMaterialType();

  /**
   * 视频宽
   */
  public abstract int getVideoWidth();

  /**
   * 视频高
   */
  public abstract int getVideoHeight();

  /** 视频时长 */
  public abstract int getVideoDuration();

  /**
   * 图片宽
   */
  public abstract int getImageWidth();

  /**
   * 图片高
   */
  public abstract int getImageHeight();

  /**
   * 获取广告描述
   */
  @NonNull
  public abstract String getDesc();

  /**
   * 获取广告对应的图片地址
   */
  @NonNull
  public abstract String getIconUrl();

  /**
   * 获取广告图片列表
   */
  @NonNull
  public abstract List<String> getImageList();

  /**
   * 获取单图广告素材图url
   */
  @NonNull
  public abstract String getImageUrl();

  /**
   * 是否是应用类广告
   *
   * @return true: 应用类广告, false: 非应用广告
   */
  public abstract boolean isAppAd();

  /** 获取应用评分 */
  public abstract float getAppScore();

  /** 获取下载次数 */
  @NonNull
  public abstract String getDownloadCount();

  /**
   * 获取按钮文本
   */
  @NonNull
  public abstract String getActionButtonText();

  /** 获取信息来源 */
  @NonNull
  public abstract SourceInfo getSourceInfo();

  /**
   * 获取合规信息
   *
   * @see com.zj.zjsdk.api.v2.nativead.ZJNativeAd.ComplianceInfo
   */
  @Nullable
  public abstract ComplianceInfo getComplianceInfo();

  /**
   * 设置广告交互回调
   *
   * @param listener 互动监听回调函数
   */
  public abstract void setInteractionListener(@NonNull ZJNativeAdInteractionListener listener);

  /**
   * 设置下载广告状态变化的回调.
   *
   * @param adInteractionListener 下载监听器
   */
  public abstract void setDownloadListener(@NonNull ZJNativeAdDownloadListener adInteractionListener);

  /**
   * 将广告与View绑定，注册View用于接收点击事件
   *
   * @param clickViews 可点击View的集合
   * @param creativeViews 创意View的集合
   */
  public abstract void registerViewForInteraction(@NonNull Activity activity, @NonNull ZJNativeAdContainer container, @Nullable List<View> clickViews, @Nullable List<View> creativeViews);

  /**
   * 摇一摇广告、滑动广告需要添加View，参数示例：
   * new RelativeLayout.LayoutParams(ShakeSurfaceView.SIZE_MAX,
   * ShakeSurfaceView.SIZE_MAX)
   * */
  public abstract void registerViewForInteraction(@NonNull Activity activity, @NonNull ZJNativeAdContainer container, @Nullable List<View> clickViews, @Nullable List<View> creativeViews, @Nullable FrameLayout.LayoutParams shakeParams);

  /**
   * 绑定视频播放View
   * @see #bindVideoView(ViewGroup, ZJNativeAdVideoListener, boolean, boolean)
   * */
  public abstract void bindVideoView(@NonNull ViewGroup videoViewContainer, @NonNull ZJNativeAdVideoListener videoAdListener);

  /**
   * 绑定视频播放View
   * @see #bindVideoView(ViewGroup, ZJNativeAdVideoListener, boolean, boolean)
   * */
  public abstract void bindVideoView(@NonNull ViewGroup videoViewContainer, @NonNull ZJNativeAdVideoListener videoAdListener, boolean autoPlayIgnore);

  /**
   * 绑定视频播放View
   *
   * @param videoViewContainer  视频视图布局
   * @param videoAdListener     视频监听器
   * @param autoPlayIgnore      忽略播放网络类型
   * @param playMuted           视频静音播放
   */
  public abstract void bindVideoView(@NonNull ViewGroup videoViewContainer, @NonNull ZJNativeAdVideoListener videoAdListener, boolean autoPlayIgnore, boolean playMuted);

  /**
   * 广告来源信息
   */
  public static class SourceInfo {
    /** 来源文字 */
    public final String sourceText;
    /** 来源图片 */
    public final String sourceImageUrl;
    /** 合规角标 */
    public final String logoUrl;
    /**
     * May be null. Only the four-argument constructor sets it to anything else.
     */
    public final Bitmap logoBitmap;

    /**
     * Gives empty strings for all three text fields and a null bitmap, so the text getters return
     * "" rather than null.
     */
    public SourceInfo() {
      this("", "", "", null);
    }

    /**
     * Delegates with a null bitmap, so getLogoBitmap returns null for objects built this way.
     */
    public SourceInfo(String sourceText, String sourceImageUrl, String logoUrl) {
      this(sourceText, sourceImageUrl, logoUrl, null);
    }

    public SourceInfo(String sourceText, String sourceImageUrl, String logoUrl, Bitmap logoBitmap) {
      this.sourceText = sourceText;
      this.sourceImageUrl = sourceImageUrl;
      this.logoUrl = logoUrl;
      this.logoBitmap = logoBitmap;
    }

    /** 合规标志 */
    @Nullable
    public Bitmap getLogoBitmap() {
      return logoBitmap;
    }

    /**
     * Compliance badge address. It may be empty when the default constructor was used.
     */
    public String getLogoUrl() {
      return logoUrl;
    }

    /** 来源图片地址 */
    public String getSourceImageUrl() {
      return sourceImageUrl;
    }

    /** 来源显示文字 */
    public String getSourceText() {
      return sourceText;
    }
  }

  /** 合规信息 */
  public abstract static class ComplianceInfo {

    /** 应用名 */
    public String appName = "";
    /** 应用版本 */
    public String appVersion = "";
    /** 应用包名 */
    public String appPackageName = "";
    /** 开发者名称 */
    public String appDeveloperName = "";
    /** 应用隐私地址 */
    public String appPrivacyUrl = "";
    /** 应用功能地址 */
    public String appFunctionDescUrl = "";
    /** 应用权限 */
    public String appPermissionsUrl = "";
    /** 软件备案号 */
    public String icpNumber = "";
    /** 适用年龄 */
    public String suitableAge = "";
    /** 增值业务+应用信息地址 */
    public String icpInfoUrl = "";
    /** 包大小 */
    public long packageSizeBytes;

    /** 开发者名称 */
    public String getAppDeveloperName() {
      // Returns "" unless a subclass or caller reassigned the field. The same holds for every
      // String getter in ComplianceInfo, since each field is initialised to "".
      return appDeveloperName;
    }

    /** 功能介绍的地址 */
    public String getAppFunctionDescUrl() {
      return appFunctionDescUrl;
    }

    /** app 应用名称 */
    public String getAppName() {
      return appName;
    }

    /** 应用包名 */
    public String getAppPackageName() {
      return appPackageName;
    }

    /** 应用权限地址 */
    public String getAppPermissionsUrl() {
      return appPermissionsUrl;
    }

    /** 隐私协议 */
    public String getAppPrivacyUrl() {
      return appPrivacyUrl;
    }

    /** 版本号 */
    public String getAppVersion() {
      return appVersion;
    }

    /** 工信部的页面 url */
    public String getIcpInfoUrl() {
      return icpInfoUrl;
    }

    /** 工信部备案编号 */
    public String getIcpNumber() {
      return icpNumber;
    }

    /**
     * 获取应用包的字节数
     *
     * @return 返回应用包的字节数
     */
    public long getPackageSizeBytes() {
      // Returns 0 when the field was never assigned.
      return packageSizeBytes;
    }

    /** 适用年龄 */
    public String getSuitableAge() {
      return suitableAge;
    }

    /**
     * 获取应用权限列表，结果通过 callback 返回
     */
    public abstract void getAppPermissions(PermissionsCallback callback);

    /** 权限信息 */
    public static class Permission {
      /**
       * Immutable permission record. All four values are fixed in the constructor and exposed both
       * as public fields and through getters.
       */
      public final String name;
      public final String desc;
      public final String title;
      public final int level;

      public Permission(String name, String desc, String title, int level) {
        this.name = name;
        this.desc = desc;
        this.title = title;
        this.level = level;
      }

      public String getDesc() {
        return desc;
      }

      public int getLevel() {
        return level;
      }

      public String getName() {
        return name;
      }

      public String getTitle() {
        return title;
      }
    }

    /**
     * Implementations must handle a null list, which the annotation on callback permits.
     */
    public interface PermissionsCallback {
      /**
       * 权限列表回调
       *
       * @param permissions 权限列表
       * */
      void callback(@Nullable List<Permission> permissions);
    }
  }

}
