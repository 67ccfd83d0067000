/*
 * Builds and drives a face beauty processor for camera textures. Each constructor stores the
 * context, and optionally a level, then calls initBeauty. initBeauty initializes the SDK, loads
 * the local model, builds the processor and applies the chat-call beauty configuration to it.
 * Callers then pass frames through processTexture and finish with stop or stopAll.
 */
package com.misadex;

import android.content.Context;

import com.rensavio.im.data.avc.beauty.BeautyConfig;
import com.rensavio.im.data.avc.beauty.BeautyConfigBean;
import com.obdario.control.init.ApplicationBase;

import java.lang.reflect.Field;

public class BeautyManager {
    public BeautyProcessor beautyProcessor;
    public Context context;
    public int beautyLevel=0;

    public BeautyProcessor getProcessor() {
        return beautyProcessor;
    }

    /**
     * Defaults the type id to 1 and leaves beautyLevel at 0.
     */
    public BeautyManager(Context ctx) {
        context = ctx;
        initBeauty(1);
    }

    public BeautyManager(Context ctx, int typeId) {
        context = ctx;
        initBeauty(typeId);
    }

    public BeautyManager(Context ctx, int typeId,int level) {
        context = ctx;
        // Must be set before initBeauty, because the builder reads beautyLevel there.
        beautyLevel = level;
        initBeauty(typeId);
    }

    public final void initBeauty(int typeId) {
        // The static SDK setup and model load run on every initBeauty call, ahead of building the
        // processor.
        BeautyProcessor.initSdk(context);
        BeautyProcessor.loadModel(context, BeautyResourceManager.getInstance().getLocalPath("model"));

        BeautyProcessor.BeautyProcessorBuilder aFBeautyProcessorBuilder = new BeautyProcessor.BeautyProcessorBuilder(context);
        aFBeautyProcessorBuilder.setTypeId(typeId);
        aFBeautyProcessorBuilder.setCameraType(1);
        aFBeautyProcessorBuilder.setGraphicsPath(BeautyResourceManager.getInstance().getLocalPath("graphics"));
        aFBeautyProcessorBuilder.setBeautyLevel(beautyLevel);
        // Facing 1 is the front camera in Camera.CameraInfo. When camera_optimize is "1", the
        // orientation lookup skips cameras whose info cannot be read; otherwise it goes through
        // getCameraOrientation.
        aFBeautyProcessorBuilder.setOrientation(CameraUtils.getOrientation(1, "1"
                .equals(ApplicationBase.getAfterBean().getCamera_optimize())));
        beautyProcessor = aFBeautyProcessorBuilder.build();

        //设置美颜参数
        BeautyConfigBean beautyConfigBean = ChatCallVideoManager.getBeautyConfig();
        // Applies the beauty settings from ChatCallVideoManager to the newly built processor.
        BeautyConfig.setBeautyData(beautyProcessor,beautyConfigBean);
    }

    /**
     * 判断是否支持美颜
     */
    public boolean hasFaceItems(){
        // Reads the processor's private mItemsArray by reflection. The result is false only when
        // that field is a non-empty int array whose first element is 0 or less. An empty array, a
        // value of another type, or any reflection exception all give true.
        try {
            Field field = beautyProcessor
                    .getClass()
                    .getDeclaredField("mItemsArray");
            field.setAccessible(true);
            Object o = field.get(beautyProcessor);
            if (o instanceof int[]) {
                int[] arr = (int[]) o;

                if (arr.length == 0){
                    return true;
                }else {
                    return arr[0] > 0;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return  true;
    }

    public int processTexture(int textureId, int textureWidth, int textureHeight) {
        return beautyProcessor.processTexture(textureId, textureWidth, textureHeight);
    }

    /**
     * Stops and then releases the processor, whereas stop below leaves it unreleased; both methods
     * do nothing when the processor is null.
     */
    public void stopAll() {
        if (beautyProcessor != null) {
            beautyProcessor.stop();
            beautyProcessor.release();
        }
    }

    public void stop() {
        if (beautyProcessor != null) {
            beautyProcessor.stop();
        }
    }
}
