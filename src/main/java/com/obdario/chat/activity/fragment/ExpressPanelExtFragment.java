/*
 * Hosts an ExpressPanel and forwards each expression the user taps to whatever listener was given
 * to setListener, passing the panel's index and image info unchanged. The panel is inflated again
 * on every view creation and registers this fragment as its click listener, so taps reach
 * onExpressItemClick.
 */
package com.obdario.chat.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.makx.liv.R;
import com.obdario.common.view.ExpressPanel;
import com.obdario.view.BaseFragment;

public class ExpressPanelExtFragment extends BaseFragment implements ExpressPanel.OnExpressItemClickListener{


    public ExpressItemListener listener;

    @Override
    public void onExpressItemClick(int expressIndex, ExpressionImageInfo item) {
        // Taps that arrive before setListener is called, or after it was set to null, are dropped
        // without effect.
        if (listener != null) {
            listener.onExpressItemSelected(expressIndex, item);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_express_panel, container, false);
        ExpressPanel expressPanel = rootView.findViewById(R.id.expressPanel);
        expressPanel.setOnExpressItemClickListener(this);
        return rootView;
    }

    /**
     * Implemented by the owner of this fragment; receives exactly the index and item the panel
     * reported.
     */
    public interface ExpressItemListener {

        void onExpressItemSelected(int expressIndex, ExpressionImageInfo item);
    }

    public void setListener(ExpressItemListener listener) {
        this.listener = listener;
    }
}
