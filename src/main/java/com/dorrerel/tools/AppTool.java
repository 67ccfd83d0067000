/*
 * Stateless Android helpers: unit conversions between dp, sp and px, device and app descriptors,
 * text, file and bitmap utilities, and small view tweaks. Several methods reach the application
 * through the static ApplicationBase.instance, so it must be set before they are called; the
 * others take a Context. Many failures are absorbed and turned into null, "" or 0 instead of being
 * thrown.
 */
package com.dorrerel.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obdario.control.init.ApplicationBase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppTool {

	/**
	 * Loads the animation resource, attaches it to v and makes v visible; a bad resource id or a
	 * null view is logged and gives null.
	 */
	public static Animation AnimationSetting(Context context, View v, int anim) {
		try {
			Animation animation = AnimationUtils.loadAnimation(context, anim);
			v.setAnimation(animation);
			v.setVisibility(View.VISIBLE);
			return animation;
		} catch (Exception e) {
			AppLogs.printException(e);
		}
		return null;
	}

	public static String GetNumberFromString(String str) {
		if (StringUtil.stringEmpty(str)) {
			return "";
		}
		String regEx = "\\d+"; // 表示一个或多个数字
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		// The loop returns on its first match, so only the first run of digits comes back:
		// "ab12cd345" gives "12".
		while (m.find()) {
			return m.group(0);// m.group() 获取匹配到的具体字符
		}
		return "";
	}

	/**
	 * Builds "manufacturer-p:product-m:model", using BOARD for an empty product or model and
	 * removing '-' from those two fields only; MANUFACTURER "Acme", PRODUCT "x-1" and MODEL "M2"
	 * give "Acme-p:x1-m:M2".
	 */
	public static String GetSystemInfo() {
		String getManfacture = Build.MANUFACTURER;
		String getProduction = Build.PRODUCT;
		if (getProduction == null || "".equals(getProduction)) {
			getProduction = Build.BOARD;
		}
		getProduction = getProduction.replace("-", "");
		String getMemMode = Build.MODEL;
		if (getMemMode == null || "".equals(getMemMode)) {
			getMemMode = Build.BOARD;
		}
		getMemMode = getMemMode.replace("-", "");
		return getManfacture + "-p:" + getProduction + "-m:" + getMemMode;
	}

	/**
	 * Broadcasts a request to the launcher to place an icon that starts this app's launch intent,
	 * with drawableId as the icon and a fixed title.
	 */
	public static void addShortcut(Context context, int drawableId) {
		// 获取当前应用的Intent
		Intent newShortcut = context
				.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName());
		Intent addIntent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		// 需要广播的携带的数据有快捷方式图标,快捷ICON
		Intent.ShortcutIconResource resource = Intent.ShortcutIconResource
				.fromContext(context, drawableId);
		// 快捷方式的标题
		String shortCutName = "快捷方式";
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortCutName);
		// 快捷方式的图标资源
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, resource);
		// 快捷方式的动作
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, newShortcut);
		// 发送广播
		context.sendBroadcast(addIntent);
	}

	/**
	 * Linear search; an empty array gives false and a null array throws NullPointerException.
	 */
	public static boolean checkIntArrayContains(int[] numbers, int key) {
		for (int i : numbers) {
			if (i == key) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Adding 0.5 before the int cast rounds positive results to the nearest pixel: 11 dp at
	 * density 1.5 is 16.5 + 0.5, giving 17 px.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Same conversion with the scale taken as densityDpi / 160, so 240 dpi gives 1.5.
	 */
	public static int dip2px2(Context cxt, float dp) {
		float scale = cxt.getResources().getDisplayMetrics().densityDpi
				/ 160f;
		int px = (int) (dp * scale + 0.5f);
		return px;
	}

	public static String getAndroidId() {
		String android_id = Settings.System.getString(
				ApplicationBase.instance.getContentResolver(), Settings.System.ANDROID_ID);
		// A null or empty id is normalised to "", so callers never get null.
		if (TextUtils.isEmpty(android_id)) {
			return "";
		}
		return android_id;
	}

	public static SpannableStringBuilder getColorString(int color, int st,
			int nd, String str) {
		SpannableStringBuilder builder = new SpannableStringBuilder(str);
		ForegroundColorSpan blackSpan = new ForegroundColorSpan(color);
		// Colours the characters from st (inclusive) to nd (exclusive), which must lie within str.
		// With SPAN_EXCLUSIVE_INCLUSIVE, text later inserted at the end of the range takes the
		// colour and text inserted at its start does not.
		builder.setSpan(blackSpan, st, nd,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return builder;
	}

	public static String getDeviceModel() {
		return android.os.Build.MODEL;
	}

	public static String getFileDataString(InputStream input) {
		return com.dorrerel.tools.AppTool.getFileDataString(input, "utf-8");
	}

	/**
	 * Reads the whole stream into memory in 1 KB chunks and decodes it once, so multibyte
	 * characters are never split across chunks. A null or empty encode means UTF-8, and any read
	 * or decoding error returns null. The stream is left open for the caller to close.
	 */
	public static String getFileDataString(InputStream input, String encode) {
		if (input == null) {
			return null;
		}
		if (encode == null || encode.equals("")) {
			encode = "utf-8";
		}
		ByteArrayOutputStream os = null;
		try {
			os = new ByteArrayOutputStream();
			int len = 0;
			byte[] buffer = new byte[1024];
			while ((len = input.read(buffer)) != -1) {
				os.write(buffer, 0, len);
			}
			return new String(os.toByteArray(), encode);
		} catch (Exception e) {
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (Exception e2) {
				}
			}
		}
		return null;
	}

	/**
	 * Classifies the number by its first three digits against three fixed prefix groups, checked
	 * in order. It returns the matching group's short or full label depending on samllName, or
	 * null when no prefix matches; "18912345678", for example, matches the first group. Both
	 * mobile and samllName must be non-null.
	 */
	public static String getLocalMobileOper(String mobile,
			Boolean samllName) {
		// 电信号段
		if (mobile.startsWith("133") || mobile.startsWith("142")
				|| mobile.startsWith("144") || mobile.startsWith("146")
				|| mobile.startsWith("148") || mobile.startsWith("149")
				|| mobile.startsWith("153") || mobile.startsWith("180")
				|| mobile.startsWith("181") || mobile.startsWith("189")) {
			if (samllName) {
				return "电信";
			} else {
				return "中国电信";
			}
		}
		// 联通号段
		if (mobile.startsWith("130") || mobile.startsWith("131")
				|| mobile.startsWith("132") || mobile.startsWith("141")
				|| mobile.startsWith("143") || mobile.startsWith("145")
				|| mobile.startsWith("155") || mobile.startsWith("156")
				|| mobile.startsWith("185") || mobile.startsWith("186")) {
			if (samllName) {
				return "联通";
			} else {
				return "中国联通";
			}
		}
		// 移动号段
		if (mobile.startsWith("134") || mobile.startsWith("135")
				|| mobile.startsWith("136") || mobile.startsWith("137")
				|| mobile.startsWith("138") || mobile.startsWith("139")
				|| mobile.startsWith("140") || mobile.startsWith("147")
				|| mobile.startsWith("151") || mobile.startsWith("152")
				|| mobile.startsWith("157") || mobile.startsWith("158")
				|| mobile.startsWith("159") || mobile.startsWith("182")
				|| mobile.startsWith("183") || mobile.startsWith("187")
				|| mobile.startsWith("188") || mobile.startsWith("150")) {
			if (samllName) {
				return "移动";
			} else {
				return "中国移动";
			}
		}
		return null;
	}

	public static String getResourcesString(int id) {
		return ApplicationBase.instance.getString(id);
	}

	/**
	 * Despite the name, returns both dimensions as "widthxheight", e.g. "1080x1920".
	 */
	public static String getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) ApplicationBase.instance
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getMetrics(dm);
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	/**
	 * Unlike GetSystemInfo, gives only "manufacturer:model" as a StringBuilder, with BOARD
	 * standing in for an empty model and '-' removed from the model.
	 */
	public static StringBuilder getSystemInfo() {
		String getManfacture = Build.MANUFACTURER;
		String getProduction = Build.MODEL;
		if (getProduction == null || "".equals(getProduction)) {
			getProduction = Build.BOARD;
		}
		getProduction = getProduction.replace("-", "");
		return new StringBuilder().append(getManfacture).append(":")
				.append(getProduction);
	}

	/**
	 * 获取版本编号
	 * 
	 * @return 当前应用的版本编号
	 */
	public static int getVersionCode() {
		// Stays 0 when the package lookup fails.
		int versionCode = 0;
		try {
			PackageInfo info = ApplicationBase.instance.getPackageManager()
					.getPackageInfo(
							ApplicationBase.instance.getApplicationContext().getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (Exception e) {
		}
		return versionCode;
	}

	/**
	 * 获取版本名
	 * 
	 * @return 当前应用的版本名
	 */
	public static String getVersionName() {
		String versionName = "";
		try {
			versionName = ApplicationBase.instance.getPackageManager()
					.getPackageInfo(ApplicationBase.instance.getPackageName(), 0).versionName;
		} catch (Exception e) {
		}
		return versionName;
	}

	// 获取本地手机WIFI MAC 地址
	public static String getWifiMac() {
		String macAddress = "";
		try {
			WifiManager wifiMgr = (WifiManager) ApplicationBase.instance
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
			macAddress = wifiInfo.getMacAddress();
			// A null address or any failure yields "", never null.
			if (macAddress != null) {
				return macAddress;
			}
		} catch (Exception e) {
			AppLogs.printException(e);
		}
		return "";
	}

	public static boolean isAvilible(Context context, String packageName) {
		final PackageManager packageManager = context.getPackageManager();
		// Collects every installed package name and then checks membership; the result is false if
		// the package list is null.
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		List<String> pName = new ArrayList<String>();
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				pName.add(pn);
			}
		}
		return pName.contains(packageName);
	}

	public static void openKeyBordInput(final Context context, View view) {
		try {
			// The toggle runs 500 ms later on the UI thread; the catch guards only the posting,
			// not the toggle itself.
			view.postDelayed(new Runnable() {

				@Override
				public void run() {
					InputMethodManager imm = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0,
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}, 500);
		} catch (Exception e) {
			AppLogs.printException(e);
		}
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Inverse of dip2px with the same rounding: 100 px at density 1.5 is 66.7 + 0.5, giving 67
		// dp.
		return (int) (pxValue / scale + 0.5f);
	}

	public static int px2dp2(Context cxt, float px) {
		float densityDpi = cxt.getResources().getDisplayMetrics().densityDpi;
		int dp = (int) (px * 160 / densityDpi + 0.5f);
		return dp;
	}

	public static int px2sp(Context context, float pxValue) {
		// Uses scaledDensity, which includes the user's font size setting, so results follow that
		// setting; sp2px is the inverse.
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / fontScale + 0.5f);
	}

	/**
	 * The matrix scales both axes, so the result is about w*scale by h*scale: a 200x100 bitmap at
	 * 0.5 becomes 100x50, and filtering smooths the resampling. The source bitmap is not recycled
	 * here.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
		int h = bitmap.getHeight(); // 获取bitmap的高
		int w = bitmap.getWidth(); // 获取bitmap的宽

		Matrix matrix = new Matrix(); // 新建一个Matrix对象
		matrix.postScale(scale, scale); // 设置图片放大或者缩小的倍数

		// 新建Bitmap，高宽为原来bitmap的高宽，然后保证图像不变。
		Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
		return bmp;
	}

	// 屏蔽输入法不弹出软键盘
	public static void setEditViewNoInputCanShowCursor(final Activity activity,
			final EditText m_centerText) {
		// On API level 10 and below the field is set to TYPE_NULL permanently. On later versions
		// TYPE_NULL is swapped in only while the EditText handles each touch, so the cursor still
		// moves, and the saved type is then restored; returning true consumes the touch.
		if (android.os.Build.VERSION.SDK_INT <= 10) {
			m_centerText.setInputType(InputType.TYPE_NULL);
		} else {
			m_centerText.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int inType = m_centerText.getInputType();
					m_centerText.setInputType(InputType.TYPE_NULL);
					m_centerText.onTouchEvent(event);
					m_centerText.setInputType(inType);
					return true;
				}
			});
		}
	}

	public static int sp2px(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	/**
	 * The encode argument is passed on, so the text is read in that encoding. The file stream
	 * is closed in finally.
	 */
	public static String getFileDataString(String filePath, String encode) {
		// A missing or unreadable file returns null, the same as a read error inside the stream
		// overload.
		File file = new File(filePath);
		FileInputStream input = null;
		try {
			input = new FileInputStream(file);
			return getFileDataString(input, encode);
		} catch (Exception e) {
			return null;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
