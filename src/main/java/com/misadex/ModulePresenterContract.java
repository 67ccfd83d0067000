package com.misadex;

/**
 * Presenter contract that adds GIF playback callbacks, each keyed by an int id.
 */
public interface ModulePresenterContract extends BasePresenter{
    /**
     * Gif播放开始
     * @param id
     */
    void onAnimationStart(int id);

    /**
     * Gif重复播放
     * @param id
     */
    void onAnimationRepeat(int id);

    /**
     * Gif播放结束
     * @param id
     */
    void onAnimationEnd(int id);
}
