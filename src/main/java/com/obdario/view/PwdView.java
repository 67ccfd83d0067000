/*
 * A password field with a show/hide toggle, built from an inflated layout that supplies the
 * EditText et_pwd and the ImageView btn_pwd. Each text change is forwarded to an optional
 * PasswordTextChangeListener. Clicking the toggle flips passwordHidden, switches the input type
 * between visible and hidden password, swaps the icon and places the cursor at the end.
 */
package com.obdario.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.misadex.TextUtil2;
import com.misadex.SimpleTextWatcher;
import com.misadex.FontScaleManager;

public class PwdView extends FrameLayout implements View.OnClickListener{

    public EditText passwordEditText;
    public ImageView toggleButton;
    /**
     * Starts true, so the first click switches to visible text. The field's initial input type
     * comes from the layout.
     */
    public boolean passwordHidden = true;

    public PasswordTextChangeListener listener;

    public interface PasswordTextChangeListener{
        void afterTextChanged(Editable s);
    }

    public PwdView(@NonNull Context context) {
        this(context, null);
    }

    public PwdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PwdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.et_pwd_layout, this);
        initViews();
    }

    public final void initViews() {
        passwordEditText = findViewById(R.id.et_pwd);
        passwordEditText.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The listener is read at change time, so one set after construction still
                // receives every later change.
                if(listener != null) listener.afterTextChanged(s);
            }
        });
        toggleButton = findViewById(R.id.btn_pwd);
        toggleButton.setOnClickListener(this);

        // The size is 18 when FontScaleManager reports a larger font, otherwise 16.
        if(FontScaleManager.getInstance().isFontLarger()) {
            FontScaleManager.getInstance().setEditTextSize(passwordEditText,18,1);
        }else {
            FontScaleManager.getInstance().setEditTextSize(passwordEditText,16,1);
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btn_pwd) {
            if (passwordHidden) {
                passwordHidden = false;
                passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                // Puts the cursor after the last character once the input type has changed;
                // skipped for empty text.
                if (!TextUtil2.isEmpty(passwordEditText.getText().toString())) {
                    passwordEditText.setSelection(passwordEditText.getText().toString().length());
                }
                toggleButton.setImageResource(R.drawable.kxq_icon_password_open);
            } else {
                passwordHidden = true;
                toggleButton.setImageResource(R.drawable.kxq_icon_password_close);
                passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Runs even for empty text, where the end is index 0.
                passwordEditText.setSelection(passwordEditText.getText().toString().length());
            }
        }
    }

    /**
     * Replaces any earlier listener; null stops forwarding.
     */
    public void setOnPwdViewClickListenre(PasswordTextChangeListener listenre){
        this.listener = listenre;
    }
}
