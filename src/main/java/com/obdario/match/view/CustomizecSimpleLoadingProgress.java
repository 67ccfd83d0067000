/*
 * Shows a fixed-size, centred loading dialog with an animated image and a message line. The
 * constructor builds everything and starts the image animation at once; showMessage sets the text
 * and shows the dialog. The back key and outside touches cancel it.
 */
package com.obdario.match.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.misadex.DensityUtils;

import com.obdario.R;

public class CustomizecSimpleLoadingProgress extends Dialog{
	public TextView messageText;
	public CustomizecSimpleLoadingProgress(Context context) {
		super(context, R.style.loading2_dialog);
		View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.wait2_dialog, null);
		ImageView spaceshipImage = (ImageView) v.findViewById(R.id.wait_img);
		messageText = (TextView) v.findViewById(R.id.wait_text);
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.wait_animation);
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);
		setCancelable(true);
		setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setCanceledOnTouchOutside(true);
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		// The window is fixed at 100 by 30 dp, converted to pixels for this context's density, so
		// a message must fit that box.
		window.setLayout(DensityUtils.dp2px(context, 100),DensityUtils.dp2px(context, 30));
	}

	public void showMessage(String message) {
		messageText.setText(message);
		show();
	}
}
