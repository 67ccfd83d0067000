/*
 * Holds one set of face-beauty and filter settings as a Serializable bean with public fields,
 * getters and setters. Some intensities are kept as strings (bigeye, smallface, pink, beautify,
 * whiten, redden, filter_num), others as float or double. getParamIntensity and setParamIntensity
 * give access by string key to most of them, converting between the string, float and double
 * forms, so a caller can adjust a setting without knowing its field type. setFilterIntensity
 * records the filter choice as a type-and-number pair, and toString renders the string fields and
 * the float shape fields.
 */
package com.rensavio.im.data.avc.beauty;

import android.text.TextUtils;

import com.misadex.Base64Utils;

import java.io.Serializable;

/**
 * Every field is public, so the accessors and the key-based methods are not the only path to this
 * state; a change made directly to a field is seen by all of them at once.
 */
public class BeautyLevelData implements Serializable {

    /**
     * These seven settings are kept as text rather than numbers. setParamIntensity and
     * setFilterIntensity write them with String.valueOf on a double, so 0.5 is stored as "0.5" and
     * 1 as "1.0". getParamIntensity turns bigeye, smallface, beautify, whiten and redden back into
     * a float through Base64Utils.toFloat. All of them start as null except filter_type.
     */
    public String bigeye;
    public String smallface;
    public String pink;
    public String beautify;
    public String whiten;
    public String redden;
    public String filter_num;
    /**
     * Starts as "origin" and is replaced by the key given to setFilterIntensity or by
     * setFilter_type; nothing restricts it to any set of names.
     */
    public String filter_type = "origin";
    /**
     * Float tuning values that the key-based methods reach under keys that partly differ from the
     * field names, such as eye_bright, tooth, remove_pouch and remove_law_pattern. Writing through
     * the key path narrows a double to float, so 0.1 becomes the nearest float, about 0.100000001.
     */
    public float eyebright;
    public float toothwhiten;
    public float pouch_strength;
    public float intensity_smile;
    public float nasolabial_folds_strength;
    public float v_face;
    public float narrow_face;
    public float thin_face;
    public float thin_cheekbone;
    public float thin_mandibular;

    /**
     * The rate fields and max_rate are reached only through their own getters and setters; the
     * key-based methods and toString do not touch them.
     */
    public float smallface_rate;
    public float beautify_rate;
    public float whiten_rate;
    public float bigeye_rate;
    public float max_rate;

    /**
     * Double-typed shape values, keyed as chin, intensity_forehead, thin_nose, intensity_mouth and
     * the like. setParamIntensity stores the double as given, while getParamIntensity casts it to
     * float, so a value read by key can differ slightly from the stored one.
     */
    public double forehead;
    public double intensity_chin;
    public double eye_space;
    public double eye_rotate;
    public double mouth_shape;
    public double nose_thin;
    public double long_nose;
    public double philtrum;
    public double canthus;

    /**
     * Non-zero starting values that a fresh instance carries until a setter replaces them. None of
     * the m-prefixed fields is read or written by the key-based methods or shown by toString.
     */
    public float mSkinPink = 0.5f;
    public float mSkinWhiten = 0.6f;
    public float mSkinRedden = 0.4f;
    public int mEyeSizeStrength = 100;
    public int mFaceSizeStrength = 100;
    public int mFilterStrength = 100;
    /**
     * Starts at 0, unlike the three strength fields above it, which start at 100.
     */
    public int mSoftenValue;
    /**
     * Both flags start false and change only through their setters or by direct field access; no
     * other method here consults them.
     */
    public boolean mEyeSizeChange;
    public boolean mFilterStrengthChange;

    /**
     * Plain accessors follow; each returns its field unchanged, and the string getters return null
     * for fields never set.
     */
    public String getBigeye() {
        return bigeye;
    }

    public float getBigeye_rate() {
        return bigeye_rate;
    }

    public String getSmallface() {
        return smallface;
    }

    public float getSmallface_rate() {
        return smallface_rate;
    }

    public String getPink() {
        return pink;
    }

    public String getBeautify() {
        return beautify;
    }

    public float getBeautify_rate() {
        return beautify_rate;
    }

    public String getWhiten() {
        return whiten;
    }

    public float getWhiten_rate() {
        return whiten_rate;
    }

    public String getRedden() {
        return redden;
    }

    public String getFilter_num() {
        return filter_num;
    }

    public String getFilter_type() {
        return filter_type;
    }

    public float getEyebright() {
        return eyebright;
    }

    public float getToothwhiten() {
        return toothwhiten;
    }

    public float getPouch_strength() {
        return pouch_strength;
    }

    public float getIntensity_smile() {
        return intensity_smile;
    }

    public float getNasolabial_folds_strength() {
        return nasolabial_folds_strength;
    }

