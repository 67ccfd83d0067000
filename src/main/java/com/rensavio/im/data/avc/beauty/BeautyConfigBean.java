/*
 * Holds one float intensity per face or skin adjustment, plus a filter name and level, and
 * inherits the three rate fields from BeautyInfoBean. Intensities can be read and written by plain
 * getters and setters, or by a string key equal to the field name through the paired
 * getParamIntensity and setParamIntensity methods. These two recognise the same 24 keys, one for
 * each intensity field except the filter ones. setParamIntensity(BeautyInfoBean) fills one
 * intensity from another item's default_value divided by 100 and, for the three rated keys, copies
 * that item's rate. BeautyConfig reads all 24 intensities, the filter fields and the rates to
 * configure a BeautyProcessor.
 */
package com.rensavio.im.data.avc.beauty;

import android.text.TextUtils;

import com.misadex.Base64Utils;

/**
 * 美颜数据
 */
public class BeautyConfigBean extends BeautyInfoBean {
    /**
     * Filter name. BeautyConfig applies the filter only when this passes its emptiness check.
     */
    public String filter_type;
    /**
     * Filter level, passed to setFilterLevel unscaled. It is not covered by the keyed accessors
     * and is only set directly or through setFilterIntensity.
     */
    public float filter_num;
    /**
     * 磨皮
     */
    public float beautify;
    /**
     * 美白
     */
    public float whiten;
    /**
     * 大眼
     */
    public float bigeye;
    /**
     * 亮眼
     */
    public float eye_bright;
    /**
     * 瘦脸
     */
    public float face_size;
    /**
     * v脸
     */
    public float v_face;
    /**
     * 瘦脸
     */
    public float thin_face;
    /**
     * 小脸
     */
    public float narrow_face;
    /**
     * 瘦下颚
     */
    public float thin_mandibular;
    /**
     * 瘦颧骨
     */
    public float thin_cheekbone;
    /**
     * 下巴
     */
    public float chin;
    /**
     * 红润
     */
    public float redden;
    /**
     * 瘦鼻
     */
    public float thin_nose;
    /**
     * 眼袋
     */
    public float remove_pouch;
    /**
     * 去法令纹
     */
    public float remove_law_pattern;
    /**
     * 牙齿
     */
    public float tooth;

    /**
     * 微笑嘴角
     */
    public float intensity_smile;
    /**
     * 开眼角
     */
    public float intensity_canthus;
    /**
     * 转动眼睛
     */
    public float intensity_eye_rotate;
    /**
     * 瘦长鼻
     */
    public float intensity_long_nose;
    /**
     * 嘴型
     */
    public float intensity_mouth;
    /**
     * 人中
     */
    public float intensity_philtrum;
    /**
     * 眼距
     */
    public float intensity_eye_space;
    /**
     * 额头
     */
    public float intensity_forehead;

    public float getBeautify() {
        return beautify;
    }

    public float getBigeye() {
        return bigeye;
    }

    public float getChin() {
        return chin;
    }

    public float getEye_bright() {
        return eye_bright;
    }

    public float getFace_size() {
        return face_size;
    }

    public float getFilter_num() {
        return filter_num;
    }

    public String getFilter_type() {
        return filter_type;
    }

    public float getIntensity_canthus() {
        return intensity_canthus;
    }

    public float getIntensity_eye_rotate() {
        return intensity_eye_rotate;
    }

    public float getIntensity_eye_space() {
        return intensity_eye_space;
    }

    public float getIntensity_forehead() {
        return intensity_forehead;
    }

    public float getIntensity_long_nose() {
        return intensity_long_nose;
    }

    public float getIntensity_mouth() {
        return intensity_mouth;
    }

    public float getIntensity_philtrum() {
        return intensity_philtrum;
    }

    public float getIntensity_smile() {
        return intensity_smile;
    }

    public float getNarrow_face() {
        return narrow_face;
    }

