/*
 * Supplies device build properties with two layers of caching: a static field per property for the
 * process, and, for most properties, a CacheStore entry keyed 2001–2007 that outlives the process.
 * Each value comes from readProperty. It returns the real Build field only when the matching
 * CustomControllerManager switch is on, and otherwise returns a controller-supplied substitute or
 * FORBIDDEN. A cached entry counts only if it holds a non-blank string other than FORBIDDEN, so a
 * denied value is stored but read again on the next launch. All getters are static synchronized
 * and so share one lock on the class.
 */
package com.zj.zjsdkplug.internal.device;

import android.os.Build;
import android.text.TextUtils;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdkplug.internal.util.StringUtils;

public class BuildInfo {

    /**
     * Returned when a property may not be read and no substitute is configured; isValidEntry
     * treats it as absent.
     */
    public static final String FORBIDDEN_VALUE = "FORBIDDEN";

    /**
     * Each of these fields is null until its getter resolves it. Once set, even to FORBIDDEN, it
     * is returned for the rest of the process.
     */
    public static String model = null;

    public static String brand = null;

    public static String versionRelease = null;

    /**
     * 0 means not resolved; getSdkInt keeps trying while it stays 0.
     */
    public static int sdkInt = 0;

    public static String manufacturer =  null;

    public static String product =  null;

    public static String device =  null;

    public static String board =  null;

    public static String hardware =  null;

    public static String display = null;

    /**
     * Checks the static field first, then cache entry 2001, and only then reads the property. The
     * result, FORBIDDEN included, is written back to the cache.
     */
    public static synchronized String getModel() {
        if (model == null) {
            CacheStore cacheStore = CacheStore.getInstance();
            CacheStore.Entry cacheEntry = cacheStore.getEntry(2001);
            if (isValidEntry(cacheEntry)) {
                model = (String) cacheEntry.value;
            } else {
                model = readProperty(
                        BuildKeys.MODEL_PERMISSION,
                        BuildKeys.MODEL_PROPERTY,
                        new ValueSupplier() {
                            @Override
                            public String getValue() {
                                return Build.MODEL;
                            }
                        });

                // 保存到缓存
                cacheEntry = new CacheStore.Entry();
                cacheEntry.key = 2001;
                cacheEntry.value = model;
                // isValidEntry never reads expireTime, so this entry stays usable until it is
                // overwritten.
                cacheEntry.expireTime = 0;

                cacheStore.putEntry(cacheEntry);
            }
        }
        return model;
    }

    /**
     * Same lookup order as getModel, using cache key 2002.
     */
    public static synchronized String getBrand() {
        if (brand == null) {
            CacheStore cacheStore = CacheStore.getInstance();
            CacheStore.Entry cacheEntry = cacheStore.getEntry(2002);
            if (isValidEntry(cacheEntry)) {
                brand = (String) cacheEntry.value;
            } else {

                brand = readProperty(
                        BuildKeys.BRAND_PERMISSION,
                        BuildKeys.BRAND_PROPERTY,
                        new ValueSupplier() {
                            @Override
                            public String getValue() {
                                return Build.BRAND;
                            }
                        });

                // 保存到缓存
                cacheEntry = new CacheStore.Entry();
                cacheEntry.key = 2002;
                cacheEntry.value = brand;
                cacheEntry.expireTime = 0;

                cacheStore.putEntry(cacheEntry);
            }
        }
        return brand;
    }

    /**
     * Kept only in the static field, not in CacheStore, so it is resolved again in every new
     * process.
     */
    public static synchronized String getVersionRelease() {
        if (versionRelease == null) {
            versionRelease = readProperty(
                    BuildKeys.VERSION_RELEASE_PERMISSION,
                    BuildKeys.VERSION_RELEASE_PROPERTY,
                    new ValueSupplier() {
                        @Override
                        public String getValue() {
                            return Build.VERSION.RELEASE;
                        }
                    });
        }
        return versionRelease;
    }