    public float getV_face() {
        return v_face;
    }

    public float getNarrow_face() {
        return narrow_face;
    }

    public float getThin_face() {
        return thin_face;
    }

    public float getThin_cheekbone() {
        return thin_cheekbone;
    }

    public float getThin_mandibular() {
        return thin_mandibular;
    }

    /**
     * These accessor names keep the field's m prefix as written, so callers must use
     * getmEyeSizeStrength and the like.
     */
    public int getmEyeSizeStrength() {
        return mEyeSizeStrength;
    }

    public int getmFaceSizeStrength() {
        return mFaceSizeStrength;
    }

    public int getmFilterStrength() {
        return mFilterStrength;
    }

    public float getmSkinPink(){
        return mSkinPink;
    }

    public float getmSkinWhiten(){
        return mSkinWhiten;
    }

    public float getmSkinRedden(){
        return mSkinRedden;
    }

    public int getmSoftenValue() {
        return mSoftenValue;
    }

    public float getMax_rate() {
        return max_rate;
    }

    public double getForehead() {
        return forehead;
    }

    public double getIntensity_chin() {
        return intensity_chin;
    }

    public double getEye_space() {
        return eye_space;
    }

    public double getEye_rotate() {
        return eye_rotate;
    }

    public double getMouth_shape() {
        return mouth_shape;
    }

    public double getNose_thin() {
        return nose_thin;
    }

    public double getLong_nose() {
        return long_nose;
    }

    public double getPhiltrum() {
        return philtrum;
    }

    public double getCanthus() {
        return canthus;
    }

    // Returns -1 for an unknown key.
    public float getParamIntensity(String key) {
        // Keys are tested in turn with TextUtils.equals, which treats two nulls as equal and a
        // single null as unequal, so a null key matches no literal and falls through to the final
        // return. No key appears twice, so the first match is the only one.
        if (TextUtils.equals(key, "beautify")) {
            // String-held settings go through Base64Utils.toFloat; what comes back for a null or
            // non-numeric field is decided by that helper, not by this method.
            return Base64Utils.toFloat(beautify);
        }
        if (TextUtils.equals(key, "whiten")) {
            return Base64Utils.toFloat(whiten);
        }
        if (TextUtils.equals(key, "redden")) {
            return Base64Utils.toFloat(redden);
        }
        if (TextUtils.equals(key, "eye_bright")) {
            return eyebright;
        }
        if (TextUtils.equals(key, "tooth")) {
            return toothwhiten;
        }
        if (TextUtils.equals(key, "remove_pouch")) {
            return pouch_strength;
        }
        if (TextUtils.equals(key, "remove_law_pattern")) {
            return nasolabial_folds_strength;
        }
        if (TextUtils.equals(key, "v_face")) {
            return v_face;
        }
        if (TextUtils.equals(key, "narrow_face")) {
            return narrow_face;
        }
        if (TextUtils.equals(key, "thin_face")) {
            return thin_face;
        }
        // The face_size key reads the smallface string, not smallface_rate.
        if (TextUtils.equals(key, "face_size")) {
            return Base64Utils.toFloat(smallface);
        }
        if (TextUtils.equals(key, "thin_cheekbone")) {
            return thin_cheekbone;
        }
        if (TextUtils.equals(key, "thin_mandibular")) {
            return thin_mandibular;
        }
        if (TextUtils.equals(key, "bigeye")) {
            return Base64Utils.toFloat(bigeye);
        }
        // From here the double fields are cast to float, so a stored 0.123456789 comes back as
        // about 0.12345679.
        if (TextUtils.equals(key, "chin")) {
            return (float) intensity_chin;
        }
        if (TextUtils.equals(key, "intensity_forehead")) {
            return (float) forehead;
        }
        if (TextUtils.equals(key, "thin_nose")) {
            return (float) nose_thin;
        }
        if (TextUtils.equals(key, "intensity_mouth")) {
            return (float) mouth_shape;
        }
        if (TextUtils.equals(key, "intensity_canthus")) {
            return (float) canthus;
        }
        if (TextUtils.equals(key, "intensity_eye_space")) {
            return (float) eye_space;
        }
        if (TextUtils.equals(key, "intensity_eye_rotate")) {
            return (float) eye_rotate;
        }
        if (TextUtils.equals(key, "intensity_long_nose")) {
            return (float) long_nose;
        }
        if (TextUtils.equals(key, "intensity_philtrum")) {
            return (float) philtrum;
        }
        if (TextUtils.equals(key, "intensity_smile")) {
            return intensity_smile;
        }
        // pink, filter_type, filter_num, the rate fields and the m-prefixed fields have no key
        // here, so asking for them also yields -1. A field that actually holds -1 looks the same
        // to the caller as an unknown key.
        return -1;

    }