    /**
     * Looks up an intensity by its field name through a chain of TextUtils.equals comparisons. For
     * example, "chin" returns the chin field. A null key matches no branch, because
     * TextUtils.equals is true for null only when both arguments are null.
     */
    public float getParamIntensity(String key) {
        if (TextUtils.equals(key, "beautify")) {
            return beautify;
        } else if (TextUtils.equals(key, "whiten")) {
            return whiten;
        } else if (TextUtils.equals(key, "redden")) {
            return redden;
        } else if (TextUtils.equals(key, "eye_bright")) {
            return eye_bright;
        } else if (TextUtils.equals(key, "tooth")) {
            return tooth;
        } else if (TextUtils.equals(key, "remove_pouch")) {
            return remove_pouch;
        } else if (TextUtils.equals(key, "remove_law_pattern")) {
            return remove_law_pattern;
        } else if (TextUtils.equals(key, "v_face")) {
            return v_face;
        } else if (TextUtils.equals(key, "narrow_face")) {
            return narrow_face;
        } else if (TextUtils.equals(key, "thin_face")) {
            return thin_face;
        } else if (TextUtils.equals(key, "face_size")) {
            return face_size;
        } else if (TextUtils.equals(key, "thin_cheekbone")) {
            return thin_cheekbone;
        } else if (TextUtils.equals(key, "thin_mandibular")) {
            return thin_mandibular;
        } else if (TextUtils.equals(key, "bigeye")) {
            return bigeye;
        } else if (TextUtils.equals(key, "chin")) {
            return chin;
        } else if (TextUtils.equals(key, "intensity_forehead")) {
            return intensity_forehead;
        } else if (TextUtils.equals(key, "thin_nose")) {
            return thin_nose;
        } else if (TextUtils.equals(key, "intensity_mouth")) {
            return intensity_mouth;
        } else if (TextUtils.equals(key, "intensity_canthus")) {
            return intensity_canthus;
        } else if (TextUtils.equals(key, "intensity_eye_space")) {
            return intensity_eye_space;
        } else if (TextUtils.equals(key, "intensity_eye_rotate")) {
            return intensity_eye_rotate;
        } else if (TextUtils.equals(key, "intensity_long_nose")) {
            return intensity_long_nose;
        } else if (TextUtils.equals(key, "intensity_philtrum")) {
            return intensity_philtrum;
        } else if (TextUtils.equals(key, "intensity_smile")) {
            return intensity_smile;
        }
        // Any unrecognised key, including the filter keys, returns -1f. A caller cannot tell this
        // apart from a field that actually holds -1.
        return -1f;
    }

    /**
     * Only beautify, whiten and redden have rates. These return the inherited fields, which are 0
     * until assigned.
     */
    public float getParamRate(String key) {
        if (TextUtils.equals(key, "beautify")) {
            return beautify_rate;
        } else if (TextUtils.equals(key, "whiten")) {
            return whiten_rate;
        } else if (TextUtils.equals(key, "redden")) {
            return redden_rate;
        }
        // Every other key gets 1F, so multiplying an intensity by it leaves the intensity
        // unchanged.
        return 1F;
    }

    public float getRedden() {
        return redden;
    }

    public float getRemove_law_pattern() {
        return remove_law_pattern;
    }

    public float getRemove_pouch() {
        return remove_pouch;
    }

    public float getThin_cheekbone() {
        return thin_cheekbone;
    }

    public float getThin_face() {
        return thin_face;
    }

    public float getThin_mandibular() {
        return thin_mandibular;
    }

    public float getThin_nose() {
        return thin_nose;
    }

    public float getTooth() {
        return tooth;
    }

    public float getV_face() {
        return v_face;
    }

    public float getWhiten() {
        return whiten;
    }

    public void setBeautify(float beautify) {
        this.beautify = beautify;
    }

    public void setBigeye(float bigeye) {
        this.bigeye = bigeye;
    }

    public void setChin(float chin) {
        this.chin = chin;
    }

    public void setEye_bright(float eye_bright) {
        this.eye_bright = eye_bright;
    }

