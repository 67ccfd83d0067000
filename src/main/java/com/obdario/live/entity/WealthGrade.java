/*
 * Maps wealth-grade keys to bundled drawable ids and builds a remote icon URL for a grade from a
 * text template. Grade strings may carry a "wealth_" prefix, which getLevel strips so that only
 * the level number goes into the URL. The template is read from preferences on first need and then
 * kept in iconUrl, so later calls reuse it.
 */
package com.obdario.live.entity;

import com.makx.liv.R;
import com.misadex.PrefsUtils;
import com.misadex.StringUtils;

import java.util.HashMap;

public class WealthGrade {
    /**
     * Template in which "{n}" is replaced by the level; it stays empty until getWealthUrl finds a
     * non-empty value in preferences.
     */
    public String iconUrl = "";
    /**
     * Holds 41 keys, "wealth_0" through "wealth_40", so a lookup with any other key returns null.
     */
    public HashMap<String, Integer> gradeMap;

    public WealthGrade() {
        gradeMap = new HashMap<>();
        initGrade();
    }

    /**
     * Runs once from the constructor and fills gradeMap, so the map is complete before any caller
     * can read it.
     */
    private void initGrade() {
        gradeMap.put("wealth_0", R.drawable.grade_money0_big);
        gradeMap.put("wealth_1", R.drawable.grade_money1_big);
        gradeMap.put("wealth_2", R.drawable.grade_money2_big);
        gradeMap.put("wealth_3", R.drawable.grade_money3_big);
        gradeMap.put("wealth_4", R.drawable.grade_money4_big);
        gradeMap.put("wealth_5", R.drawable.grade_money5_big);
        gradeMap.put("wealth_6", R.drawable.grade_money6_big);
        gradeMap.put("wealth_7", R.drawable.grade_money7_big);
        gradeMap.put("wealth_8", R.drawable.grade_money8_big);
        gradeMap.put("wealth_9", R.drawable.grade_money9_big);
        gradeMap.put("wealth_10", R.drawable.grade_money10_big);
        gradeMap.put("wealth_11", R.drawable.grade_money11_big);
        gradeMap.put("wealth_12", R.drawable.grade_money12_big);
        gradeMap.put("wealth_13", R.drawable.grade_money13_big);
        gradeMap.put("wealth_14", R.drawable.grade_money14_big);
        gradeMap.put("wealth_15", R.drawable.grade_money15_big);
        gradeMap.put("wealth_16", R.drawable.grade_money16_big);
        gradeMap.put("wealth_17", R.drawable.grade_money17_big);
        gradeMap.put("wealth_18", R.drawable.grade_money18_big);
        gradeMap.put("wealth_19", R.drawable.grade_money19_big);
        gradeMap.put("wealth_20", R.drawable.grade_money20_big);
        gradeMap.put("wealth_21", R.drawable.grade_money21_big);
        gradeMap.put("wealth_22", R.drawable.grade_money22_big);
        gradeMap.put("wealth_23", R.drawable.grade_money23_big);
        gradeMap.put("wealth_24", R.drawable.grade_money24_big);
        gradeMap.put("wealth_25", R.drawable.grade_money25_big);
        gradeMap.put("wealth_26", R.drawable.grade_money26_big);
        gradeMap.put("wealth_27", R.drawable.grade_money27_big);
        gradeMap.put("wealth_28", R.drawable.grade_money28_big);
        gradeMap.put("wealth_29", R.drawable.grade_money29_big);
        gradeMap.put("wealth_30", R.drawable.grade_money30_big);
        gradeMap.put("wealth_31", R.drawable.grade_money31_big);
        gradeMap.put("wealth_32", R.drawable.grade_money32_big);
        gradeMap.put("wealth_33", R.drawable.grade_money33_big);
        gradeMap.put("wealth_34", R.drawable.grade_money34_big);
        gradeMap.put("wealth_35", R.drawable.grade_money35_big);
        gradeMap.put("wealth_36", R.drawable.grade_money36_big);
        gradeMap.put("wealth_37", R.drawable.grade_money37_big);
        gradeMap.put("wealth_38", R.drawable.grade_money38_big);
        gradeMap.put("wealth_39", R.drawable.grade_money39_big);
        gradeMap.put("wealth_40", R.drawable.grade_money40_big);
    }

    /**
     * Hands back the instance's own map, so changes made by a caller are seen by every later user
     * of this object.
     */
    public HashMap<String, Integer> getGradeMap() {
        return gradeMap;
    }

    /**
     * "wealth_" is seven characters, so substring(7) keeps the level: "wealth_12" gives "12",
     * while "12" or null come back unchanged.
     */
    public String getLevel(String grade) {
        if (grade != null && grade.startsWith("wealth_")) {
            return grade.substring(7);
        }

        return grade;
    }

    public String getWealthUrl(String grade) {
        if (StringUtils.isNotEmpty(grade)) {

            String n = getLevel(grade);
            // Level zero never gets an icon, whether it is passed as "wealth_0" or "0".
            if ("0".equals(n)) {
                return "";
            }

            if (StringUtils.isNotEmpty(iconUrl)) {
                // With a template ending in "{n}.png" and grade "wealth_12", the result ends in
                // "12.png".
                return iconUrl.replace("{n}", n);

            } else {
                // URL template cached in preferences, with "{n}" standing for the level
                String header = PrefsUtils.getString("tuhao_icon", "");
                if (StringUtils.isNotEmpty(header)) {
                    // Caching the template means later calls skip the preferences read; if the
                    // stored value is empty, nothing is cached and the call falls through to "".
                    iconUrl = header;
                    return iconUrl.replace("{n}", n);
                }
            }
        }

        // Reached for a null or empty grade, or when no template is available.
        return "";

    }
}
