/*
 * Resolves charm-level images in two independent ways: a fixed map from level strings to drawable
 * resource ids, built in the constructor, and getCharmUrl, which fills the level into a URL
 * template. Both templates are read from preferences when an instance is created and cached in
 * public fields. getCharmUrl reads preferences again only while the matching cached template is
 * empty, and it never consults gradeMap.
 */
package com.obdario.live.entity;

import com.makx.liv.R;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;

import java.util.HashMap;

public class CharmGrade {
    /**
     * getGradeMap hands out this same map rather than a copy, so changes made by any caller are
     * seen by every later reader of this instance.
     */
    public HashMap<String, Integer> gradeMap = new HashMap<String, Integer>();
    public String charm_icon_f = PrefsUtils.getString("charm_icon_f", "");//魅力等级-女（男粉丝）
    public String charm_icon_m = PrefsUtils.getString("charm_icon_m", "");//魅力等级-男（女粉丝）

    public CharmGrade() {
        initGrade();
    }

    /**
     * 获取到等级列表
     */
    public HashMap<String, Integer> getGradeMap() {
        return gradeMap;
    }

    /**
     * 初始化等级列表
     */
    private void initGrade() {
        // Keys "1" to "10" map to the grade_charm_big drawables and keys "101" to "1010" map to
        // the grade_charm_man_big ones; the tenth key of the second group is "1010", not "110".
        gradeMap.put("1", R.drawable.grade_charm_big_1);
        gradeMap.put("2", R.drawable.grade_charm_big_2);
        gradeMap.put("3", R.drawable.grade_charm_big_3);
        gradeMap.put("4", R.drawable.grade_charm_big_4);
        gradeMap.put("5", R.drawable.grade_charm_big_5);
        gradeMap.put("6", R.drawable.grade_charm_big_6);
        gradeMap.put("7", R.drawable.grade_charm_big_7);
        gradeMap.put("8", R.drawable.grade_charm_big_8);
        gradeMap.put("9", R.drawable.grade_charm_big_9);
        gradeMap.put("10", R.drawable.grade_charm_big_10);
        gradeMap.put("101", R.drawable.grade_charm_man_big_1);
        gradeMap.put("102", R.drawable.grade_charm_man_big_2);
        gradeMap.put("103", R.drawable.grade_charm_man_big_3);
        gradeMap.put("104", R.drawable.grade_charm_man_big_4);
        gradeMap.put("105", R.drawable.grade_charm_man_big_5);
        gradeMap.put("106", R.drawable.grade_charm_man_big_6);
        gradeMap.put("107", R.drawable.grade_charm_man_big_7);
        gradeMap.put("108", R.drawable.grade_charm_man_big_8);
        gradeMap.put("109", R.drawable.grade_charm_man_big_9);
        gradeMap.put("1010", R.drawable.grade_charm_man_big_10);
    }

    /**
     * 获取图片url
     *
     * @param charm  当前等级
     * @param gender 要查看的用户的性别
     */
    public String getCharmUrl(String charm, String gender) {
        String result = "";

        if (StringUtils.isNotEmpty(charm)) {
            // replace removes every "charm_" in the string, not only a leading one, so "charm_5"
            // becomes "5", and "charm_0" also returns an empty string at the check below.
            if (charm.startsWith("charm_")) {
                charm = charm.replace("charm_", "");
            }

            if ("0".equals(charm)) {
                return "";
            }

            if ("1".equals(gender)) {//查看的是男性，那就查看男性的魅力图片，即女性粉丝
                if (StringUtils.isNotEmpty(charm_icon_m)) {
                    // Every "{n}" in the template is replaced; for example, template "icon_{n}"
                    // with charm "3" gives "icon_3", and a template without "{n}" comes back
                    // unchanged.
                    result = charm_icon_m.replace("{n}", charm);
                } else {
                    // Because the cached template is empty, preferences are read again and any
                    // non-empty value is cached for later calls; if it is still empty, result
                    // stays "".
                    String icon = PrefsUtils.getString("charm_icon_m", "");
                    if (StringUtils.isNotEmpty(icon)) {
                        charm_icon_m = icon;
                        result = icon.replace("{n}", charm);
                    }
                }
            } else {
                if (StringUtils.isNotEmpty(charm_icon_f)) {
                    result = charm_icon_f.replace("{n}", charm);
                } else {
                    String icon = PrefsUtils.getString("charm_icon_f", "");
                    if (StringUtils.isNotEmpty(icon)) {
                        charm_icon_f = icon;
                        result = icon.replace("{n}", charm);
                    }
                }
            }
        }
        return result;
    }
}
