/*
 * Enumerates eleven selectable filter names; ordinals follow declaration order, with NONE at zero.
 */
package com.cydavex.watermark.helper;

/**
 * 可设置滤镜（名称）
 */
public enum MagicFilterType {
    NONE,
    WARM,
    ANTIQUE,
    COOL,
    BRANNAN,
    FREUD,
    HEFE,
    HUDSON,
    INKWELL,
    N1977,
    NASHVILLE

}
