/*
 * Lets the user edit a short signature text whose length is capped in GB18030 bytes, with a live
 * counter and an optional sync-to-blog checkbox. The starting text and a KEY_FROM source come in
 * through the intent. When the source is 1, back or save submits the text through
 * SetUserInfoTask2, and doAfterAscTask stores the user info locally, sends an event and closes the
 * screen. For any other source the text is handed back to the caller with result code 5. initView
 * must look up the views before initData reads the sync row.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.misadex.AsyncTaskCallback;
import com.misadex.DensityUtils;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.EventSender;
import com.misadex.KeyboardUtil;
import com.misadex.SetUserInfoTask2;
import com.misadex.StringUtils;
import com.misadex.TextUtil2;
import com.misadex.ToastUtil2;
import com.misadex.UserInfoDao;
import com.makx.liv.R;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.SetUserInfoBean;
import com.obdario.view.BaseActivity;

import java.io.UnsupportedEncodingException;

/**
 * Receives the signature task's result through doAfterAscTask as an AsyncTaskCallback.
 */
public class setInternalActivity extends BaseActivity implements View.OnClickListener, AsyncTaskCallback {

    public CheckBox syncCheckBox;  //微博同步

    public EditText editText;

    public LinearLayout syncLayout;

    public TextView maxLengthView;

    public CommonTitleView titleView;

    /**
     * 传递回来的兴趣内容
     */
    public String interest;
    /**
     * Read from KEY_FROM. A value of 1 submits the text to the server from this screen, and any
     * other value returns it to the caller.
     */
    public int fromType = 0;


