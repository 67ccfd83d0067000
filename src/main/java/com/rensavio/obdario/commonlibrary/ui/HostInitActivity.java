/*
 * Screen that shows the stored "baseUrl" preference, with "host.example" as the default, and
 * replaces it with the trimmed text from the edit box when the button is pressed. A nonempty value
 * is written together with a "<host>_canUse" flag set to true, and empty input writes nothing. The
 * label is then read again from preferences.
 */
package com.rensavio.obdario.commonlibrary.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView;
import com.misadex.PreferenceHelper2;
import com.misadex.StringUtils2;

public class HostInitActivity extends BaseCommonActivity {


    public TextView hostText;

    public CommonTitleView titleBar;


    public EditText editText;

    @Override
    public int initContentView() {
        return R.layout.common_activity_host_init;
    }

    @Override
    public void initViews() {
        this.hostText = (TextView) findViewById(R.id.textHost);
        this.editText=(EditText) findViewById(R.id.editext);
        titleBar = (CommonTitleView) findViewById(R.id.titleBar);
        // The title bar's left icon only closes this screen.
        titleBar.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate has already set the layout and run initViews and initDatas; initRootView
        // runs again to find the same root, which setRootViewFitsSystemWindows needs.
        super.onCreate(savedInstanceState);
        initRootView();
        setRootViewFitsSystemWindows(true);
    }

    @Override
    public void initDatas() {
        hostText.setText(PreferenceHelper2.getInstance().getUserString("baseUrl","host.example"));
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String newHost=editText.getText().toString().trim();
                if (StringUtils2.isNotEmpty(newHost)){
                    // Both writes are synchronous, so the new host is stored before the label is
                    // read again below. Example: typing " api.test " stores "api.test" as baseUrl
                    // and sets "api.test_canUse" to true.
                    PreferenceHelper2.getInstance().putUserStringSync("baseUrl",newHost);
                    PreferenceHelper2.getInstance().putUserBooleanSync(newHost+"_canUse",true);
                }
                // Reads with default "" rather than "host.example", so when no host was ever
                // stored and the input is empty, the label goes blank.
                hostText.setText(PreferenceHelper2.getInstance().getUserString("baseUrl",""));
            }
        });
    }
}
