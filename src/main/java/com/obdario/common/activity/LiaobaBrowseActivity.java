/*
 * An activity that only runs the default Activity setup and sets no content view.
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.os.Bundle;

public class LiaobaBrowseActivity extends Activity
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
}