    public void setFace_size(float face_size) {
        this.face_size = face_size;
    }

    /**
     * Sets the filter name and level together, so they cannot get out of step as they can with the
     * two separate setters.
     */
    public void setFilterIntensity(String filter_type, float filter_num) {
        this.filter_type = filter_type;
        this.filter_num = filter_num;
    }

    public void setFilter_num(float filter_num) {
        this.filter_num = filter_num;
    }

    public void setFilter_type(String filter_type) {
        this.filter_type = filter_type;
    }

    public void setIntensity_canthus(float intensity_canthus) {
        this.intensity_canthus = intensity_canthus;
    }

    public void setIntensity_eye_rotate(float intensity_eye_rotate) {
        this.intensity_eye_rotate = intensity_eye_rotate;
    }

    public void setIntensity_eye_space(float intensity_eye_space) {
        this.intensity_eye_space = intensity_eye_space;
    }

    public void setIntensity_forehead(float intensity_forehead) {
        this.intensity_forehead = intensity_forehead;
    }

    public void setIntensity_long_nose(float intensity_long_nose) {
        this.intensity_long_nose = intensity_long_nose;
    }

    public void setIntensity_mouth(float intensity_mouth) {
        this.intensity_mouth = intensity_mouth;
    }

    public void setIntensity_philtrum(float intensity_philtrum) {
        this.intensity_philtrum = intensity_philtrum;
    }

    public void setIntensity_smile(float intensity_smile) {
        this.intensity_smile = intensity_smile;
    }

    public void setNarrow_face(float narrow_face) {
        this.narrow_face = narrow_face;
    }

    /**
     * Fills one intensity from another item's description, keyed by that item's key, not by this
     * bean's own inherited key. A null item throws NullPointerException at getKey. An unrecognised
     * key stores nothing and copies no rate.
     */
    public void setParamIntensity(BeautyInfoBean item) {
        // The stored default is divided by 100. For example, if Base64Utils.toFloat yields 70, the
        // intensity becomes 0.7.
        setParamIntensity(item.getKey(), Base64Utils.toFloat(item.getDefault_value()) / 100f);
        // Only the rate that matches the key is copied, so loading items one at a time fills
        // beautify_rate, whiten_rate and redden_rate from their own items and leaves the other
        // rates as they were.
        if (TextUtils.equals(item.getKey(), "beautify")) {
            beautify_rate = item.getBeautify_rate();
        } else if (TextUtils.equals(item.getKey(), "whiten")) {
            whiten_rate = item.getWhiten_rate();
        } else if (TextUtils.equals(item.getKey(), "redden")) {
            redden_rate = item.getRedden_rate();
        }
    }

    public void setRedden(float redden) {
        this.redden = redden;
    }

    public void setRemove_law_pattern(float remove_law_pattern) {
        this.remove_law_pattern = remove_law_pattern;
    }

    public void setRemove_pouch(float remove_pouch) {
        this.remove_pouch = remove_pouch;
    }

    public void setThin_cheekbone(float thin_cheekbone) {
        this.thin_cheekbone = thin_cheekbone;
    }

    public void setThin_face(float thin_face) {
        this.thin_face = thin_face;
    }

    public void setThin_mandibular(float thin_mandibular) {
        this.thin_mandibular = thin_mandibular;
    }

    public void setThin_nose(float thin_nose) {
        this.thin_nose = thin_nose;
    }

    public void setTooth(float tooth) {
        this.tooth = tooth;
    }

    public void setV_face(float v_face) {
        this.v_face = v_face;
    }

    public void setWhiten(float whiten) {
        this.whiten = whiten;
    }

