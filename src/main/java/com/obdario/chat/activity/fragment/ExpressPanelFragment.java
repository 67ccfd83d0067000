/*
 * Shows the same expression panel layout but routes taps to the hosting activity rather than to a
 * stored listener. A tapped expression is passed on only while the fragment is attached to an
 * activity that implements ExpressItemListener. Nothing is kept between taps, and the panel is
 * re-inflated and re-registered each time the view is created.
 */
package com.obdario.chat.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.makx.liv.R;
import com.obdario.common.view.ExpressPanel;
import com.obdario.view.BaseFragment;

public class ExpressPanelFragment extends BaseFragment implements ExpressPanel.OnExpressItemClickListener{


    @Override
    public void onExpressItemClick(int expressIndex, ExpressionImageInfo item) {
        FragmentActivity activity = getActivity();
        // getActivity returns null once the fragment is detached, and a host without the interface
        // is not notified, so in both cases the tap is ignored.
        if (activity != null && activity instanceof ExpressItemListener) {
            ((ExpressItemListener) activity).onExpressItemSelected(expressIndex, item);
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
     * The host activity implements this to receive the tapped index and its image info.
     */
    public interface ExpressItemListener {

        void onExpressItemSelected(int expressIndex, ExpressionImageInfo item);
    }

}
