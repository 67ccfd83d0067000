package com.misadex;

/**
 * View callback that receives a request result as a string.
 */
public interface MatingGameView extends BaseListView{

    void onResult(String baseResult);
}
