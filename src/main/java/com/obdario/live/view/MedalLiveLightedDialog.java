/*
 * Builds the dialog with the adDialog style, inflates the medal layout and loads one image address
 * into the medal view through ImageLoader. The address comes from the entity when one is set, and
 * otherwise from the saved state.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.makx.liv.R;
import com.obdario.find.entity.MedalAnimEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Dialog that shows the coloured medal image. setMedalEntity must be called before the view is
 * first created; the image address is kept in the saved state when the dialog is rebuilt.
 */
public class MedalLiveLightedDialog extends DialogFragment {
    private static final String KEY_PIC_COLOR = "medal_pic_color";
    private String picColor;
    public MedalAnimEntity medalEntity;
    public ImageView medalImage;
    public TextView descView;

    public void setMedalEntity(MedalAnimEntity medalEntity) {
        this.medalEntity = medalEntity;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Falls back to the last loaded address when there is no entity, so the value survives
        // more than one rebuild.
        outState.putString(KEY_PIC_COLOR, medalEntity != null ? medalEntity.getPic_color() : picColor);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.adDialog);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_medal_live_lighted, container, false);
        medalImage = rootView.findViewById(R.id.iv_medal);
        descView = rootView.findViewById(R.id.tv_desc);

        if (medalEntity != null) {
            picColor = medalEntity.getPic_color();
        } else if (savedInstanceState != null) {
            picColor = savedInstanceState.getString(KEY_PIC_COLOR);
        }
        // When neither source exists, picColor stays null and is still passed to the image loader.
        ImageLoader.getInstance().displayImage(picColor, medalImage);


        return rootView;
    }
}
