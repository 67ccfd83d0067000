/*
 * Base for views that run inside a host Container_Activity or stand alone with their own Intent.
 * The hooks are empty defaults for subclasses to override, and only onUpdate and onBind must be
 * implemented. The title comes from a string or from a resource id, which is resolved when first
 * read.
 */
package com.obdario.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.misadex.ResourceUtil;

public abstract class BaseView extends HelperBaseView {
	public Intent intent = null;
	public void onInit(){}
	public abstract void onUpdate(Object object);
	public abstract void onBind(Object object);

	public void onRefresh(){}


	public String getTitleString() {
		// A missing or empty title is resolved from the resource id in mode, but only when mode is
		// positive.
		if (title == null || title.equals("")) {
			if (mode > 0)
				setTitleId(mode);
		}
		return title;
	}

    public Container_Activity baseActivity = null;


    public void onRelease() {

    }

    public void onPause() {
    }


    public void onIntentChanged(Intent newIntent) {
    }

    public Container_Activity getBaseActivity() {
        if (baseActivity != null)
            return baseActivity;
        return null;
    }

    public void setBaseActivity(Container_Activity baseActivity) {
        this.baseActivity = baseActivity;
    }

    public Intent getIntent() {
        // The host activity's intent takes precedence. The stored field is used only when there is
        // no host.
        if (baseActivity != null) {
            return baseActivity.getIntent();
        }
        return intent;
    }

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	public View findChildView(int id) {
		// Returns null until a view has been inflated.
		if (super.inflatedView == null)
			return null;
		return super.inflatedView.findViewById(id);
	}

	public void setTitleId(int id) {
		this.mode = id;
		setTitleId(ResourceUtil.getString(id));
	}

	public void setTitleId(String title) {
		this.title = title;
		// A null string, whether passed in or resolved from a resource id, falls back to a fixed
		// default title.
		if (this.title == null)
			this.title = "提示";
	}

	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseView(Context context) {
		super(context);
	}

	public BaseView(Context context, Container_Activity activity) {
		super(context, activity);
		setBaseActivity(activity);
	}
}