    /**
     * Prefers ZjSdk.getSdkInt and falls back to Build.VERSION.SDK_INT only when that call throws.
     * A returned 0 is stored as is, so the next call tries again.
     */
    public static synchronized int getSdkInt() {
        if (sdkInt == 0) {
            try {
                sdkInt = ZjSdk.getSdkInt();
            } catch (Throwable t) {
                sdkInt = Build.VERSION.SDK_INT;
            }
        }
        return sdkInt;
    }

    /**
     * Same lookup order as getModel, using cache key 2003.
     */
    public static synchronized String getManufacturer() {
        if (manufacturer == null) {
            CacheStore cacheStore = CacheStore.getInstance();
            CacheStore.Entry cacheEntry = cacheStore.getEntry(2003);
            if (isValidEntry(cacheEntry)) {
                manufacturer = (String) cacheEntry.value;
            } else {
                manufacturer = readProperty(
                        BuildKeys.MANUFACTURER_PERMISSION,
                        BuildKeys.MANUFACTURER_PROPERTY,
                        new ValueSupplier() {
                            @Override
                            public String getValue() {
                                return Build.MANUFACTURER;
                            }
                        });

                // 保存到缓存
                cacheEntry = new CacheStore.Entry();
                cacheEntry.key = 2003;
                cacheEntry.value = manufacturer;
                cacheEntry.expireTime = 0;

                cacheStore.putEntry(cacheEntry);
            }
        }
        return manufacturer;
    }

    /**
     * Same lookup order as getModel, using cache key 2004.
     */
    public static synchronized String getProduct() {
        if (product == null) {
            CacheStore cacheStore = CacheStore.getInstance();
            CacheStore.Entry cacheEntry = cacheStore.getEntry(2004);
            if (isValidEntry(cacheEntry)) {
                product = (String) cacheEntry.value;
            } else {
                product = readProperty(
                        BuildKeys.PRODUCT_PERMISSION,
                        BuildKeys.PRODUCT_PROPERTY,
                        new ValueSupplier() {
                            @Override
                            public String getValue() {
                                return Build.PRODUCT;
                            }
                        });

                // 保存到缓存
                cacheEntry = new CacheStore.Entry();
                cacheEntry.key = 2004;
                cacheEntry.value = product;
                cacheEntry.expireTime = 0;

                cacheStore.putEntry(cacheEntry);
            }
        }
        return product;
    }

    /**
     * Same lookup order as getModel, using cache key 2005.
     */
    public static synchronized String getDevice() {
        if (device == null) {
            CacheStore cacheStore = CacheStore.getInstance();
            CacheStore.Entry cacheEntry = cacheStore.getEntry(2005);
            if (isValidEntry(cacheEntry)) {
                device = (String) cacheEntry.value;
            } else {
                device = readProperty(
                        BuildKeys.DEVICE_PERMISSION,
                        BuildKeys.DEVICE_PROPERTY,
                        new ValueSupplier() {
                            @Override
                            public String getValue() {
                                return Build.DEVICE;
                            }
                        });

                // 保存到缓存
                cacheEntry = new CacheStore.Entry();
                cacheEntry.key = 2005;
                cacheEntry.value = device;
                cacheEntry.expireTime = 0;

                cacheStore.putEntry(cacheEntry);
            }
        }
        return device;
    }

    /**
     * Same lookup order as getModel, using cache key 2006.
     */
    public static synchronized String getBoard() {
        if (board == null) {
            CacheStore cacheStore = CacheStore.getInstance();
            CacheStore.Entry cacheEntry = cacheStore.getEntry(2006);
            if (isValidEntry(cacheEntry)) {
                board = (String) cacheEntry.value;
            } else {
                board = readProperty(
                        BuildKeys.BOARD_PERMISSION,
                        BuildKeys.BOARD_PROPERTY,
                        new ValueSupplier() {
                            @Override
                            public String getValue() {
                                return Build.BOARD;
                            }
                        });

                // 保存到缓存
                cacheEntry = new CacheStore.Entry();
                cacheEntry.key = 2006;
                cacheEntry.value = board;
                cacheEntry.expireTime = 0;

                cacheStore.putEntry(cacheEntry);
            }
        }
        return board;
    }

