/*
 * Copies beauty settings from one of two data holders onto the object returned by a
 * BeautyProcessor's getBeautyParams. The BeautyLevelData overload reads string values, puts "0" in
 * place of blank ones, parses them as floats and doubles the colour level before setting it. The
 * BeautyConfigBean overload reads float fields directly and sends blur, colour and red levels
 * through the three scaling helpers, which multiply a base value by a rate. Both overloads return
 * silently on a null processor or null data. On the first exception they log it and skip the
 * remaining setters, while setters already applied stay in effect. When AppEnv.debugFlag is set,
 * they then log the input's toString.
 */
package com.rensavio.im.data.avc.beauty;

import com.misadex.AppEnv;
import com.misadex.AppLog;
import com.misadex.AppLog2;
import com.misadex.Base64Utils;
import com.misadex.BeautyProcessor;
import com.misadex.StringUtils2;

public class BeautyConfig{
    public static final String TAG = "BeautyConfig";

    /**
     * 美颜设置
     *
     * @param data 美颜参数
     */
    public static void setBeautyData(BeautyProcessor beautyProcessor, BeautyLevelData data) {
        // The null checks sit before the try block, so a null argument returns with nothing
        // logged, and the debug dump at the end can rely on data being non-null.
        if (beautyProcessor == null) return;

        if (data == null) return;
        try {
            //瘦脸
            if (StringUtils2.isBlank(data.getSmallface())) {
                data.setSmallface("0");
            }
            // Float.parseFloat throws NumberFormatException on a non-numeric string. The catch
            // below then skips every later setter, while the ones before it stay applied.
            beautyProcessor.getBeautyParams().setFaceSize(Float.parseFloat(data.getSmallface()));
            //大眼
            if (StringUtils2.isBlank(data.getBigeye())) {
                data.setBigeye("0");
            }
            beautyProcessor.getBeautyParams().setBigEye(Float.parseFloat(data.getBigeye()));

            //磨皮
            if (StringUtils2.isBlank(data.getWhiten())) {
                data.setWhiten("0");
            }
            // The blur level is read from the whiten field of BeautyLevelData.
            beautyProcessor.getBeautyParams().setBlurLevel(Float.parseFloat(data.getWhiten()));

            //美白,需要在基准数据上在乘2
            if (StringUtils2.isBlank(data.getBeautify())) {
                data.setBeautify("0");
            }
            // Example: beautify "0.4" parses to 0.4f and produces a colour level of 0.8.
            float preColor = Float.parseFloat(data.getBeautify());
            beautyProcessor.getBeautyParams().setColorLevel(preColor * 2);

            //红润
            if (StringUtils2.isBlank(data.getRedden())) {
                data.setRedden("0");
            }
            float redden = Float.parseFloat(data.getRedden());
            beautyProcessor.getBeautyParams().setRedLevel(redden);

            //亮眼
            beautyProcessor.getBeautyParams().setEyeBright(data.getEyebright());

            //美牙
            beautyProcessor.getBeautyParams().setToothWhiten(data.getToothwhiten());

            //去眼袋
            beautyProcessor.getBeautyParams().setRemovePouch(data.getPouch_strength());

            //去法令纹
            beautyProcessor.getBeautyParams().setRemoveLawPattern(data.getNasolabial_folds_strength());

            //微笑嘴角
            beautyProcessor.getBeautyParams().setIntensitySmile(data.getIntensity_smile());

            //v脸
            beautyProcessor.getBeautyParams().setVFace(data.getV_face());
            //小脸
            beautyProcessor.getBeautyParams().setNarrowFace(data.getNarrow_face());
            //瘦脸
            beautyProcessor.getBeautyParams().setThinFace(data.getThin_face());
            //瘦颧骨
            beautyProcessor.getBeautyParams().setThinCheekbone(data.getThin_cheekbone());
            //瘦下颚
            beautyProcessor.getBeautyParams().setThinMandibular(data.getThin_mandibular());

            //滤镜
            if (StringUtils2.isNotEmpty(data.getFilter_type())) {
                // The filter name and level are set only when a filter type is present. filter_num
                // gets no blank substitution, so a missing or non-numeric level throws into the
                // catch after the name has already been set.
                beautyProcessor.getBeautyParams().setFilterName(data.getFilter_type());
                beautyProcessor.getBeautyParams().setFilterLevel(Float.parseFloat(data.getFilter_num()));
            }
        } catch (Exception e) {
            // Only the exception message is logged, not the stack trace.
            AppLog.errorTag(TAG, "美颜参数设置异常:" + e.getMessage());
        }

        if (AppEnv.debugFlag) {
            AppLog.debugTag(TAG, "美颜参数设置详情:" + data.toString());
        }
    }

    /**
     * 模糊
     */
    public static void setBlurLevel(BeautyProcessor beautyProcessor, float blurValue, float beautyPatchesPosition) {
        // Scales the blur by the given rate. For example, 0.6 with a rate of 0.5 gives 0.3, and a
        // rate of 0 gives 0 whatever the value.
        beautyProcessor.getBeautyParams().setBlurLevel(blurValue * beautyPatchesPosition);
    }

