package com.misadex;

/**
* Banner接口
*/
@Deprecated
public interface BannerClickListener {

    /**
     * Banner点击
     * @param position banner所在的位置
     */
    void OnBannerClick(int position);
}
