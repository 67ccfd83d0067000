/*
 * Lets the user type one custom label. onCreate reads the CustomLabel extra to set the title and
 * cap the input length. onClick either closes the page on the back button or returns the trimmed
 * text with RESULT_OK as the customLabel String extra.
 */
package com.obdario.me.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.me.model.bean.CustomLabel;
import com.obdario.view.BaseActivity;

/**
 * 自定义标签: the user types one label of a category (CustomLabel: title, longest length, type).
 * The label goes back to LabelActivity as the "customLabel" extra; the request code is the type.
 */
public class CustomLabelActivity extends BaseActivity implements View.OnClickListener {

    public CustomLabel customLabel;
    public EditText labelInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_label);
        customLabel = (CustomLabel) getIntent().getSerializableExtra("customLabel");
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        labelInput = (EditText) findViewById(R.id.et_custom_label);
        Button confirmButton = (Button) findViewById(R.id.btn_custom_label_confirm);
        findViewById(R.id.leftButton).setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Without the extra, or with a max length of zero or less, the layout's own title and an
        // unlimited input remain.
        if (customLabel != null) {
            if (!TextUtils.isEmpty(customLabel.getTitle())) {
                titleText.setText(customLabel.getTitle());
            }
            if (customLabel.getMax_custom_length() > 0) {
                labelInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(customLabel.getMax_custom_length())});
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.leftButton) {
            finish();
        } else if (v.getId() == R.id.btn_custom_label_confirm) {
            // Trimming makes input of only spaces count as empty, so it gets the toast instead of
            // being returned; for example "  tag " comes back as "tag".
            String label = labelInput.getText().toString().trim();
            if (TextUtils.isEmpty(label)) {
                showShortToast(getString(R.string.custom_label_empty));
                return;
            }
            Intent data = new Intent();
            // The same key carries a CustomLabel object in and a plain String out, so the caller
            // must read the result back as a String.
            data.putExtra("customLabel", label);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
