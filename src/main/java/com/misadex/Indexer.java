package com.misadex;

import com.obdario.me.model.bean.MeMenuBean;

public interface Indexer<T> {
    int index(int position, MeMenuBean item);
}
