/*
 * Shows a family-upgrade panel, which starts hidden, with a title, a description, a level icon and
 * a button that carries a link. setModel fills the texts, stores the link as the tag of knowButton
 * and loads the icon through ImageLoader. onClick hides the panel on either button, and the know
 * button then passes the stored link and the context to ConfigSaver.handleUrl, so setModel has to
 * run first for that tag to hold a link.
 */
package com.obdario.live.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.family.activity.FamilyUpEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.misadex.ConfigSaver;

public class FamilyUpGradeFrameLayout extends FrameLayout implements View.OnClickListener {
	public FamilyUpEntity model;
	public Context context;
	public LayoutInflater inflater;

	public LinearLayout rootLayout;
	public ImageView colourBar,gradeImage,closeButton;
	public TextView titleView, descView,knowButton;

	/**
	 * Options for the level icon: RGB_565 bitmaps, the same placeholder for an empty URI, while
	 * loading and on failure, caching in memory and on disk, and EXACTLY scaling.
	 */
	public DisplayImageOptions imageOptions = null;

	public FamilyUpGradeFrameLayout(Context context) {
		// The two-argument constructor already sets context and inflates the views, so they exist
		// once this returns.
		this(context, null);
		this.context = context;
	}


	public FamilyUpGradeFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		imageOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.ms_common_def_header2)
				.showImageOnLoading(R.drawable.ms_common_def_header2)
				.showImageOnFail(R.drawable.ms_common_def_header2)
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY).build();
		inflateViews();
	}

	public final void inflateViews(){
		// The view is inflated with attachToRoot false, so this parent's layout params apply, and
		// it is added by the addView call at the end.
		View layout = inflater.inflate(R.layout.family_upgrade_animation, this, false);
		colourBar = (ImageView) layout.findViewById(R.id.iv_family_colour_bar);
		gradeImage = (ImageView) layout.findViewById(R.id.iv_family_grade);
		closeButton = (ImageView) layout.findViewById(R.id.iv_family_close);
		closeButton.setOnClickListener(this);
		titleView = (TextView) layout.findViewById(R.id.tv_upgrade);
		descView = (TextView) layout.findViewById(R.id.tv_upgrade_desc);
		knowButton = (TextView) layout.findViewById(R.id.tv_know_family);
		knowButton.setOnClickListener(this);
		rootLayout = (LinearLayout) layout.findViewById(R.id.ll_family_upgrade_root);
		// The panel starts hidden, and both click targets hide it again.
		rootLayout.setVisibility(GONE);
		addView(layout);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.iv_family_close:
				rootLayout.setVisibility(GONE);
				break;
			// If setModel never received a non-null model, the tag is still null and null is what
			// gets passed on.
			case R.id.tv_know_family:
				rootLayout.setVisibility(GONE);
				// the link url was stored as the button's tag in setModel
				ConfigSaver.handleUrl((String) knowButton.getTag(),context);
				break;
			default:
				break;
		}
	}

	public void setModel(FamilyUpEntity model){
		// A null model is ignored and the previous contents stay; appending "" makes a null title
		// or text show as the word null instead of throwing.
		if (model != null){
			this.model = model;
			titleView.setText(this.model.getTitle()+"");
			descView.setText(this.model.getText()+"");
			knowButton.setTag(this.model.getLinkurl());
			// A null level_icon becomes the string "null", so the failure placeholder from
			// imageOptions is shown.
			ImageLoader.getInstance().displayImage(this.model.getLevel_icon() + "", gradeImage, imageOptions);
		}
	}
}
