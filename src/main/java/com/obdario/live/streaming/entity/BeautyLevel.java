/*
 * Describes one beauty preset and converts it into the imported BeautyLevelData type. It carries
 * two parallel sets of values: text settings such as bigeye and whiten, and float strengths such
 * as the rate fields and the face-shaping amounts. Accessors read and write the public fields
 * directly, and conver2BeautyLevelData is the only method that does more, copying a chosen subset
 * into a new object. Float fields start at 0.0f and String fields at null when never set.
 */
package com.obdario.live.streaming.entity;

import com.rensavio.im.data.avc.beauty.BeautyLevelData;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so any field change alters the derived ID and
 * breaks reading instances written before it; BeautyConfig holds instances of this class and
 * serializes them along with itself.
 */
public class BeautyLevel implements Serializable {
    //磨皮
    public float beautify_rate;
    //美白
    public float whiten_rate;
    //大眼
    public float bigeye_rate;
    //小脸
    public float smallface_rate;
    //最大级别
    public float max_rate;

    /**
     * The String settings and the float rates are set separately, and this class never converts
     * between them, so any agreement between, say, bigeye and bigeye_rate rests on whoever sets
     * them.
     */
    public String bigeye;
    public String smallface;
    public String pink;        //亮肤
    public String beautify;
    public String whiten;
    public String redden;
    /**
     * name appears in neither toString nor conver2BeautyLevelData, so it travels only with this
     * object and its serialized form.
     */
    public String name;
    public String filter_type;
    public String filter_num;
    /**
     * Each of these float fields is copied one-to-one by conver2BeautyLevelData.
     */
    public float eyebright;          //亮眼
    public float toothwhiten;        //美牙力度
    public float pouch_strength;     //去黑眼圈力度
    public float intensity_smile;    //法令纹
    public float nasolabial_folds_strength;    //鼻唇沟

    public float v_face;  	         //v字脸
    public float narrow_face;       //瘦脸型
    public float thin_face;         //瘦脸
    public float thin_cheekbone;    //瘦颧骨
    public float thin_mandibular;   //瘦下颌

    public String getBigeye() {
        return bigeye;
    }

    public void setBigeye(String bigeye) {
        this.bigeye = bigeye;
    }

    public String getSmallface() {
        return smallface;
    }

    public void setSmallface(String smallface) {
        this.smallface = smallface;
    }

    public String getPink() {
        return pink;
    }

    public void setPink(String pink) {
        this.pink = pink;
    }

    public String getBeautify() {
        return beautify;
    }

    public void setBeautify(String beautify) {
        this.beautify = beautify;
    }

    public String getWhiten() {
        return whiten;
    }

    public void setWhiten(String whiten) {
        this.whiten = whiten;
    }

    public String getRedden() {
        return redden;
    }

