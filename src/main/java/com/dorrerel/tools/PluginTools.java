/*
 * Loads an APK at runtime to read resource ids and drawables from it. getResId and setImage each
 * build a DexClassLoader over the APK and call a caller-named, no-argument static method on a
 * fixed class inside it to get an int id. loadRes builds a Resources over the APK's assets, and
 * setImage reads the drawable through it, so loadRes must run first. Every failure is logged and
 * swallowed.
 */
package com.dorrerel.tools;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.widget.ImageView;

import java.lang.reflect.Method;

import dalvik.system.DexClassLoader;

public class PluginTools {
	public Context mContext;
	public Resources resources;
	public AssetManager assetManager;
	public PluginTools(Context context) {
		this.mContext = context;
	}

	public static PluginTools mPluginTool;

	/**
	 * Only the context from the first call is kept; later calls get the same instance whatever
	 * context they pass.
	 */
	public static PluginTools getInstance(Context context) {
		if (mPluginTool == null) {
			synchronized (PluginTools.class) {
				if (mPluginTool == null) {
					mPluginTool = new PluginTools(context);
				}
			}
		}
		return mPluginTool;
	}

	public int getResId(String apkPath, String methodName) {
		// The app's data directory receives the optimized dex, and this class's loader is the
		// parent, so classes it already knows resolve there first.
		ClassLoader classLoader = new DexClassLoader(apkPath, mContext
				.getApplicationInfo().dataDir, null,PluginTools.class.getClassLoader());

		int resId = 0;
		try {
			Class mClass = classLoader.loadClass("com.obdario.plugin.Plugin");
			Method resource = mClass.getMethod(methodName);
			// The named method must be static and return an Integer; otherwise the exception is
			// logged and 0 is returned.
			resId = (Integer) resource.invoke(mClass);
		} catch (Exception e) {
			AppLogs.printLog("PluginTools", "error--" + e.getLocalizedMessage());
		}
		return resId;
	}
	
	/**
	 * 加载插件资源
	 */
	public PluginTools loadRes(String apkPath){
		try {
			assetManager = AssetManager.class.newInstance();
			// addAssetPath is reached by reflection because it is not public API.
			AssetManager.class.getMethod("addAssetPath",String.class).invoke(assetManager, apkPath);
			 resources = new Resources(assetManager, mContext
					.getResources().getDisplayMetrics(), mContext
					.getResources().getConfiguration());
			 
		} catch (Exception e) {
			AppLogs.printLog("PluginTools", "error--" + e.getLocalizedMessage());
		}
		return mPluginTool;
	}
	
	
	public void  setImage(String apkPath,ImageView image,String methodName){
		ClassLoader classLoader = new DexClassLoader(apkPath, mContext
				.getApplicationInfo().dataDir, null,PluginTools.class.getClassLoader());
		int id = 0;
		try {
			Class mClass = classLoader.loadClass("com.obdario.plugin.Plugin");
			Method resource = mClass.getMethod(methodName);
			id = (Integer) resource.invoke(mClass);
			// If loadRes has not set resources, this throws NullPointerException, which the catch
			// below logs, leaving the image unchanged.
			image.setImageDrawable(resources.getDrawable(id));
		} catch (Exception e) {
			AppLogs.printLog("PluginTools", "error--" + e.getLocalizedMessage());
		}
	}
	
	public Resources getResources(){
		return resources;
	}
	
	
}
