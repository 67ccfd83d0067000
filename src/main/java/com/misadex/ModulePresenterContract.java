package com.misadex;

/**
 * Presenter contract of the match screens (ModulePresenter): the missed calls, the match list and
 * the rule text, each for a request type; plus GIF playback callbacks, each keyed by an int id,
 * which a presenter without GIFs leaves empty.
 */
public interface ModulePresenterContract extends BasePresenter{
    void loadMissCalls(int type);

    void loadMatchList(int type);

    void loadRuleTips(int type);

    /**
     * Gif播放开始
     * @param id
     */
    default void onAnimationStart(int id) {
    }

    /**
     * Gif重复播放
     * @param id
     */
    default void onAnimationRepeat(int id) {
    }

    /**
     * Gif播放结束
     * @param id
     */
    default void onAnimationEnd(int id) {
    }
}
