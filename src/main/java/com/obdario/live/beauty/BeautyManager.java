/*
 * Wraps one FURenderer built for a given type and beauty level, and passes camera frames through
 * it using two byte buffers. processFrame copies each incoming frame into inputBuffer and writes
 * the last result from outputBuffer back over the caller's array; beautifyTexture then renders
 * from inputBuffer into outputBuffer, so a frame carries the result of an earlier render. reset,
 * pause and destroyRenderer forward lifecycle calls to the renderer, and reset and clearBuffers
 * drop both buffers so the next frame allocates them again.
 */
package com.obdario.live.beauty;

import android.content.Context;

import base.app.live.config.ResourceConfig;
import base.app.live.util.BeautyDataProvider;
import com.misadex.CameraUtils;

import com.rensavio.im.data.avc.beauty.BeautyConfig;
import com.rensavio.im.data.avc.beauty.BeautyLevelData;
import com.faceunity.nama.FURenderer;
import com.obdario.control.init.ApplicationBase;

import java.lang.reflect.Field;

/**
 * 统一美颜管理类
 *
 * 管理FURenderer的生命周期，提供以下功能：
 * 1. 纹理/缓冲区美颜处理
 * 2. 美颜参数设置
 * 3. 资源初始化与释放
 */
public class BeautyManager {

    public Context context;
    public FURenderer renderer;
    public int beautyLevel = 0;
    public byte[] inputBuffer;
    public byte[] outputBuffer;

    public FURenderer getRenderer() {
        return renderer;
    }

    /**
     * Reads the renderer's private mItemsArray field by reflection; it returns false only when the
     * array's first element is zero or less, and true for an empty array, a value that is not an
     * int[], or any reflection error.
     */
    public boolean hasLoadedItems() {
        try {
            Field mItemsArray = renderer.getClass().getDeclaredField("mItemsArray");
            mItemsArray.setAccessible(true);
            Object obj = mItemsArray.get(renderer);
            if (obj instanceof int[]) {
                int[] mItemsArray2 = (int[]) obj;
                if (mItemsArray2.length == 0) {
                    return true;
                }
                return mItemsArray2[0] > 0;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * 构造函数
     */
    public BeautyManager(Context context) {
        this.context = context;
        // This constructor builds type 1 with beauty level 0.
        this.initRenderer(1);
    }

    public BeautyManager(Context context, int type) {
        this.context = context;
        this.initRenderer(type);
    }

    public BeautyManager(Context context, int type, int beautyLevel) {
        this.context = context;
        // beautyLevel must be set before initRenderer, which passes it to the builder.
        this.beautyLevel = beautyLevel;
        this.initRenderer(type);
    }

    /**
     * 初始化FURenderer
     */
    private void initRenderer(int type) {
        // The two static FURenderer setup calls, the second with the model resource path, run
        // before the builder, which receives the type, the graphics resource path, beautyLevel and
        // a camera value chosen by whether the camera_optimize setting is the empty string.
        FURenderer.a(this.context);
        FURenderer.a(this.context, ResourceConfig.getInstance().getPath("model"));
        renderer = new FURenderer
                .Builder(this.context)
                .e(type)
                .a(1)
                .a(ResourceConfig.getInstance().getPath("graphics"))
                .g(beautyLevel)
                .d(CameraUtils.getValue(1, "".equals(ApplicationBase.getAppConfig().getCamera_optimize())))
                .a();

        BeautyLevelData data = BeautyDataProvider.getBeautyData();
        // The beauty data is applied right after the renderer is built.
        BeautyConfig.setBeautyData(renderer, data);
    }

    /**
     * 重置美颜管理器状态
     * 保留 renderer 对象，重新初始化 GL 资源
     */
    public void reset() {
        if (renderer != null) {
            renderer.g();
            renderer.onSurfaceCreated();
        }
        // Buffers are dropped so the next processFrame sizes them from its frame.
        this.inputBuffer = null;
        this.outputBuffer = null;
    }

    public void pause() {
        if (renderer != null) {
            renderer.g();
        }
    }

    public void clearBuffers() {
        this.inputBuffer = null;
        this.outputBuffer = null;
    }

    /**
     * 缓存输入帧数据，并把已有的美颜结果写回输入数组
     *
     * @param src 输入数据
     * @return 始终返回 true
     */
    public boolean processFrame(byte[] src, int width, int height, int format, int degree, long timestamp) {
        // inputBuffer is sized only on the first call after creation or a clear, so a longer frame
        // needs clearBuffers first; for example a 1000-byte buffer cannot take a 1200-byte frame.
        if (this.inputBuffer == null) {
            this.inputBuffer = new byte[src.length];
        }
        System.arraycopy(src, 0, this.inputBuffer, 0, src.length);

        // outputBuffer holds the render of a frame copied on an earlier call, so the caller's
        // array receives that older result; before any render it is left as the input.
        if (outputBuffer != null) {
            System.arraycopy(outputBuffer, 0, src, 0, outputBuffer.length);
        }
        return true;
    }

    /**
     * 纹理美颜处理
     *
     * @param texture 纹理ID
     * @param width 宽度
     * @param height 高度
     * @return 处理后的纹理ID
     */
    public int beautifyTexture(int texture, int width, int height, float[] landmarks) {
        if (renderer != null && this.inputBuffer != null) {
            // outputBuffer takes the length of inputBuffer, matching the frame size cached by
            // processFrame.
            if(this.outputBuffer == null) {
                this.outputBuffer = new byte[this.inputBuffer.length];
            }
            System.nanoTime();
            return renderer.a(this.inputBuffer, texture, width, height, outputBuffer, width, height);
        }
        // Without a renderer or a cached frame, the texture id is returned unchanged.
        return texture;
    }


    public int renderTexture(int bucketTexture, int mWidth, int mHeight) {
        return renderer.a(bucketTexture, mWidth, mHeight);
    }

    public void destroyRenderer() {
        // The static call does not clear the renderer field, so getRenderer still returns the old
        // instance.
        FURenderer.p();
    }

}
