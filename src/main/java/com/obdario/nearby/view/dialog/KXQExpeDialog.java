/*
 * Shows a centred, fixed-width dialog with one image and an OK button, and keeps
 * ApplicationBase.isExpeDialogShowing in step with show and dismiss. The view is inflated in the
 * constructor but attached in onCreate, where the image at imageUrl is loaded, so setImageUrl has
 * to be called before the first show. Taps on OK and any dismissal are reported to the BaseDialog
 * listener when one is set, and each dismiss also starts a RefreshTask for "card".
 */
package com.obdario.nearby.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import core.base.task.async.RefreshTask;
import com.misadex.ImageLoader2;
import com.misadex.StringUtils;

import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.control.init.ApplicationBase;
import com.misadex.ImageLoaderManager;

public class KXQExpeDialog extends BaseDialog {

	public View rootView;

	public ImageView expeImage;
	public TextView okButton;

	public String imageUrl = "";

	public IObdarioModuleSeivice moduleService;

	public KXQExpeDialog(@NonNull Context context) {
		super(context, R.style.commonMyDialog2);
		this.context = context;
		if (window != null) {
			window.setBackgroundDrawableResource(android.R.color.transparent);
			window.setGravity(Gravity.CENTER);
		}
		// Touches outside the dialog do not close it; only OK handling or an explicit dismiss
		// does.
		setCanceledOnTouchOutside(false);
		moduleService = (IObdarioModuleSeivice) c.g.a.a.c.a_2.f().a(
				"/app/ObdarioModuleServiceImple")
				.navigation();
		rootView = LayoutInflater.from(context).inflate(
				R.layout.kxq_expe_dialog, null);
		// Reports every dismissal to the listener with -1, whatever triggered it.
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(
					DialogInterface dialog) {
				if (listener != null) {
					listener.onDismiss(-1);
				}
			}
		});
	}

	private void loadImage() {
		// A null URL is passed on as "" rather than null.
		ImageLoaderManager.getInstance().displayImage(context, (Object) StringUtils.nullToEmpty(imageUrl), expeImage, 0);
	}

	private void initViews() {
		expeImage = (ImageView) rootView.findViewById(R.id.iv_expe);
		okButton = (TextView) rootView.findViewById(com.makx.liv.R.id.tv_ok);
		okButton.setOnClickListener(this);
	}

	@Override
	public void dismiss() {
		// The showing flag is cleared only after the base dismiss has run, and a refresh task for
		// "card" is then started with no arguments.
		super.dismiss();
		ApplicationBase.isExpeDialogShowing = false;
		new RefreshTask("card",null).start(new String[0]);
	}

	/**
	 * Leaves 60dp of side space in total; for example, a 1080 px display at density 3 gives 1080 -
	 * 180 = 900 px.
	 */
	public int getDialogWidth() {
		return getDisplayWidth() - dpToPx(60);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The OK id comes from a different R class than the layout, and this case matches only
		// that id.
		case com.makx.liv.R.id.tv_ok:
			if (listener != null) {
				listener.onButtonClick(v.getId(), null);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Content is attached here rather than in the constructor so that the width can be fixed
		// by getDialogWidth, and the views are bound and the image loaded only after that.
		super.setContentView(rootView, new ViewGroup.LayoutParams(
				getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
		initViews();
		loadImage();
	}

	@Override
	public void show() {
		super.show();
		ApplicationBase.isExpeDialogShowing = true;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

}
