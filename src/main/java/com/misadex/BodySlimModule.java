/*
 * Drives a body-reshaping effect item. init creates the effect bundle and loads an AI model inside
 * an executor task, then pushes every stored strength to the new handle. Each setter stores its
 * value in a field and, once an editor exists, queues a named parameter event for itemId. A value
 * set before the handle exists is kept and sent again once the handle is assigned.
 */
package com.misadex;

import android.content.Context;

public class BodySlimModule extends BaseBodySlimModule {
    public float bodySlimStrength = 0.0f;
    public float legSlimStrength = 0.0f;
    public float waistSlimStrength = 0.0f;
    public float shoulderSlimStrength = 0.5f;
    public float hipSlimStrength = 0.0f;

    public float headSlim = 0.0f;
    public float legSlim = 0.0f;

    @Override
    public void onOrientationChanged(int orientation) {
        // Orientation is forwarded to the item as the "Orientation" parameter, but only after init
        // has created the editor.
        super.onOrientationChanged(orientation);
        if (itemEditor != null) {
            itemEditor.addItemSetParamEvent(itemId, "Orientation", orientation);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the AI model loaded in init, passing the same 65536 argument.
        EffectSdk.releaseAiModel(65536);
    }

    /***
     * 初始化美颜模块
     */
    public void init(Context context, final OnSlimInitListener initListener) {
        // A positive itemId means a handle was already created, so a repeat call returns at once.
        if (itemId > 0) {
            // 已经在初始化了，直接返回，不要重复初始化
            return;
        }

        // The editor exists before the background load ends, so a setter called in the meantime
        // queues its event with whatever itemId holds at that moment.
        itemEditor = new EffectItemEditor();
        AsyncTaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String filePath = "graphics/body_slim.bundle";
                int handle = EffectSdk.createItem(context, filePath, false);
                // When creation fails, itemId stays non-positive and the listener is not called,
                // so a later init call passes the guard above and tries again.
                if (handle <= 0) {
                    EffectLogger.log("BodySlimModule", "create body slim item failed: %d", handle);
                    return;
                }
                // If the model fails to load, itemId stays unset and the listener is not called.
                if (!EffectSdk.loadAiModel(context, "model/ai_human_processor.bundle", 65536, false)) {
                    EffectLogger.log("BodySlimModule", "load human processor failed");
                    return;
                }
                // itemId is assigned before the setters run, so each setter sends its stored value
                // to the new handle; shoulder starts at 0.5 and every other field starts at 0.
                itemId = handle;
                setBodySlimStrength(bodySlimStrength);
                setLegSlimStrength(legSlimStrength);
                setWaistSlimStrength(waistSlimStrength);
                setShoulderSlimStrength(shoulderSlimStrength);
                setHipSlimStrength(hipSlimStrength);
                setHeadSlim(headSlim);
                setLegSlim(legSlim);
                if (initListener != null) {
                    initListener.onInitialized(handle);
                }
            }
        });
    }

    /**
     * Each setter stores its value first, so that init can send it again later, and queues a
     * parameter event only when the editor exists.
     */
    public void setBodySlimStrength(float shrinkStrength) {
        bodySlimStrength = shrinkStrength;
        if (itemEditor != null) {
            itemEditor.addItemSetParamEvent(itemId, "BodySlimStrength", bodySlimStrength);
        }
    }

    public void setHeadSlim(float shrinkStrength) {
        headSlim = shrinkStrength;
        if (itemEditor != null) {
            itemEditor.addItemSetParamEvent(itemId, "HeadSlim", headSlim);
        }
    }

    public void setHipSlimStrength(float shrinkStrength) {
        hipSlimStrength = shrinkStrength;
        if (itemEditor != null) {
            itemEditor.addItemSetParamEvent(itemId, "HipSlimStrength", hipSlimStrength);
        }
    }

    public void setLegSlimStrength(float shrinkStrength) {
        legSlimStrength = shrinkStrength;
        if (itemEditor != null) {
            itemEditor.addItemSetParamEvent(itemId, "LegSlimStrength", legSlimStrength);
        }
    }

    public void setLegSlim(float shrinkStrength) {
        legSlim = shrinkStrength;
        if (itemEditor != null) {
            itemEditor.addItemSetParamEvent(itemId, "LegSlim", legSlim);
        }
    }

    public void setShoulderSlimStrength(float shrinkStrength) {
        shoulderSlimStrength = shrinkStrength;
        if (itemEditor != null) {
            itemEditor.addItemSetParamEvent(itemId, "ShoulderSlimStrength", shoulderSlimStrength);
        }
    }

    public void setWaistSlimStrength(float shrinkStrength) {
        waistSlimStrength = shrinkStrength;
        if (itemEditor != null) {
            itemEditor.addItemSetParamEvent(itemId, "WaistSlimStrength", waistSlimStrength);
        }
    }
}
