/*
 * Shows an entry card for the intimacy list, filled from the intimacy_list entry of
 * ApplicationBase.getAfterBean(). The constructor inflates the layout, binds the views and fills
 * them once, and refresh can be called again to reload the icon, title and slogan. Tapping the
 * card opens IntimacyListActivity and logs the StatisticsUtil.qmdr event.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.obdario.chat.activity.IntimacyListActivity;
import com.obdario.control.init.ApplicationBase;
import com.misadex.StatisticsUtil;
import com.misadex.ImageLoaderManager;
import com.misadex.StringUtils;

public class IntimacyView extends FrameLayout implements View.OnClickListener{
	public IntimacyView(@NonNull Context context) {
		this(context, null);
	}

	public IntimacyView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public ImageView icon;
	public TextView nameText;
	public TextView descText;
	public RelativeLayout container;


	public IntimacyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(context).inflate(R.layout.familiarity_view, this);
		initViews();
	}

	public void refresh() {
		// With no list data the views keep what they already show; each text passes through
		// StringUtils.safeString before display.
		if (ApplicationBase.getAfterBean().getIntimacy_list() != null) {
			ImageLoaderManager.getInstance().display(icon.getContext(), StringUtils.safeString(ApplicationBase.getAfterBean().getIntimacy_list().getIcon()), icon);
			nameText.setText(StringUtils.safeString(ApplicationBase.getAfterBean().getIntimacy_list().getTitle()));
			descText.setText(StringUtils.safeString(ApplicationBase.getAfterBean().getIntimacy_list().getSlogan()));
		}
	}

	public final void initViews() {
		container = (RelativeLayout) findViewById(R.id.rel_intimacy);
		container.setOnClickListener(this);
		icon = (ImageView)findViewById(R.id.iv_icon);
		nameText = (TextView)findViewById(R.id.tv_name);
		descText = (TextView)findViewById(R.id.tv_desc);
		refresh();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rel_intimacy:
			// The intent carries no extras.
			Intent intent = new Intent(view.getContext(), IntimacyListActivity.class);
			view.getContext().startActivity(intent);
			StatisticsUtil.onEvent(StatisticsUtil.qmdr);
			break;
		default:
			break;
		}
	}
}