    /**
     * Mirrors getParamIntensity key for key, each of the 24 keys reaching the same field the
     * getter reads. A key that matches nothing, including null, leaves the object unchanged with
     * no error, so a misspelt key goes unnoticed. String fields receive String.valueOf(value), for
     * example 0.75 becomes "0.75"; float fields are narrowed with a cast; double fields take the
     * value as is.
     */
    public void setParamIntensity(String key, double value) {
        if (TextUtils.equals(key, "beautify")) {
            this.beautify = String.valueOf(value);
        } else if (TextUtils.equals(key, "whiten")) {
            this.whiten = String.valueOf(value);
        } else if (TextUtils.equals(key, "redden")) {
            this.redden = String.valueOf(value);
        } else if (TextUtils.equals(key, "eye_bright")) {
            this.eyebright = (float) value;
        } else if (TextUtils.equals(key, "tooth")) {
            this.toothwhiten = (float) value;
        } else if (TextUtils.equals(key, "remove_pouch")) {
            this.pouch_strength = (float) value;
        } else if (TextUtils.equals(key, "remove_law_pattern")) {
            this.nasolabial_folds_strength = (float) value;
        } else if (TextUtils.equals(key, "v_face")) {
            this.v_face = (float) value;
        } else if (TextUtils.equals(key, "narrow_face")) {
            this.narrow_face = (float) value;
        } else if (TextUtils.equals(key, "thin_face")) {
            this.thin_face = (float) value;
        } else if (TextUtils.equals(key, "face_size")) {
            // face_size writes smallface as text, matching the field its getter reads.
            this.smallface = String.valueOf(value);
        } else if (TextUtils.equals(key, "thin_cheekbone")) {
            this.thin_cheekbone = (float) value;
        } else if (TextUtils.equals(key, "thin_mandibular")) {
            this.thin_mandibular = (float) value;
        } else if (TextUtils.equals(key, "bigeye")) {
            this.bigeye = String.valueOf(value);
        } else if (TextUtils.equals(key, "chin")) {
            this.intensity_chin = value;
        } else if (TextUtils.equals(key, "intensity_forehead")) {
            this.forehead = value;
        } else if (TextUtils.equals(key, "thin_nose")) {
            this.nose_thin = value;
        } else if (TextUtils.equals(key, "intensity_mouth")) {
            this.mouth_shape = value;
        } else if (TextUtils.equals(key, "intensity_canthus")) {
            this.canthus = value;
        } else if (TextUtils.equals(key, "intensity_eye_space")) {
            this.eye_space = value;
        } else if (TextUtils.equals(key, "intensity_eye_rotate")) {
            this.eye_rotate = value;
        } else if (TextUtils.equals(key, "intensity_long_nose")) {
            this.long_nose = value;
        } else if (TextUtils.equals(key, "intensity_philtrum")) {
            this.philtrum = value;
        } else if (TextUtils.equals(key, "intensity_smile")) {
            // intensity_smile is the only float among the last group of keys; the keys before it
            // store doubles unchanged.
            this.intensity_smile = (float) value;
        }
    }

    /**
     * Direct setters store the argument with no range or null check. A string set here reaches
     * Base64Utils.toFloat unchanged when read by key.
     */
    public void setBigeye(String bigeye) {
        this.bigeye = bigeye;
    }

    public void setBigeye_rate(float bigeye_rate) {
        this.bigeye_rate = bigeye_rate;
    }

    public void setSmallface(String smallface) {
        this.smallface = smallface;
    }

    public void setSmallface_rate(float smallface_rate) {
        this.smallface_rate = smallface_rate;
    }

    public void setPink(String pink) {
        this.pink = pink;
    }

    public void setBeautify(String beautify) {
        this.beautify = beautify;
    }

    public void setBeautify_rate(float beautify_rate) {
        this.beautify_rate = beautify_rate;
    }

    public void setWhiten(String whiten) {
        this.whiten = whiten;
    }

    public void setWhiten_rate(float whiten_rate) {
        this.whiten_rate = whiten_rate;
    }

    public void setRedden(String redden) {
        this.redden = redden;
    }

    public void setFilter_num(String filter_num) {
        this.filter_num = filter_num;
    }

    public void setFilter_type(String filter_type) {
        this.filter_type = filter_type;
    }

    public void setEyebright(float eyebright) {
        this.eyebright = eyebright;
    }

    public void setToothwhiten(float toothwhiten) {
        this.toothwhiten = toothwhiten;
    }

    public void setPouch_strength(float pouch_strength) {
        this.pouch_strength = pouch_strength;
    }

    public void setIntensity_smile(float intensity_smile) {
        this.intensity_smile = intensity_smile;
    }

