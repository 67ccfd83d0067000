/*
 * Identifies the device vendor and system build from Build fields and system properties.
 * Properties are read by reflection on android.os.SystemProperties. On failure, getSystemProperty
 * logs and returns an empty string, and getSystemPropertyOrDefault returns the given default.
 * getRomName tries the manufacturer first, then falls back to markers in the system build.prop
 * file, returning one of its sys_ codes or "others".
 */
package com.misadex;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * Rom工具类
 */
public class RomUtils {

    /**
     * 判断是否是荣耀设备
     */
    public static boolean isHonor() {
        // Case-insensitive match on Build.MANUFACTURER alone; no system property is consulted.
        return Build.MANUFACTURER.equalsIgnoreCase("HONOR");
    }

    /**
     * 判断是否是荣耀设备且没有MagicUI
     */
    public static boolean isHonorWithoutMagicUi() {
        return isHonor() && !hasMagicUi();
    }

    /**
     * 判断系统是否为MagicUI/MagicOS
     */
    public static boolean hasMagicUi() {
        String emui = getSystemProperty("ro.build.version.emui");
        // True only for a non-empty value that contains one of the two marker substrings; the
        // empty string from a failed lookup gives false.
        return !TextUtils.isEmpty(emui) && (emui.contains("MagicUI") || emui.contains("MagicOS"));
    }

    public static String getSystemProperty(String propName) {
        String line;
        Class<?> SystemProperties;
        try {
            SystemProperties = Class.forName("android.os.SystemProperties");
            Method method = SystemProperties.getDeclaredMethod("get", String.class);
            // get is static, so invoke ignores its receiver; the class object only fills that
            // slot.
            line = (String) method.invoke(SystemProperties, propName);
        } catch (ClassNotFoundException e) {
            Log.e("HONOR", "getBuildVersion ClassNotFoundException" + e.getMessage());
            line = "";
        } catch (NoSuchMethodException e) {
            Log.e("HONOR", "getBuildVersion NoSuchMethodException" + e.getMessage());
            line = "";
        } catch (IllegalAccessException e) {
            Log.e("HONOR", "getBuildVersion IllegalAccessException" + e.getMessage());
            line = "";
        } catch (InvocationTargetException e) {
            Log.e("HONOR", "getBuildVersion InvocationTargetException" + e.getMessage());
            line = "";
        } catch (Exception e) {
            Log.e("HONOR", "getBuildVersion Exception" + e.getMessage());
            line = "";
        }
        // Logged on every call, including failures, where the value is empty.
        Log.i("HONOR", "getBuildVersion: " + line);
        return line;
    }


    /**
     * 判定厂商
     */
    public static String getRomName() {
        Field[] fields = Build.class.getFields();
        for (Field field : fields) {
            try {
                String key = field.getName();
                // Build fields are static, so the argument to get is ignored; only the
                // MANUFACTURER field is compared, lowercased, against six names.
                Object value = field.get(key);
                if (key.equals("MANUFACTURER")) {
                    if (value.toString().toLowerCase().equals("huawei")) {
                        return "sys_emui";
                    } else if (value.toString().toLowerCase().equals("xiaomi")) {
                        return "sys_miui";
                    } else if (value.toString().toLowerCase().equals("meizu")) {
                        return "sys_flyme";
                    } else if (value.toString().toLowerCase().equals("oppo")) {
                        return "sys_oppo";
                    } else if (value.toString().toLowerCase().equals("vivo")) {
                        return "sys_vivo";
                    } else if (value.toString().toLowerCase().equals("honor")) {
                        return "sys_honor";
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // Reached only when the manufacturer matches none of the six names; the build.prop markers
        // decide from here.
        try {
            Properties properties = new Properties();
            properties.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
            // Checks run in order and the first match wins: the first key group, then the second,
            // then the display id, then the model. A missing build.prop file gives "others"
            // through the IOException branch.
            if (properties.getProperty("ro.miui.ui.version.code", null) != null
                    || properties.getProperty("ro.miui.ui.version.name", null) != null
                    || properties.getProperty("ro.miui.internal.storage", null) != null) {
                return "sys_miui";
            } else if (properties.getProperty("ro.build.hw_emui_api_level", null) != null ||
                    properties.getProperty("ro.build.version.emui", null) != null ||
                    properties.getProperty("ro.confg.hw_systemversion", null) != null) {
                return "sys_emui";
            } else if (getDisplayVersion().toLowerCase().contains("flyme")) {//魅族判断
                return "sys_flyme";
            } else if (getModel().contains("OPPO")) {
                return "sys_oppo";
            }
        } catch (IOException e) {
            return "others";
        }
        return "others";
    }

    /**
     * 获取手机型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取系统显示版本号
     */
    public static String getDisplayVersion() {
        return getSystemPropertyOrDefault("ro.build.display.id", "");
    }

    public static String getSystemPropertyOrDefault(String property, String def) {
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method get = systemPropertiesClass.getMethod("get", String.class, String.class);
            // Any reflection failure is swallowed and def is returned.
            return (String) get.invoke(systemPropertiesClass, property, def);
        } catch (Exception e) {
        }
        return def;
    }
}
