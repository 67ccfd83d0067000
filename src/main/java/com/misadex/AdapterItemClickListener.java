/*
 * Callback for a click on one item of an adapter, passing the adapter, the clicked view and the
 * item's position.
 */
package com.misadex;

import android.view.View;

import com.rensavio.obdario.commonlibrary.view.refresh.adapter.BaseRensaVioAdapter;

public interface AdapterItemClickListener {

    void onItemClick(BaseRensaVioAdapter adapter, View view, int position);
}
