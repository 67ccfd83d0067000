/*
 * Declares the callbacks a view receives when the tacit play's state, count or result changes.
 */
package com.misadex;

/**
 * 默契玩法 View
 */
public interface TacitView extends ViewContract<ModulePresenterContract> {

    /**
     * 开启状态变化
     */
    void onStateChanged(int tacitState);

    void onCountChanged(int tacitCount);

    void onResult(int tacitResult, String tacitResultText);


}