    /**
     * Includes the inherited rates but none of the inherited display fields such as name or key.
     * BeautyConfig logs this string when AppEnv.debugFlag is set.
     */
    @Override
    public String toString() {
        return "BeautyConfigBean{" +
                "filter_type='" + filter_type + '\'' +
                ", filter_num=" + filter_num +
                ", beautify=" + beautify +
                ", whiten=" + whiten +
                ", bigeye=" + bigeye +
                ", eye_bright=" + eye_bright +
                ", face_size=" + face_size +
                ", v_face=" + v_face +
                ", thin_face=" + thin_face +
                ", narrow_face=" + narrow_face +
                ", thin_mandibular=" + thin_mandibular +
                ", thin_cheekbone=" + thin_cheekbone +
                ", chin=" + chin +
                ", redden=" + redden +
                ", thin_nose=" + thin_nose +
                ", remove_pouch=" + remove_pouch +
                ", remove_law_pattern=" + remove_law_pattern +
                ", tooth=" + tooth +
                ", intensity_smile=" + intensity_smile +
                ", intensity_canthus=" + intensity_canthus +
                ", intensity_eye_rotate=" + intensity_eye_rotate +
                ", intensity_long_nose=" + intensity_long_nose +
                ", intensity_mouth=" + intensity_mouth +
                ", intensity_philtrum=" + intensity_philtrum +
                ", intensity_eye_space=" + intensity_eye_space +
                ", intensity_forehead=" + intensity_forehead +
                ", beautify_rate=" + beautify_rate +
                ", whiten_rate=" + whiten_rate +
                ", redden_rate=" + redden_rate +
                '}';
    }

    /**
     * Writes an intensity by field name, using the same 24 keys as getParamIntensity. An unknown
     * or null key is ignored without any error. Any key added here must also be added to the
     * getter, or the getter will return -1f for it.
     */
    public void setParamIntensity(String key, float intensity) {
        if (TextUtils.equals(key, "beautify")) {
            beautify = intensity;
        } else if (TextUtils.equals(key, "whiten")) {
            whiten = intensity;
        } else if (TextUtils.equals(key, "redden")) {
            redden = intensity;
        } else if (TextUtils.equals(key, "eye_bright")) {
            eye_bright = intensity;
        } else if (TextUtils.equals(key, "tooth")) {
            tooth = intensity;
        } else if (TextUtils.equals(key, "remove_pouch")) {
            remove_pouch = intensity;
        } else if (TextUtils.equals(key, "remove_law_pattern")) {
            remove_law_pattern = intensity;
        } else if (TextUtils.equals(key, "v_face")) {
            v_face = intensity;
        } else if (TextUtils.equals(key, "narrow_face")) {
            narrow_face = intensity;
        } else if (TextUtils.equals(key, "thin_face")) {
            thin_face = intensity;
        } else if (TextUtils.equals(key, "face_size")) {
            face_size = intensity;
        } else if (TextUtils.equals(key, "thin_cheekbone")) {
            thin_cheekbone = intensity;
        } else if (TextUtils.equals(key, "thin_mandibular")) {
            thin_mandibular = intensity;
        } else if (TextUtils.equals(key, "bigeye")) {
            bigeye = intensity;
        } else if (TextUtils.equals(key, "chin")) {
            chin = intensity;
        } else if (TextUtils.equals(key, "intensity_forehead")) {
            intensity_forehead = intensity;
        } else if (TextUtils.equals(key, "thin_nose")) {
            thin_nose = intensity;
        } else if (TextUtils.equals(key, "intensity_mouth")) {
            intensity_mouth = intensity;
        } else if (TextUtils.equals(key, "intensity_canthus")) {
            intensity_canthus = intensity;
        } else if (TextUtils.equals(key, "intensity_eye_space")) {
            intensity_eye_space = intensity;
        } else if (TextUtils.equals(key, "intensity_eye_rotate")) {
            intensity_eye_rotate = intensity;
        } else if (TextUtils.equals(key, "intensity_long_nose")) {
            intensity_long_nose = intensity;
        } else if (TextUtils.equals(key, "intensity_philtrum")) {
            intensity_philtrum = intensity;
        } else if (TextUtils.equals(key, "intensity_smile")) {
            intensity_smile = intensity;
        }
    }
}
