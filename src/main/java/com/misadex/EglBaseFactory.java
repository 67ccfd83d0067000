package com.misadex;

import android.opengl.EGL14;
import android.opengl.EGLExt;

import com.netease.lava.webrtc.EglBase;
import com.netease.lava.webrtc.EglBase10;
import com.netease.lava.webrtc.EglBase10Impl;
import com.netease.lava.webrtc.EglBase14;
import com.netease.lava.webrtc.EglBase14Impl;

import javax.annotation.Nullable;

/**
 * Builds EglBase instances, preferring an OpenGL ES 3 config and falling back to ES 2.
 */
public final class EglBaseFactory {

	/** 清空EGL缓存 */
	public static void clearEglCache() {
		EglBase14Impl.clearCache();
	}
	
	/** {@link EglBase.ConfigBuilder}构造 */
	public static EglBase.ConfigBuilder newConfigBuilder() {
		return new EglBase.ConfigBuilder();
	}

	/**
	 * 根据类型创建{@link EglBase}<br>
	 * OpenGL ES 版本会自动适配
	 * @param configType EGL配置类型
	 * @return 已配置好的{@link EglBase}实例
	 */
	public static EglBase createEgl(EglBase.ConfigType configType) {
		// Any exception from the ES 3 attempt is dropped and ES 2 is tried; an ES 2 failure is not
		// caught and reaches the caller.
		try {
			int[] attributes = getConfigAttributes(configType, 3);
			return createEglForContext(null, attributes);
		} catch (Exception ignored) {}
		int[] attributes = getConfigAttributes(configType, 2);
		return createEglForContext(null, attributes);
	}
	/**
	 * 根据类型创建{@link EglBase}<br>
	 * OpenGL ES 版本会自动适配
	 * @param sharedContext 已创建的上下文对象
	 * @param configType EGL配置类型
	 * @return 已配置好的{@link EglBase}实例
	 */
	public static EglBase createEgl(EglBase.Context sharedContext, EglBase.ConfigType configType) {
		try {
			int[] attributes = getConfigAttributes(configType, 3);
			return createEglForContext(sharedContext, attributes);
		} catch (Exception ignored) {}
		int[] attributes = getConfigAttributes(configType, 2);
		return createEglForContext(sharedContext, attributes);
	}
	/**
	 * 根据上下文对象类型创建{@link EglBase}
	 * @param sharedContext 已创建的上下文对象
	 * @param attributes 属性配置数值
	 * @return 已配置好的{@link EglBase}实例
	 */
	public static EglBase createEglForContext(@Nullable EglBase.Context sharedContext, int[] attributes) {
		// With no shared context, EGL14 is used when supported, otherwise EGL10. A shared context
		// decides the implementation by its own type.
		if (null == sharedContext) {
			return EglBase14Impl.isEGL14Supported() ? createEgl14(attributes) : createEgl10(attributes);
		} else if (sharedContext instanceof EglBase14.Context) {
			return createEgl14WithContext((EglBase14.Context) sharedContext, attributes);
		} else if (sharedContext instanceof EglBase10.Context) {
			return createEgl10WithContext((EglBase10.Context) sharedContext, attributes);
		}
		// Only EglBase14 and EglBase10 contexts are accepted; any other Context type fails here.
		throw new IllegalArgumentException("Unrecognized Context");
	}
	/**
	 * 根据已存在的{@link javax.microedition.khronos.egl.EGLContext}创建{@link EglBase}
	 * @param sharedContext 已创建的上下文对象
	 * @param attributes 属性配置数值
	 * @return 已配置好的{@link EglBase10}实例
	 */
	public static EglBase10 createEgl10WithContext(EglBase10.Context sharedContext, int[] attributes) {
		return new EglBase10Impl(sharedContext == null ? null : sharedContext.getRawContext(), attributes);
	}
	/**
	 * 创建{@link EglBase}
	 * @param attributes 属性配置数值
	 * @return 已配置好的{@link EglBase10}实例
	 */
	public static EglBase10 createEgl10(int[] attributes) {
		return createEgl10WithContext(null, attributes);
	}
	/**
	 * 根据已存在的{@link android.opengl.EGLContext}创建{@link EglBase}
	 * @param sharedContext 已创建的上下文对象
	 * @param attributes 属性配置数值
	 * @return 已配置好的{@link EglBase14}实例
	 */
	public static EglBase14 createEgl14WithContext(EglBase14.Context sharedContext, int[] attributes) {
		return new EglBase14Impl(sharedContext == null ? null : sharedContext.getRawContext(), attributes);
	}
	/**
	 * 创建{@link EglBase}
	 * @param attributes 属性配置数值
	 * @return 已配置好的{@link EglBase14}实例
	 */
	public static EglBase14 createEgl14(int[] attributes) {
		return createEgl14WithContext(null, attributes);
	}
	
	/**
	 * 创建EGL上下文缓存
	 */
	public static void initEglCache() {
		EglBase14Impl.initCache();
	}
	
	/**
	 * 根据配置类型查询属性集
	 * @param configType EGL配置类型
	 * @param majorVersion 主版本 OpenGL ES 版本号
	 * @return 属性配置数组
	 */
	public static int[] getConfigAttributes(EglBase.ConfigType configType, int majorVersion) {
		switch (configType) {
		case kConfigType_PLAIN:
			return majorVersion == 3 ? EglBase.CONFIG_PLAIN_3 : EglBase.CONFIG_PLAIN;
		case kConfigType_RGBA:
			return majorVersion == 3 ? EglBase.CONFIG_RGBA_3 : EglBase.CONFIG_RGBA;
		case kConfigType_PIXEL_BUFFER:
			return majorVersion == 3 ? EglBase.CONFIG_PIXEL_BUFFER_3 : EglBase.CONFIG_PIXEL_BUFFER;
		case kConfigType_PIXEL_RGBA_BUFFER:
			return majorVersion == 3 ? EglBase.CONFIG_PIXEL_RGBA_BUFFER_3 : EglBase.CONFIG_PIXEL_RGBA_BUFFER;
		case kConfigType_RECORDABLE:
			return majorVersion == 3 ? EglBase.CONFIG_RECORDABLE_3 : EglBase.CONFIG_RECORDABLE;
		}
		// Reached only for a config type not listed above; it falls back to the plain config.
		return majorVersion == 3 ? EglBase.CONFIG_PLAIN_3 : EglBase.CONFIG_PLAIN;
	}
	/**
	 * 查询EGL信息版本
	 * @param attributes 属性配置数值
	 * @return EGL信息版本 [1 or 2 or 3]
	 */
	public static int getEglVersion(int[] attributes) {
		int idx = 0;
		// Stops one before the end because each key is read together with the value that follows
		// it.
		while (idx < attributes.length - 1) {
			if (EGL14.EGL_RENDERABLE_TYPE == attributes[idx]) {
				switch (attributes[idx + 1]) {
				case EGLExt.EGL_OPENGL_ES3_BIT_KHR:
					return 3;
				case EGL14.EGL_OPENGL_ES2_BIT:
					return 2;
				default:
					break;
				}
				// The first EGL_RENDERABLE_TYPE key ends the scan; a value that is neither ES 3
				// nor ES 2 gives 1.
				break;
			}
			idx++;
		}
		return 1;
	}
	
}
