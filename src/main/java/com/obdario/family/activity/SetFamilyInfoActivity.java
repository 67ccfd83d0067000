/*
 * Screen for editing one piece of family or chat-room text, chosen by the "index" intent extra
 * stored in mode: the declaration (0), the name (1), a dissolve request with a reason (2), the
 * announcement (3) or a chat-room announcement (4). onCreate reads the extras and picks a
 * character limit, then init configures the title bar and input for that mode and wires a length
 * counter and a byte-length filter. Tapping the right title text sends the text through a
 * background task and shows a spinner. doAfterAscTask then shows the server message and, on
 * success, broadcasts the change, sets a result and closes.
 */
package com.obdario.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.BaseActivity;
import com.misadex.ToastHelper;
import com.misadex.ToastUtil;
import com.misadex.CallActionConstants;
import com.misadex.WaitDialog;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.FamilyMedalListTask;
import com.misadex.JsonUtil;
import com.misadex.AsyncTaskCallback;
import com.misadex.SetAnnouncementTask;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONObject;

public class SetFamilyInfoActivity extends BaseActivity implements View.OnClickListener, AsyncTaskCallback {
    public EditText inputView;
    public RelativeLayout inputLayout;
    public TextView rightTitle;
    public TextView titleText;
    public ImageView leftIcon;
    public String familyId;
    public String content;
    public CommonTitleView titleView;
    /**
     * Limit in counted characters, where one counted character is two GB18030 bytes; the filter
     * allows maxLength * 2 bytes and the counter shows bytes / 2. Modes outside 0 to 4 keep 72.
     */
    public int maxLength = 72;
    public TextView maxLengthText;
    /**
     * Mode taken from the "index" extra; it selects the limit, the title texts and which submit
     * method runs.
     */
    public int mode;
    public String initialInput;
    public WaitDialog loadingDialog;
    /**
     * Set from the "isNormalChatRoom" extra; it switches titles and limits and is passed to every
     * task.
     */
    public boolean normalChatRoom;
    /**
     * Only roles "15", "10" and "1" may edit an announcement in mode 3; other roles get a
     * read-only view.
     */
    public String role;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        familyId = getIntent().getStringExtra("familyId");
        initialInput = getIntent().getStringExtra("str_input");
        role = getIntent().getStringExtra("role");
        normalChatRoom = getIntent().getBooleanExtra("isNormalChatRoom", false);
        mode = getIntent().getIntExtra("index", 0);
        // The keyboard is shown and the window resized only when mode 3 is editable, using the
        // same role check that init uses to enable editing.
        if (mode == 3 && StringUtils.isNotEmpty(role) && ("15".equals(role) || "10".equals(role) || "1".equals(role))) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        setContentView(R.layout.set_info_layout);
        // For example, mode 1 in a normal chat room allows 10 counted characters, which is 20
        // GB18030 bytes in the filter.
        if (mode == 0) {
            maxLength = 200;
        } else if (mode == 1) {
            maxLength = normalChatRoom ? 10 : 20;
        } else if (mode == 2) {
            maxLength = 30;
        } else if (mode == 3) {
            maxLength = normalChatRoom ? 100 : 200;
        } else if (mode == 4) {
            maxLength = 100;
        }
        init();
    }

    public void init() {
        inputLayout = findViewById(R.id.rl_layout2);
        titleView = findViewById(R.id.commonTitleView);
        titleText = titleView.getTv_title();
        rightTitle = titleView.getTv_right();
        titleView.getTv_right().setTextColor(getResources().getColor(R.color.common_c_333333));
        rightTitle.setVisibility(View.VISIBLE);
        inputView = findViewById(R.id.et_input);
        leftIcon = titleView.getIv_left();

        // This activity is first registered on the back icon, but the next call replaces that
        // listener, so the icon finishes directly.
        rightTitle.setOnClickListener(this);
        leftIcon.setOnClickListener(this);
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (mode == 0) {
            rightTitle.setText("保存");
            titleText.setText("编辑家族宣言");
        } else if (mode == 1) {
            rightTitle.setText("保存");
            titleText.setText(normalChatRoom ? "更改聊天室名称" : "更改家族名称");
        } else if (mode == 2) {
            rightTitle.setText("提交");
            titleText.setText("申请解散家族");
        } else if (mode == 3) {
            titleText.setText(normalChatRoom ? "编辑聊天室公告" : "家族公告");
            // Editors see a publish or save button; everyone else gets a non-focusable field with
            // no button, centered and without a background when there is no announcement.
            if (StringUtils.isNotEmpty(role) && ("15".equals(role) || "10".equals(role) || "1".equals(role))) {
                rightTitle.setText(normalChatRoom ? "保存" : "发布");
                rightTitle.setVisibility(View.VISIBLE);
                inputView.setHint("请输入公告内容");
            } else {
                rightTitle.setVisibility(View.GONE);
                if (StringUtils.isEmpty(initialInput)) {
                    inputView.setHint("暂无公告内容");
                    inputLayout.setBackgroundResource(0);
                    inputView.setGravity(Gravity.CENTER);
                }
                inputView.setFocusable(false);
                inputView.setClickable(false);
            }
        } else if (mode == 4) {
            titleText.setText("编辑聊天室公告");
            rightTitle.setText("保存");
            inputView.setHint("写点什么...");
        }
        maxLengthText = (TextView) findViewById(R.id.tv_maxLength);
        // The watcher is added before the initial text is set, so the counter already shows the
        // right value when the screen opens.
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = maxLength;
                int l;
                // The count uses trimmed text, so spaces at either end are not counted; other
                // whitespace is kept.
                if (!TextUtils.isEmpty(inputView.getText())) {
                    try {
                        // Dividing the GB18030 byte length by two counts each two-byte character
                        // as one and each ASCII letter as half. For example, "ab" gives 2 / 2 = 1,
                        // and five Chinese characters give 10 / 2 = 5. The value is capped at
                        // maxLength.
                        l = inputView.getText().toString().trim()
                                .getBytes("GB18030").length / 2;
                        if (l >= length) {
                            l = length;
                        }
                        maxLengthText.setText(l + "/" + length);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    maxLengthText.setText(0 + "/" + length);
                }
            }
        });
        // The filters are installed after this text is set, so an initial value longer than the
        // limit is shown in full and not cut.
        if (!StringUtils.isEmpty(initialInput)) {
            inputView.setText(initialInput);
            inputView.setSelection(inputView.getText().toString().length());
        } else {
            inputView.setText("");
            inputView.setSelection(0);
        }
        // A read-only announcement gets no filter and a hidden counter; every other mode is
        // filtered.
        if (mode == 3) {
            if (StringUtils.isNotEmpty(role) && ("15".equals(role) || "10".equals(role) || "1".equals(role))) {
                maxLengthText.setVisibility(View.VISIBLE);
                inputView.setFilters(new InputFilter[]{byteLengthFilter});
            } else {
                maxLengthText.setVisibility(View.GONE);
            }
        } else {
            inputView.setFilters(new InputFilter[]{byteLengthFilter});
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.button_left:
                finish();
                break;

            case R.id.tv_right:
                // Empty text is refused with a toast. Text equal to the initial value closes the
                // screen with a success toast and sends no request.
                content = inputView.getText().toString();
                if (StringUtils.isEmpty(content)) {
                    ToastHelper.getInstance().showLongToast(this, "内容不能为空");
                } else if (content.equals(initialInput)) {
                    ToastHelper.getInstance().showLongToast(this,
                            "保存成功");
                    finish();
                } else {
                    // Modes 3 and 4 both go through SetAnnouncementTask with the same arguments;
                    // modes 0 to 2 use FamilyMedalListTask with codes 5, 6 and 7.
                    if (mode == 0) {
                        submitDeclaration(content);
                    } else if (mode == 1) {
                        submitName(content);
                    } else if (mode == 2) {
                        applyDissolve(content);
                    } else if (mode == 3) {
                        submitAnnouncement(content);
                    } else if (mode == 4) {
                        submitRoomAnnouncement(content);
                    }
                }
                break;
        }
    }

    public final void applyDissolve(String reason) {
        showLoading();
        // The reason is sent with the family id; the task is built with code 7, the code that
        // doAfterAscTask checks to clear local family state.
        new FamilyMedalListTask(this, 7, normalChatRoom).executeTask(new String[]{familyId, reason});
    }

    public final void submitDeclaration(String declaration) {
        showLoading();
        // Argument order is family id, "2", declaration, then an empty name slot; submitName fills
        // the other slot.
        new FamilyMedalListTask(this, 5, normalChatRoom).executeTask(new String[]{familyId, "2", declaration, ""});
    }

    public final void submitAnnouncement(String announcement) {
        showLoading();
        new SetAnnouncementTask(this, normalChatRoom).executeTask(new String[]{familyId, announcement});
    }

    public final void submitRoomAnnouncement(String announcement) {
        showLoading();
        new SetAnnouncementTask(this, normalChatRoom).executeTask(new String[]{familyId, announcement});
    }

    public final void submitName(String name) {
        showLoading();
        new FamilyMedalListTask(this, 6, normalChatRoom).executeTask(new String[]{familyId, "1", "", name});
    }

    public final void showLoading() {
        // The dialog is kept in a field so that dismissLoading can close it when the task calls
        // back.
        loadingDialog = new WaitDialog(this);
        loadingDialog.resetToCompact();
        loadingDialog.showSpinner();
    }

    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    // Limits input by GB18030 byte length (two bytes per counted character)
    public InputFilter byteLengthFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The check compares the whole current text plus the insertion against maxLength *
                // 2 bytes. The replaced range is still counted, so a replacement is judged as if
                // nothing were removed. For example, with maxLength 10, nine Chinese characters
                // (18 bytes) plus "ab" (2 bytes) make 20 and are accepted, but one more character
                // is rejected.
                if (dest.toString().getBytes("GB18030").length + source.toString().getBytes("GB18030").length > maxLength * 2) {
                    return "";
                }

                // A deletion has an empty source, so returning "" keeps it as an empty
                // replacement. Deleting therefore always works, even when the text is already over
                // the limit.
                if (source.length() < 1 && (dend-dstart)>=1) {
                    return "";
                }
                return source;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // If GB18030 is unavailable, every insertion is rejected.
            return "";
        }
    };

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void doAfterAscTask(final int code, Map<String, Object> map) {
        // The spinner is closed first, before the result is parsed, even when the result is empty.
        dismissLoading();
        final String resultStr = (String) map.get("resultStr");
        if (StringUtils.isNotEmpty(resultStr)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only codes 5 to 8 are handled. The server's "content" message is toasted
                    // when present; otherwise a failure toast with the code is shown.
                    if (code == 5 || code == 6 || code == 7 || code == 8) {
                        try {
                            JSONObject object = JsonUtil.parseJsonObject(resultStr, false);
                            if (object != null && object.has("content")) {
                                String content = object.optString("content");
                                if (StringUtils.isNotEmpty(content)) {
                                    ToastUtil.showDefault(content);
                                } else {
                                    ToastHelper.getInstance().showLongToast(SetFamilyInfoActivity.this, "操作失败(" + code + ")");
                                }
                            } else {
                                ToastHelper.getInstance().showLongToast(SetFamilyInfoActivity.this, "操作失败(" + code + ")");
                            }
                            if (object != null && object.has("errno")) {
                                String errno = object.optString("errno");
                                // Success is errno "0". When code is 7, the current user's two
                                // family counters are reset, the do-not-disturb setting is cleared
                                // and a quit broadcast is sent.
                                if (StringUtils.isNotEmpty(errno) && "0".equals(errno)) {
                                    if (code == 7) {
                                        PrefsUtils.putInt(ApplicationBase.getUserInfo().getUserid() + "_joinHandleFamilyNum", 0);
                                        PrefsUtils.putInt(ApplicationBase.getUserInfo().getUserid() + "_joinFamilyNum", 0);
                                        ApplicationBase.getUserSet().setLocalFamilyNotDisturb("0");
                                        ApplicationBase.instance.sendBroadcast(new Intent(CallActionConstants.FAMILY_QUIT));
                                    }
                                    Intent intent1 = new Intent(CallActionConstants.UPDATE_LAST_DATA);
                                    intent1.putExtra("index", mode);
                                    // The server's content string is local to the earlier block,
                                    // so this is the field holding the text the user submitted,
                                    // sent with the mode.
                                    intent1.putExtra("str", content);
                                    ApplicationBase.instance.sendBroadcast(intent1);
                                    Intent intent = new Intent();
                                    // Codes 5, 6 and 8 return the new text with result codes 1001,
                                    // 1002 and 1003. Code 7 sets no result before finishing.
                                    switch (code) {
                                        case 5:
                                            intent.putExtra("KEY_PUBLIC", content);
                                            setResult(1001, intent);
                                            break;
                                        case 6:
                                            intent.putExtra("KEY_NAME", content);
                                            setResult(1002, intent);
                                            break;
                                        case 8:
                                            intent.putExtra("KEY_ANNOUNCE", content);
                                            setResult(1003, intent);
                                            break;
                                    }
                                    finish();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            // With no result string, only a failure toast with the code is shown, and the screen
            // stays open.
            ToastHelper.getInstance().showLongToast(this, "操作失败(" + code + ")");
        }
    }
}