    public void setNasolabial_folds_strength(float nasolabial_folds_strength) {
        this.nasolabial_folds_strength = nasolabial_folds_strength;
    }

    public void setV_face(float v_face) {
        this.v_face = v_face;
    }

    public void setNarrow_face(float narrow_face) {
        this.narrow_face = narrow_face;
    }

    public void setThin_face(float thin_face) {
        this.thin_face = thin_face;
    }

    public void setThin_cheekbone(float thin_cheekbone) {
        this.thin_cheekbone = thin_cheekbone;
    }

    public void setThin_mandibular(float thin_mandibular) {
        this.thin_mandibular = thin_mandibular;
    }

    /**
     * No bounds are enforced on the strength values; they start at 100 but any int is accepted.
     */
    public void setmEyeSizeStrength(int mEyeSizeStrength) {
        this.mEyeSizeStrength = mEyeSizeStrength;
    }

    public void setmFaceSizeStrength(int mFaceSizeStrength) {
        this.mFaceSizeStrength = mFaceSizeStrength;
    }

    public void setmFilterStrength(int mFilterStrength) {
        this.mFilterStrength = mFilterStrength;
    }

    public void setmSkinPink(float mSkinPink){
        this.mSkinPink = mSkinPink;
    }

    public void setmSkinWhiten(float mSkinWhiten){
        this.mSkinWhiten = mSkinWhiten;
    }

    public void setmSkinRedden(float mSkinRedden){
        this.mSkinRedden = mSkinRedden;
    }

    public void setmSoftenValue(int mSoftenValue) {
        this.mSoftenValue = mSoftenValue;
    }

    public void setMax_rate(float max_rate) {
        this.max_rate = max_rate;
    }

    public void setForehead(double forehead) {
        this.forehead = forehead;
    }

    public void setIntensity_chin(double intensity_chin) {
        this.intensity_chin = intensity_chin;
    }

    public void setEye_space(double eye_space) {
        this.eye_space = eye_space;
    }

    public void setEye_rotate(double eye_rotate) {
        this.eye_rotate = eye_rotate;
    }

    public void setMouth_shape(double mouth_shape) {
        this.mouth_shape = mouth_shape;
    }

    public void setNose_thin(double nose_thin) {
        this.nose_thin = nose_thin;
    }

    public void setLong_nose(double long_nose) {
        this.long_nose = long_nose;
    }

    public void setPhiltrum(double philtrum) {
        this.philtrum = philtrum;
    }

    public void setCanthus(double canthus) {
        this.canthus = canthus;
    }

    public boolean ismEyeSizeChange() {
        return mEyeSizeChange;
    }

    public void setmEyeSizeChange(boolean mEyeSizeChange) {
        this.mEyeSizeChange = mEyeSizeChange;
    }

    public boolean ismFilterStrengthChange() {
        return mFilterStrengthChange;
    }

    public void setmFilterStrengthChange(boolean mFilterStrengthChange) {
        this.mFilterStrengthChange = mFilterStrengthChange;
    }

    /**
     * Sets both filter fields in one call: key becomes filter_type, and value is stored as text in
     * filter_num. For example, ("k", 0.8) leaves filter_type "k" and filter_num "0.8". The key is
     * not checked against the keys of setParamIntensity.
     */
    public void setFilterIntensity(String key, double value) {
        this.filter_type = key;
        this.filter_num = String.valueOf(value);
    }

    @Override
    public String toString() {
        // Covers the string fields and the float fields from eyebright to thin_mandibular, each
        // wrapped in single quotes. The rates, the double shape fields and the m-prefixed fields
        // are left out, so two instances differing only there print identically.
        return "BeautyLevel{" +
                "bigeye='" + bigeye + '\'' +
                ", smallface='" + smallface + '\'' +
                ", pink='" + pink + '\'' +
                ", beautify='" + beautify + '\'' +
                ", whiten='" + whiten + '\'' +
                ", redden='" + redden + '\'' +
                ", filter_num='" + filter_num + '\'' +
                ", filter_type='" + filter_type + '\'' +
                ", eyebright='" + eyebright + '\'' +
                ", toothwhiten='" + toothwhiten + '\'' +
                ", pouch_strength='" + pouch_strength + '\'' +
                ", intensity_smile='" + intensity_smile + '\'' +
                ", nasolabial_folds_strength='" + nasolabial_folds_strength + '\'' +
                ", v_face='" + v_face + '\'' +
                ", narrow_face='" + narrow_face + '\'' +
                ", thin_face='" + thin_face + '\'' +
                ", thin_cheekbone='" + thin_cheekbone + '\'' +
                ", thin_mandibular='" + thin_mandibular + '\'' +
                '}';
    }

}
