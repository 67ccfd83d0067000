/*
 * Security menu: back closes the page, the password row opens SetChangePWDActivity and the phone
 * row opens BindMobileActivityNew, each started plainly with no extras and no result expected.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.makx.liv.R;
import com.obdario.view.BaseActivity;

/**
 * The settings' security centre: the login password (set or change it) and the bound mobile
 * number.
 */
public class KXQAccountSecurityActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_account_security);
        findViewById(R.id.start_security_back).setOnClickListener(v -> finish());
        findViewById(R.id.start_security_password).setOnClickListener(v ->
                startActivity(new Intent(this, SetChangePWDActivity.class)));
        findViewById(R.id.start_security_phone).setOnClickListener(v ->
                startActivity(new Intent(this, BindMobileActivityNew.class)));
    }
}
