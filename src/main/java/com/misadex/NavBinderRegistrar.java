/*
 * Registers MeNavBinder for MeNavBean items on a MultiTypeAdapter, so that adapter can show this
 * item type.
 */
package com.misadex;

import androidx.annotation.NonNull;

import com.obdario.me.model.bean.MeNavBean;
import com.obdario.me.model.binder.MeNavBinder;

import me.drakeet.multitype.MultiTypeAdapter;

public class NavBinderRegistrar {

    public static void registerBinders(@NonNull MultiTypeAdapter adapter) {
        adapter.register(MeNavBean.class, new MeNavBinder());
    }
}
