/*
 * Applies one beauty panel setting to a BeautyProcessor, chosen by key. In applyRatedParam, the
 * keys beautify, whiten and redden go through BeautyConfig's level setters along with the rate.
 * The face-shape keys go straight to the processor's BeautyParams setters, and an unknown key
 * changes nothing. applyParam takes its key as a filter name and stores the value as that filter's
 * level. Both methods return at once if the processor, key or value is null.
 */
package com.misadex;

import com.rensavio.im.data.avc.beauty.BeautyConfig;

/**
 * One beauty setting changed on the beauty panel, applied to the processor's parameters the way
 * BeautyConfig.setBeautyData applies a whole configuration (same keys as BeautyConfigBean).
 */
public class BeautyParamApplier {
    /** A face/skin parameter at its intensity; beautify, whiten and redden also take their rate. */
    public static void applyRatedParam(BeautyProcessor processor, String key, Float value, float rate) {
        // A null Float would fail the unboxing below, and a switch on a null String would throw,
        // so both are stopped here.
        if (processor == null || key == null || value == null) {
            return;
        }
        // Fetched once before the switch; the beautify, whiten and redden cases pass the processor
        // itself instead.
        BeautyProcessor.BeautyParams params = processor.getBeautyParams();
        float v = value;
        switch (key) {
            case "beautify": BeautyConfig.setBlurLevel(processor, v, rate); break;
            case "whiten": BeautyConfig.setColorLevel(processor, v, rate); break;
            case "redden": BeautyConfig.setRedLevel(processor, v, rate); break;
            // Stores under the same "bigEye" level key that BeautyParams.setBigeye uses.
            case "bigeye": params.setBigEye(v); break;
            case "face_size": params.setFaceSize(v); break;
            case "eye_bright": params.setEyeBright(v); break;
            case "v_face": params.setVFace(v); break;
            case "thin_face": params.setThinFace(v); break;
            case "narrow_face": params.setNarrowFace(v); break;
            case "thin_mandibular": params.setThinMandibular(v); break;
            case "thin_cheekbone": params.setThinCheekbone(v); break;
            case "chin": params.setChin(v); break;
            case "thin_nose": params.setThinNose(v); break;
            case "remove_pouch": params.setRemovePouch(v); break;
            case "remove_law_pattern": params.setRemoveLawPattern(v); break;
            case "tooth": params.setToothWhiten(v); break;
            case "intensity_smile": params.setIntensitySmile(v); break;
            case "intensity_canthus": params.setIntensityCanthus(v); break;
            case "intensity_eye_rotate": params.setIntensityEyeRotate(v); break;
            case "intensity_long_nose": params.setIntensityLongNose(v); break;
            case "intensity_mouth": params.setIntensityMouth(v); break;
            case "intensity_philtrum": params.setIntensityPhiltrum(v); break;
            case "intensity_eye_space": params.setIntensityEyeSpace(v); break;
            case "intensity_forehead": params.setIntensityForehead(v); break;
            default: break;
        }
    }

    /** A filter (its key is the filter's name) at its level. */
    public static void applyParam(BeautyProcessor processor, String key, Float value) {
        if (processor == null || key == null || value == null) {
            return;
        }
        // Each call sets the name and the level together, so the stored level belongs to the
        // filter named in that call.
        processor.getBeautyParams().setFilterName(key);
        processor.getBeautyParams().setFilterLevel(value);
    }
}
