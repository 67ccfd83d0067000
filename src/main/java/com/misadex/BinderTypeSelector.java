/*
 * Maps a list position and its discover data item to the ItemBinder class that should bind that
 * item.
 */
package com.misadex;

import com.misadex.ItemBinder;
import com.obdario.discover.model.bean.DiscoverBean;

public interface BinderTypeSelector<T> {
    Class<? extends ItemBinder<DiscoverBean.DiscoverDataBean, ?>> selectBinder(int position, DiscoverBean.DiscoverDataBean data);
}