    /**
     * 美白
     */
    public static void setColorLevel(BeautyProcessor beautyProcessor, float whitenValue, float beautyWaterContourPosition) {
        // The whiten value is doubled before the rate is applied. For example, 0.5 with a rate of
        // 1.5 gives 0.5 × 2 × 1.5 = 1.5.
        beautyProcessor.getBeautyParams().setColorLevel(whitenValue * 2 * beautyWaterContourPosition);
    }

    /**
     * 红润
     */
    public static void setRedLevel(BeautyProcessor beautyProcessor, float reddenValue, float beautyPinkChentPosition) {
        // Red level is doubled the same way as colour, so 0.3 with a rate of 1 gives 0.6. The
        // BeautyLevelData overload instead passes redden unchanged.
        beautyProcessor.getBeautyParams().setRedLevel(reddenValue * 2 * beautyPinkChentPosition);
    }

    /**
     * 美颜设置
     *
     * @param beautyConfigBean 美颜参数
     */
    public static void setBeautyData(BeautyProcessor beautyProcessor, BeautyConfigBean beautyConfigBean) {
        if (beautyProcessor == null) return;

        if (beautyConfigBean == null) return;
        try {
            //滤镜
            if (!Base64Utils.isEmpty(beautyConfigBean.getFilter_type())) {
                beautyProcessor.getBeautyParams().setFilterName(beautyConfigBean.getFilter_type());
                beautyProcessor.getBeautyParams().setFilterLevel(beautyConfigBean.getFilter_num());
            }

            //磨皮
            setBlurLevel(beautyProcessor, beautyConfigBean.getBeautify(), beautyConfigBean.getBeautify_rate());
            //美白,需要在基准数据上在乘2
            setColorLevel(beautyProcessor, beautyConfigBean.getWhiten(), beautyConfigBean.getWhiten_rate());

            //大眼
            beautyProcessor.getBeautyParams().setBigEye(beautyConfigBean.getBigeye());
            //瘦脸
            beautyProcessor.getBeautyParams().setFaceSize(beautyConfigBean.getFace_size());
            //亮眼
            beautyProcessor.getBeautyParams().setEyeBright(beautyConfigBean.getEye_bright());

            //v脸
            beautyProcessor.getBeautyParams().setVFace(beautyConfigBean.getV_face());
            //瘦脸
            beautyProcessor.getBeautyParams().setThinFace(beautyConfigBean.getThin_face());
            //小脸
            beautyProcessor.getBeautyParams().setNarrowFace(beautyConfigBean.getNarrow_face());
            //瘦下颚
            beautyProcessor.getBeautyParams().setThinMandibular(beautyConfigBean.getThin_mandibular());
            //瘦颧骨
            beautyProcessor.getBeautyParams().setThinCheekbone(beautyConfigBean.getThin_cheekbone());
            //下巴
            beautyProcessor.getBeautyParams().setChin(beautyConfigBean.getChin());

            //红润
            setRedLevel(beautyProcessor, beautyConfigBean.getRedden(), beautyConfigBean.getRedden_rate());

            //瘦鼻
            beautyProcessor.getBeautyParams().setThinNose(beautyConfigBean.getThin_nose());
            //眼袋
            beautyProcessor.getBeautyParams().setRemovePouch(beautyConfigBean.getRemove_pouch());
            //去法令纹
            beautyProcessor.getBeautyParams().setRemoveLawPattern(beautyConfigBean.getRemove_law_pattern());
            //美牙
            beautyProcessor.getBeautyParams().setToothWhiten(beautyConfigBean.getTooth());

            //微笑嘴角
            beautyProcessor.getBeautyParams().setIntensitySmile(beautyConfigBean.getIntensity_smile());
            //开眼角
            beautyProcessor.getBeautyParams().setIntensityCanthus(beautyConfigBean.getIntensity_canthus());
            //眼睛转动
            beautyProcessor.getBeautyParams().setIntensityEyeRotate(beautyConfigBean.getIntensity_eye_rotate());
            //瘦长鼻
            beautyProcessor.getBeautyParams().setIntensityLongNose(beautyConfigBean.getIntensity_long_nose());
            //嘴型
            beautyProcessor.getBeautyParams().setIntensityMouth(beautyConfigBean.getIntensity_mouth());
            //人中
            beautyProcessor.getBeautyParams().setIntensityPhiltrum(beautyConfigBean.getIntensity_philtrum());
            //眼距
            beautyProcessor.getBeautyParams().setIntensityEyeSpace(beautyConfigBean.getIntensity_eye_space());
            //额头
            beautyProcessor.getBeautyParams().setIntensityForehead(beautyConfigBean.getIntensity_forehead());
        } catch (Exception e) {
            // This overload logs failures through AppLog2 under its own tag instead of TAG.
            AppLog2.logWithTag("美颜设置", "美颜参数设置异常:" + e.getMessage());
        }

        if (AppEnv.debugFlag) {
            AppLog.debugTag(TAG, "美颜参数设置详情 beautyConfigBean:" + beautyConfigBean.toString());
        }
    }
}