    /**
     * Measures length in GB18030 bytes, where an ASCII letter takes one byte and a common Chinese
     * character two. Any insertion that would push the total past 72 bytes is rejected. For
     * example, 70 bytes of existing text plus one Chinese character gives 72 and is accepted,
     * while one more letter makes 73 and is dropped. dest is counted in full, including any range
     * being replaced.
     */
    public InputFilter lengthFilter = new InputFilter() {


        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                int destLen = dest.toString().getBytes("GB18030").length;
                // 获取原字符串的长度
                int sourceLen = source.toString().getBytes("GB18030").length;
                // 限制字数
                int lenth = destLen + sourceLen;
                if (lenth > 72) {
                    return "";
                } else {
                    // Shows the raw byte count over 36 here; afterTextChanged then rewrites the
                    // counter as bytes divided by two.
                    maxLengthView.setText(lenth + "/" + 36);
                }
                // For a deletion the empty source is returned as the replacement, so the removal
                // goes ahead.
                if (source.length() < 1) {
                    if (dend - dstart >= 1) {
                        return "";
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // If the charset is unavailable, every edit is rejected.
                return "";
            }
            return source;
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_interest_layout);
        // interest is null when the extra is absent.
        interest = getIntent().getStringExtra("interest");
        fromType = getIntent().getIntExtra("KEY_FROM", 0);

        initView();
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through handleBack so that leaving the screen can still save or return
        // the text.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理从标题栏传递事件过来的“返回”按钮点击事件
     */
    public final void handleBack() {
        boolean isSync = false;
        // Sync counts only when the server setting is 1 and the sync row is currently shown, so a
        // checked box on a hidden row is ignored.
        if ("1".equals(ApplicationBase.getAfterBean().getShow_sync_to_blog()) && syncLayout.getVisibility() == View.VISIBLE) {
            if (syncCheckBox.isChecked()) {
                isSync = true;
            }
        }

        String interestTemp = editText.getText().toString();

        if (fromType == 1) {   //来源为1时直接提交签名
            // Submitting needs both age and gender in the cached user info. Without them, or with
            // empty text, the screen just closes.
            if (!TextUtil2.isEmpty(ApplicationBase.getUserInfo().getAge())
                    && !TextUtil2.isEmpty(ApplicationBase.getUserInfo().getGender())) {
                if (!StringUtils.isEmpty(interestTemp)) {
                    this.showCustomizeDialog();
                    // The cached user is changed before the request finishes, and doAfterAscTask
                    // saves it to the local store only when errno is 0.
                    ApplicationBase.getUserInfo().setSigntext(StringUtils.normalize(interestTemp));
                    new SetUserInfoTask2(this).executeTask(new String[]{interestTemp, isSync ? "1" : "0"});
                } else {
                    this.finish();
                }
            } else {
                this.finish();
            }
        } else {
            // Only a changed text is returned with result 5; an unchanged one closes the screen
            // without setting a result.
            if (interestTemp == null || !interestTemp.equals(interest)) {
                Intent intent = new Intent();
                intent.putExtra("interest", interestTemp);
                intent.putExtra("interest_sync_to_blog", isSync);
                this.setResult(5, intent);
                this.finish();
            } else {
                this.finish();
            }
        }
    }

    /**
     * 处理从标题栏传递事件过来的保存按钮点击事件
     */
    public final void handleSave() {
        boolean isSync = false;
        if ("1".equals(ApplicationBase.getAfterBean().getShow_sync_to_blog()) && syncLayout.getVisibility() == View.VISIBLE) {
            if (syncCheckBox.isChecked()) {
                isSync = true;
            }
        }
        String interest = editText.getText().toString();
        if (fromType == 1) {   //来源为1时直接提交签名
            if (!TextUtil2.isEmpty(ApplicationBase.getUserInfo().getAge())
                    && !TextUtil2.isEmpty(ApplicationBase.getUserInfo().getGender())) {
                if (!StringUtils.isEmpty(interest)) {
                    this.showCustomizeDialog();
                    ApplicationBase.getUserInfo().setSigntext(StringUtils.normalize(interest));
                    new SetUserInfoTask2(this).executeTask(new String[]{interest, isSync ? "1" : "0"});
                } else {
                    this.finish();
                }
            } else {
                this.finish();
            }
        } else {
            // 内容未改动时不同步
            boolean syncResult = (interest == null || !interest.equals(this.interest)) && isSync;
            Intent intent = new Intent();
            intent.putExtra("interest", interest);
            intent.putExtra("interest_sync_to_blog", syncResult);
            this.setResult(5, intent);
            this.finish();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Closes the progress dialog for any result but acts only on a SetUserInfoBean. When errno is
     * 0 the updated user is written to the local store. Any content is shown as a toast, an event
     * is sent, and the screen closes whatever the errno was.
     */
    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        this.dismissCustomizeDialog();
        if (baseBean instanceof SetUserInfoBean) {
            SetUserInfoBean setUserInfoBean = (SetUserInfoBean) baseBean;
            if (setUserInfoBean.getErrno() == 0) {
                //更新本地
                UserInfoDao userInfoDao = new UserInfoDao();
                userInfoDao.update(ApplicationBase.getUserInfo());
            }
            if (!TextUtils.isEmpty(setUserInfoBean.getContent())) {
                ToastUtil2.showDefault(setUserInfoBean.getContent());
            }
            EventSender.getInstance().sendEvent(new EventMessage<>("nearby_EVENT_CODE_002", "obdario://text_signature"));
            this.finish();
        }
    }

    /**
     * Reads editText and syncLayout, so it must run after initView. The sync row appears only when
     * the byte length divided by two is above the server limit. With a limit of 10, eleven Chinese
     * characters give 22 / 2 = 11, which shows the row. Tapping anywhere on the row toggles the
     * checkbox.
     */
    public final void initData() {
        if ("1".equals(ApplicationBase.getAfterBean().getShow_sync_to_blog())) {
            int interestLength = 0;
            String content = editText.getText().toString();
            try {
                interestLength = content.getBytes("GB18030").length / 2;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (interestLength > StringUtils.toInt(ApplicationBase.getAfterBean().getShow_sync_to_blog_limit())) {
                syncLayout.setVisibility(View.VISIBLE);
            } else {
                syncLayout.setVisibility(View.GONE);
            }
            syncLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    syncCheckBox.setChecked(!syncCheckBox.isChecked());
                }
            });
        } else {
            syncLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The incoming text is set before the filter and watcher are attached, so it is neither cut to
     * 72 bytes nor passed through afterTextChanged.
     */
    public final void initView() {
        this.initTitle();
        editText = (EditText) findViewById(R.id.et_input);
        if (!StringUtils.isEmpty(interest)) {
            editText.setText(interest);
            editText.setSelection(interest.length());
        }
        // The counter uses bytes divided by two, so one Chinese character or two letters count as
        // one, and a single letter gives 1 / 2 = 0.
        int interestLength = 0;
        try {
            interestLength = editText.getText().toString().getBytes("GB18030").length / 2;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        maxLengthView = (TextView) findViewById(R.id.tv_maxLength);
        maxLengthView.setText(interestLength + "/" + 36);
        editText.setFilters(new InputFilter[]{lengthFilter});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editText.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if ("1".equals(ApplicationBase.getAfterBean().getShow_sync_to_blog())) {
                    int interestLength = 0;
                    try {
                        interestLength = s.toString().getBytes("GB18030").length / 2;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (interestLength > StringUtils.toInt(ApplicationBase.getAfterBean().getShow_sync_to_blog_limit())) {
                        syncLayout.setVisibility(View.VISIBLE);
                    } else {
                        syncLayout.setVisibility(View.GONE);
                    }
                }
                // Recomputed after every edit so the counter follows both typing and deletion; the
                // same rule that initData applies decides whether the sync row is shown.
                if (s.length() <= 0) {
                    maxLengthView.setText("0/" + 36);
                } else {
                    try {
                        int interestLength = s.toString().getBytes("GB18030").length / 2;
                        maxLengthView.setText(interestLength + "/" + 36);
                    } catch (UnsupportedEncodingException e) {
                        return;
                    }
                }
            }
        });
        // Asks for the keyboard 300 ms after setup rather than during onCreate.
        editText.postDelayed(new Runnable() {

            @Override
            public void run() {
                KeyboardUtil.showKeyboard(setInternalActivity.this, editText);
            }
        }, 300);

        // Looked up last; nothing earlier in initView touches these, and initData runs afterwards.
        syncLayout = (LinearLayout) findViewById(R.id.ll_sync);
        syncCheckBox = (CheckBox) findViewById(R.id.cb_sync);
    }


    /**
     * The left arrow maps to handleBack and the right text to handleSave, so the title bar and the
     * back key share the same exit logic.
     */
    public final void initTitle() {
        titleView = (CommonTitleView) this.findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("个性签名");

        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });

        titleView.getTv_right().setText("保存");
        titleView.getTv_right().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleView.getTv_right().setBackgroundResource(R.drawable.kxq_shape_title_right_tv_bg);
        ViewGroup.LayoutParams layoutParams = titleView.getTv_right().getLayoutParams();
        // Gives the save label a fixed size of 60 by 28 dp with zero padding.
        layoutParams.width = DeviceUtils2.dpToPx(this, 60);
        layoutParams.height = DeviceUtils2.dpToPx(this, 28);
        titleView.getTv_right().setLayoutParams(layoutParams);
        titleView.getTv_right().setPadding(DensityUtils.dp2px(this, 0), DensityUtils.dp2px(this, 0), DensityUtils.dp2px(this, 0), DensityUtils.dp2px(this, 0));
        titleView.getTv_right().setTextColor(getResources().getColor(com.makx.liv.R.color.white));
        titleView.getTv_right().setVisibility(View.VISIBLE);
        titleView.getTv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSave();
            }
        });
    }
}
