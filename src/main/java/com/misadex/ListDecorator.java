package com.misadex;

import com.obdario.nearby.entity.NearbyBannerBean;
import com.obdario.nearby.entity.NoticeInfoBean;
import com.obdario.nearby.entity.UserBaseInfo;

import java.util.List;

/**
 * Puts the server's extra rows into a page of the nearby list: each banner as a banner row at its
 * position (an index into the page; a banner whose position is not a number or lies past the
 * page's end is left out), the notice as a notice row at the top.
 */
public final class ListDecorator {

    private ListDecorator() {
    }

    @SuppressWarnings("unchecked")
    public static void insertAds(List<NearbyBannerBean> banners, List infos) {
        if (banners == null || infos == null) {
            return;
        }
        for (NearbyBannerBean banner : banners) {
            int position = StringUtils.toInt(banner.getPosition(), -1);
            // Banners go in list order, and each insert shifts the later rows. With a page of 3,
            // positions 1 then 3 place the second banner after two original rows. A position equal
            // to the size appends.
            if (position >= 0 && position <= infos.size()) {
                UserBaseInfo row = new UserBaseInfo();
                row.setNearbyBannerBean(banner);
                infos.add(position, row);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static void insertNotice(NoticeInfoBean notice, List infos) {
        if (notice == null || infos == null) {
            return;
        }
        UserBaseInfo row = new UserBaseInfo();
        row.setNoticeInfoBean(notice);
        // Moves every existing row one down.
        infos.add(0, row);
    }
}
