/*
 * Identifies the phone vendor from Build fields and, for vivo, from system properties. getBrand
 * lowercases BRAND and MODEL and walks an ordered chain of substring checks in which the first
 * match wins. isNotOemPushBrand is derived from getBrand. isVivoDevice combines manufacturer,
 * brand and model checks with SystemProperties values read by getSystemProperty through
 * reflection.
 */
package com.obdario.pushlib;

import android.os.Build;

import java.lang.reflect.Method;
import java.util.Locale;

public class DeviceUtils {

    /**
     * 按Build.BRAND和Build.MODEL识别出的手机品牌
     */
    public enum Brand {HUAWEI, HONOR, XIAOMI, REDMI, OPPO, REALME, VIVO, IQOO, MEIZU, OTHER}

    public static Brand getBrand() {
        // Locale.ENGLISH keeps lowercasing independent of the device language, for example the
        // Turkish dotted i.
        String brand = android.os.Build.BRAND.trim().toLowerCase(Locale.ENGLISH);
        String model = android.os.Build.MODEL.trim().toLowerCase(Locale.ENGLISH);
        // Order decides ties: brand "huawei" with a model containing "honor" gives HUAWEI, not
        // HONOR.
        if (brand.contains("huawei")) {
            return Brand.HUAWEI;
        } else if (brand.contains("honor") || model.contains("honor")) {
            return Brand.HONOR;
        } else if (brand.contains("xiaomi") || brand.contains("redmi")) {
            return Brand.XIAOMI;
        } else if (model.contains("redmi")) {
            return Brand.REDMI;
        } else if (brand.contains("oppo") || brand.contains("realme")) {
            return Brand.OPPO;
        } else if (brand.contains("vivo") || brand.contains("iqoo")) {
            return Brand.VIVO;
        } else if (brand.contains("meizu")) {
            return Brand.MEIZU;
        } else {
            return Brand.OTHER;
        }
    }

    /**
     * The check is case-sensitive, so callers pass lowercased text.
     */
    public static boolean isVivoOrIqoo(String name) {
        return name.contains("vivo") || name.contains("iqoo");
    }

    /**
     * Any reflective failure, such as a missing class or method, yields null rather than an
     * exception.
     */
    public static String getSystemProperty(String key) {
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", String.class);
            return (String) method.invoke(null, key);
        } catch (Exception error) {
            return null;
        }
    }

    public static boolean isNotOemPushBrand() {
        Brand brand = getBrand();
        // Returns false for brands that map to OPPO, XIAOMI or REDMI, including realme and
        // Redmi-branded phones.
        return brand != Brand.OPPO && brand != Brand.XIAOMI && brand != Brand.REDMI && brand != Brand.REALME;
    }

    // 根据厂商、品牌、机型以及vivo系统属性判断是否为vivo/iQOO设备
    public static boolean isVivoDevice() {
        String manufacturer = toLowerCaseOrEmpty(Build.MANUFACTURER);
        String brand = toLowerCaseOrEmpty(Build.BRAND);
        String model = toLowerCaseOrEmpty(Build.MODEL);

        if (isVivoOrIqoo(manufacturer) || isVivoOrIqoo(brand) || model.startsWith("vivo") || model.startsWith("iqoo")) {
            return true;
        }

        // Properties are read only when the Build fields did not already match. A null value is
        // skipped.
        for (String key : new String[]{"ro.vivo.bsp.version", "ro.vivo.product.model", "ro.vivo.brand"}) {
            String value = getSystemProperty(key);
            if (value != null && isVivoOrIqoo(toLowerCaseOrEmpty(value))) {
                return true;
            }
        }

        // Last fallback matches "vivo" or "iqoo" anywhere in the model, not only at its start.
        return isVivoOrIqoo(model);
    }

    public static String toLowerCaseOrEmpty(String value) {
        // This uses the default locale, unlike getBrand's Locale.ENGLISH, and turns null into ""
        // so the contains checks need no null test.
        return null == value ? "" : value.toLowerCase();
    }
}