    /**
     * Same lookup order as getModel, using cache key 2007.
     */
    public static synchronized String getHardware() {
        if (hardware == null) {
            CacheStore cacheStore = CacheStore.getInstance();
            CacheStore.Entry cacheEntry = cacheStore.getEntry(2007);
            if (isValidEntry(cacheEntry)) {
                hardware = (String) cacheEntry.value;
            } else {
                hardware = readProperty(
                        BuildKeys.HARDWARE_PERMISSION,
                        BuildKeys.HARDWARE_PROPERTY,
                        new ValueSupplier() {
                            @Override
                            public String getValue() {
                                return Build.HARDWARE;
                            }
                        });

                // 保存到缓存
                cacheEntry = new CacheStore.Entry();
                cacheEntry.key = 2007;
                cacheEntry.value = hardware;
                cacheEntry.expireTime = 0;

                cacheStore.putEntry(cacheEntry);
            }
        }
        return hardware;
    }

    /**
     * Like getVersionRelease, this value is held only in the static field and is not persisted.
     */
    public static synchronized String getDisplay() {
        if (display == null) {
            display = readProperty(
                    BuildKeys.DISPLAY_PERMISSION,
                    BuildKeys.DISPLAY_PROPERTY,
                    new ValueSupplier() {
                        @Override
                        public String getValue() {
                            return Build.DISPLAY;
                        }
                    });
        }
        return display;
    }

    /**
     * The supplier is invoked only when the switch is on, so a denied Build field is never
     * touched. Otherwise the controller's extra value is used, or FORBIDDEN when that is null or
     * empty. For example, with canReadModel off and no "model" extra, getModel yields "FORBIDDEN".
     */
    public static String readProperty(String permission, String property, ValueSupplier getValue) {
        if (CustomControllerManager.getInstance().isEnabled(permission)) {
            return getValue.getValue();
        } else {
            String value = CustomControllerManager.getInstance().getExtraValue(property);
            return TextUtils.isEmpty(value) ? FORBIDDEN_VALUE : value;
        }
    }

    /**
     * Rejects null entries, non-String values, blank strings and FORBIDDEN. A cached denial or
     * empty value therefore forces a fresh read through readProperty.
     */
    public static boolean isValidEntry(CacheStore.Entry cacheEntry) {
        return cacheEntry != null && cacheEntry.value instanceof String
                && StringUtils.isNotBlank((String) cacheEntry.value)
                && !FORBIDDEN_VALUE.equals(cacheEntry.value);
    }

    /**
     * Defers the read, so readProperty reaches a Build field only after the switch allows it.
     */
    public interface ValueSupplier {
        String getValue();
    }

    /**
     * 属性名 和 权限名
     */
    public static class BuildKeys {
        /**
         * Each pair gives the switch name readProperty checks and the extra-value name it falls
         * back to when that switch is off.
         */
        public static final String MODEL_PERMISSION = "canReadModel";
        public static final String MODEL_PROPERTY = "model";

        public static final String BRAND_PERMISSION = "canReadBrand";
        public static final String BRAND_PROPERTY = "brand";

        public static final String VERSION_RELEASE_PERMISSION = "canReadVersionRelease";
        public static final String VERSION_RELEASE_PROPERTY = "versionRelease";

        public static final String MANUFACTURER_PERMISSION = "canReadManufacturer";
        public static final String MANUFACTURER_PROPERTY = "manufacturer";

        public static final String PRODUCT_PERMISSION = "canReadProduct";
        public static final String PRODUCT_PROPERTY = "product";

        public static final String DEVICE_PERMISSION = "canReadDevice";
        public static final String DEVICE_PROPERTY = "device";

        public static final String BOARD_PERMISSION = "canReadBoard";
        public static final String BOARD_PROPERTY = "board";

        public static final String HARDWARE_PERMISSION = "canReadHardware";
        public static final String HARDWARE_PROPERTY = "hardware";

        public static final String DISPLAY_PERMISSION = "canReadDisplay";
        public static final String DISPLAY_PROPERTY = "display";
    }

}
