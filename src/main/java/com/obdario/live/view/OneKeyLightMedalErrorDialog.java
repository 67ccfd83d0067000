/*
 * Informational dialog that shows a medal's name and icon and offers only closing: both the close
 * icon and the button dismiss it. setMedalName and setImageUrl must be called before the view is
 * created, since onCreateView reads them once. Its doAfterAscTask is empty, so any task result
 * passed to it has no effect.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.makx.liv.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.misadex.AsyncTaskCallback2;

import java.util.Map;

public class OneKeyLightMedalErrorDialog extends DialogFragment implements AsyncTaskCallback2 {



    public static String TAG = "OneKeyLightMedalErrorDialog";

    public TextView     medalNameView;
    public ImageView    medalIconView;
    public Button       sendButton;
    public ImageView    closeButton;

    public DisplayImageOptions imageOptions;

    public String medalName;
    public String imageUrl;

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.adDialog);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_medallighted_tip, container, false);
        sendButton = rootView.findViewById(R.id.sendout_button);
        medalNameView = rootView.findViewById(R.id.medal_name);
        medalIconView = rootView.findViewById(R.id.img_medal_icon);
        // Icons are decoded as RGB_565, two bytes per pixel with no alpha channel, cached in
        // memory and on disk, and scaled to the target view size.
        imageOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        closeButton = rootView.findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // This button sends nothing; like the close icon, it only dismisses the dialog.
        sendButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        medalNameView.setText(medalName);

        ImageLoader.getInstance().displayImage(imageUrl, medalIconView, imageOptions);

        return rootView;
    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> dataMap) {
    }

}