    public void setRedden(String redden) {
        this.redden = redden;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getBeautify_rate() {
        return beautify_rate;
    }

    public void setBeautify_rate(float beautify_rate) {
        this.beautify_rate = beautify_rate;
    }

    public float getWhiten_rate() {
        return whiten_rate;
    }

    public void setWhiten_rate(float whiten_rate) {
        this.whiten_rate = whiten_rate;
    }

    public float getBigeye_rate() {
        return bigeye_rate;
    }

    public void setBigeye_rate(float bigeye_rate) {
        this.bigeye_rate = bigeye_rate;
    }

    public float getSmallface_rate() {
        return smallface_rate;
    }

    public void setSmallface_rate(float smallface_rate) {
        this.smallface_rate = smallface_rate;
    }

    public float getMax_rate() {
        return max_rate;
    }

    public void setMax_rate(float max_rate) {
        this.max_rate = max_rate;
    }

    public String getFilter_type() {
        return filter_type;
    }

    public void setFilter_type(String filter_type) {
        this.filter_type = filter_type;
    }

    public String getFilter_num() {
        return filter_num;
    }

    public void setFilter_num(String filter_num) {
        this.filter_num = filter_num;
    }

    public float getEyebright() {
        return eyebright;
    }

    public void setEyebright(float eyebright) {
        this.eyebright = eyebright;
    }

    public float getToothwhiten() {
        return toothwhiten;
    }

    public void setToothwhiten(float toothwhiten) {
        this.toothwhiten = toothwhiten;
    }

    public float getPouch_strength() {
        return pouch_strength;
    }

    public void setPouch_strength(float pouch_strength) {
        this.pouch_strength = pouch_strength;
    }

    public float getIntensity_smile() {
        return intensity_smile;
    }

    public void setIntensity_smile(float intensity_smile) {
        this.intensity_smile = intensity_smile;
    }

    public float getNasolabial_folds_strength() {
        return nasolabial_folds_strength;
    }

    public void setNasolabial_folds_strength(float nasolabial_folds_strength) {
        this.nasolabial_folds_strength = nasolabial_folds_strength;
    }

    public float getV_face() {
        return v_face;
    }

    public void setV_face(float v_face) {
        this.v_face = v_face;
    }

    public float getNarrow_face() {
        return narrow_face;
    }

    public void setNarrow_face(float narrow_face) {
        this.narrow_face = narrow_face;
    }

    public float getThin_face() {
        return thin_face;
    }

    public void setThin_face(float thin_face) {
        this.thin_face = thin_face;
    }

    public float getThin_cheekbone() {
        return thin_cheekbone;
    }

    public void setThin_cheekbone(float thin_cheekbone) {
        this.thin_cheekbone = thin_cheekbone;
    }

    public float getThin_mandibular() {
        return thin_mandibular;
    }

    public void setThin_mandibular(float thin_mandibular) {
        this.thin_mandibular = thin_mandibular;
    }

    /**
     * Shows only the six String settings; name, the filter fields and every float are left out, so
     * two presets that differ only in strengths print alike.
     */
    @Override public String toString() {
        return "BeautyLevel{" +
                "bigeye='" + bigeye + '\'' +
                ", smallface='" + smallface + '\'' +
                ", pink='" + pink + '\'' +
                ", beautify='" + beautify + '\'' +
                ", whiten='" + whiten + '\'' +
                ", redden='" + redden + '\'' +
                '}';
    }

    /**
     * Builds a fresh BeautyLevelData on each call and passes values across: String references and
     * float values. Of this class's fields, pink, name, bigeye_rate, smallface_rate and max_rate
     * are not carried over, while all the others are. Because only values pass, reassigning a
     * field here afterwards does not change a result already returned. Example: with beautify_rate
     * 0.5f and max_rate 1.0f, the result receives 0.5f through setBeautify_rate and nothing for
     * max_rate.
     */
    public BeautyLevelData conver2BeautyLevelData() {
        BeautyLevelData config = new BeautyLevelData();
        config.setBigeye(this.bigeye);
        config.setSmallface(this.smallface);
        config.setBeautify(this.beautify);
        config.setWhiten(this.whiten);
        config.setRedden(this.redden);

        // The filter settings and float strengths follow; beautify_rate and whiten_rate are the
        // only rate fields passed on.
        config.setFilter_type(this.filter_type);
        config.setFilter_num(this.filter_num);
        config.setEyebright(this.eyebright);
        config.setToothwhiten(this.toothwhiten);
        config.setPouch_strength(this.pouch_strength);
        config.setIntensity_smile(this.intensity_smile);
        config.setNasolabial_folds_strength(this.nasolabial_folds_strength);
        config.setV_face(this.v_face);
        config.setNarrow_face(this.narrow_face);
        config.setThin_face(this.thin_face);
        config.setThin_cheekbone(this.thin_cheekbone);
        config.setThin_mandibular(this.thin_mandibular);
        config.setBeautify_rate(this.beautify_rate);
        config.setWhiten_rate(this.whiten_rate);
        return config;
    }
}
