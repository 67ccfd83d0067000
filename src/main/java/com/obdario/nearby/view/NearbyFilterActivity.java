/*
 * Lets the user pick the nearby or recommended list filters (sex, same city, photo-only) and
 * search for a user by number. onCreate reads saved choices from per-user preferences and
 * highlights the matching buttons; isNear from the launching intent decides which preference keys
 * are read. Each filter tap writes its preference, sets a "sex" (and sometimes "avatarstatus")
 * result extra and finishes. A search tap shows a WaitDialog and starts UserInfoTask4. Its
 * callbacks forward to this activity's onSuccess or onFailure, which share the searching flag and
 * loadingDialog with the click handler.
 */
package com.obdario.nearby.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum.DialogType;
import com.misadex.ApiError;
import com.misadex.AppInfo2;
import com.misadex.AsyncTaskCallback2;
import com.misadex.CustomObdarioDialog;
import com.misadex.StatisticsUtil;
import com.misadex.PrefsUtils;
import com.misadex.ResultCallback7;
import com.misadex.UserInfoTask4;
import com.obdario.me.model.result.UserInfoResult;
import com.misadex.TextUtil2;
import com.misadex.WaitDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.entity.NearTitleEntity;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.dorrerel.tools.SharePreferenceHelp;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

/**
 * AsyncTaskCallback2 is met by an empty doAfterAscTask; the ResultCallback7<UserInfo> methods
 * receive the result of the user-number search.
 */
@Deprecated
public class NearbyFilterActivity extends BaseActivity implements AsyncTaskCallback2, ResultCallback7<UserInfo> {

    public RelativeLayout        cityButtonBox;//显示隐藏同城按钮区域
    public TextView  girlButton   = null;
    public TextView  boyButton   = null;
    public TextView  noLimitButton   = null;
    public TextView  photoButton = null;
    public TextView  photoAllButton = null;
    /**
     * Hidden together with cityTitleBelowLine and cityButtonBox when the cached tab list already
     * holds a "city" entry.
     */
    public LinearLayout          cityTitleLayout;
    public TextView              cityTitleBelowLine;
    public Button    leftButton = null;
    public TextView  searchButton = null;
    public EditText  searchEdit   = null;
    public WaitDialog loadingDialog;
    public TextView   cityButton;
    public TextView   cityNoLimitButton;
    /**
     * Set on a search tap and cleared in onSuccess and onFailure, so repeated taps start only one
     * search at a time.
     */
    public boolean     searching = false;
    /**
     * Highlighting maps 1 to boy, 2 to girl and any other value to no-limit. The city buttons turn
     * it into the returned "sex" extra with 1 and 2 swapped.
     */
    public int      sexType = 0;
    /**
     * Read only in onCreate: 0 highlights all-photos and any other value highlights photo-only.
     * The photo buttons write the preference directly and do not update this field.
     */
    public int avatarStatus = 0;
    public SharePreferenceHelp preferenceHelper;
    /**
     * Replaced in onCreate by the intent extra. A missing extra leaves null, which takes the
     * nearby branches, because only "0" selects the recommended keys.
     */
    public String isNear           = "0";
    /**
     * Appended to the sex preference keys so that each logged-in account keeps its own choice.
     */
    public String userId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_filter);
        // The helper must exist before userId is read, and userId before any per-user key below is
        // built.
        preferenceHelper = SharePreferenceHelp.getInstance(ApplicationBase.appContext);
        userId = preferenceHelper.getStringValue("userid");
        isNear = getIntent().getStringExtra("isNear");
        cityTitleLayout = findViewById(R.id.city_title);
        cityButtonBox = findViewById(R.id.city_button_box);
        cityTitleBelowLine = findViewById(R.id.city_title_below_line);
        photoButton = (TextView) findViewById(R.id.photo_button);
        photoAllButton = (TextView) findViewById(R.id.photo_button_all);
        photoButton.setOnClickListener(clickListener);
        photoAllButton.setOnClickListener(clickListener);
        girlButton = (TextView) findViewById(R.id.sex_button_girl);
        girlButton.setOnClickListener(clickListener);
        boyButton = (TextView) findViewById(R.id.sex_button_boy);
        boyButton.setOnClickListener(clickListener);
        noLimitButton = (TextView) findViewById(R.id.sex_button_nolimit);
        noLimitButton.setOnClickListener(clickListener);
        leftButton = (Button) findViewById(R.id.leftButton);
        leftButton.setOnClickListener(clickListener);
        searchButton = (TextView) findViewById(R.id.search_button);
        searchButton.setOnClickListener(clickListener);
        cityButton = (TextView) findViewById(R.id.city_button);
        cityButton.setOnClickListener(clickListener);
        cityNoLimitButton = (TextView) findViewById(R.id.city_button_nolimit);
        cityNoLimitButton.setOnClickListener(clickListener);

        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                // The search button is enabled only for 1 to 9 characters: "12345" (5) enables it,
                // while an empty field or a 10-character entry disables it.
                if (searchEdit.getText().toString().length() < 1 || searchEdit.getText().toString().length() > 9) {
                    searchButton.setBackgroundResource(R.drawable.nearby_button_bg4);
                    searchButton.setEnabled(false);
                } else {
                    searchButton.setBackgroundResource(R.drawable.nearby_button_bg5);
                    searchButton.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        // In recommended mode a missing sex preference defaults to 2, so girl is highlighted the
        // first time. Nearby mode reads a separate int key whose default 0 highlights no-limit.
        if ("0".equals(isNear)) {
            //推荐筛选性别
            String recomSex = preferenceHelper.getStringValue("sex" + userId);

            if (TextUtil2.isEmpty(recomSex)) {
                sexType = 2;
            } else {
                sexType = TextUtil2.toInt(recomSex);
            }
        } else {
            sexType = preferenceHelper.getIntValue("selectSex_near" + userId, 0);
        }
        if (sexType == 1) {
             highlight(boyButton);
        } else if (sexType == 2) {
            highlight(girlButton);
        }else {
            highlight(noLimitButton);
        }
        // Only a stored 1 highlights the same-city button; any other value highlights city
        // no-limit.
        if (preferenceHelper.getIntValue("onecity") == 1) {
            highlight(cityButton);
        }else {
            highlight(cityNoLimitButton);
        }

         //0是推荐  1是附近
        if ("0".equals(isNear)) {
            avatarStatus = preferenceHelper.getIntValue("avatarstatus", 0);
        } else {
            avatarStatus = preferenceHelper.getIntValue("avatarstatus_near", 0);
        }
        if (avatarStatus == 0) {
            highlight(photoAllButton);
        } else {
            highlight(photoButton);
        }

        // The cached tab list is a JSON array of NearTitleEntity. If it already holds a "city"
        // tab, the same-city section is hidden.
        String nearListCache = PrefsUtils.getString("nearlist_1114", "");
        if (!TextUtil2.isEmpty(nearListCache)) {
            Type type = new TypeToken<ArrayList<NearTitleEntity>>(){}.getType();
            ArrayList<NearTitleEntity> dataList = new Gson().fromJson(nearListCache, type);

            // Only lists with two or more entries are scanned, so a single-entry list leaves the
            // city section visible even if that entry is "city".
            if (dataList != null && dataList.size() > 1) {
                //包含同城
                boolean isContainLocal = false;
                for (int i = 0; i < dataList.size(); i++) {
                    NearTitleEntity data = dataList.get(i);
                    if (data != null && "city".equals(data.getName())) {
                        isContainLocal = true;
                        break;
                    }
                }
                if (isContainLocal) {
                    cityTitleLayout.setVisibility(View.GONE);
                    cityTitleBelowLine.setVisibility(View.GONE);
                    cityButtonBox.setVisibility(View.GONE);
                }
            }

        }
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The stored value and the returned extra use opposite codes: girl stores "2" but
            // returns sex 1. avatarstatus is passed on as currently stored.
            if (v.getId() == R.id.sex_button_girl) {
                highlight(girlButton);
                unhighlight(boyButton);
                unhighlight(noLimitButton);
                preferenceHelper.setStringValue("sex" + userId, "2");
                Intent intent = new Intent();
                intent.putExtra("sex", 1);
                intent.putExtra("avatarstatus", preferenceHelper.getIntValue("avatarstatus"));
                setResult(RESULT_OK, intent);
                finish();
            } else if (v.getId() == R.id.sex_button_boy) {
                // Boy stores "1" and returns sex 2, mirroring the girl branch.
                preferenceHelper.setStringValue("sex" + userId, "1");
                highlight(boyButton);
                unhighlight(girlButton);
                unhighlight(noLimitButton);
                Intent intent = new Intent();
                intent.putExtra("sex", 2);
                intent.putExtra("avatarstatus", preferenceHelper.getIntValue("avatarstatus"));
                setResult(RESULT_OK, intent);
                finish();
            } else if (v.getId() == R.id.sex_button_nolimit) {
                // No-limit writes no preference and returns sex 3 without an avatarstatus extra.
                highlight(noLimitButton);
                unhighlight(boyButton);
                unhighlight(girlButton);
                Intent intent = new Intent();
                intent.putExtra("sex", 3);
                setResult(RESULT_OK, intent);
                finish();
            } else if (v.getId() == R.id.leftButton) {
                // Finishing without setResult leaves the caller with RESULT_CANCELED, so no filter
                // is reapplied.
                finish();
            } else if (v.getId() == R.id.search_button) {
                // When offline only the notice dialog is shown; searching is left untouched.
                if (AppInfo2.isNetworkAvailable()) {
                    // Repeated taps while a search is pending are ignored until onSuccess or
                    // onFailure clears the flag.
                    if (!searching) {
                        searching = true;
                        // A new dialog is made for each search and kept in the field so that the
                        // callbacks can dismiss it.
                        loadingDialog = new WaitDialog(NearbyFilterActivity.this);
                        loadingDialog.resetToCompact();
                        loadingDialog.showSpinner();
                        // The search text is a user number: its profile is fetched and opened.
                        new UserInfoTask4(searchEdit.getText().toString(), new ResultCallback7<UserInfoResult>() {
                            @Override
                            public void onSuccess(UserInfoResult result) {
                                // Unwraps the response body and hands it to the activity-level
                                // onSuccess, which branches on its errno.
                                NearbyFilterActivity.this.onSuccess(result.data);
                            }

                            @Override
                            public void onFailure(ApiError error) {
                                NearbyFilterActivity.this.onFailure(error);
                            }
                        }).execute();
                    }
                } else {
                    CustomObdarioDialog dialog = new CustomObdarioDialog(NearbyFilterActivity.this);
                    dialog.setTitle("温馨提示");
                    dialog.setCenteredMessage("网络异常，请检查网络");
                    dialog.setButtonType(DialogType.ok);
                    dialog.setButtonTexts("知道了", "", "");
                    dialog.show();
                }
            } else if (v.getId() == R.id.city_button) {
                StatisticsUtil.trackButtonEvent(73);
                // The sex extra comes from sexType as read in onCreate, because any sex tap
                // finishes the screen first. Example: sexType 2 returns sex 1.
                preferenceHelper.setIntValue("onecity", 1, "selected_onecity", 1);
                highlight(cityButton);
                unhighlight(cityNoLimitButton);
                Intent intent = new Intent();
                if (sexType == 1) intent.putExtra("sex", 2);
                else if (sexType == 2) intent.putExtra("sex", 1);
                else intent.putExtra("sex", 3);
                setResult(RESULT_OK, intent);
                finish();
            } else if (v.getId() == R.id.city_button_nolimit) {
                preferenceHelper.setIntValue("onecity", 0, "selected_onecity", 1);
                highlight(cityNoLimitButton);
                unhighlight(cityButton);
                Intent intent = new Intent();
                if (sexType == 1) intent.putExtra("sex", 2);
                else if (sexType == 2) intent.putExtra("sex", 1);
                else intent.putExtra("sex", 3);
                setResult(RESULT_OK, intent);
                finish();
            } else if (v.getId() == R.id.photo_button_all) {
                preferenceHelper.setIntValue("avatarstatus", 0);
                highlight(photoAllButton);
                unhighlight(photoButton);
                Intent intent = new Intent();
                // The sex extra is derived from the stored string: "1" gives 2 and any other
                // stored value gives 1, so these branches never return 3.
                intent.putExtra("sex", preferenceHelper.getStringValue("sex" + userId).equals("1") ? 2 : 1);
                intent.putExtra("avatarstatus", 0);
                setResult(RESULT_OK, intent);
                finish();
            } else if (v.getId() == R.id.photo_button) {
                preferenceHelper.setIntValue("avatarstatus", 1);
                highlight(photoButton);
                unhighlight(photoAllButton);
                Intent intent = new Intent();
                // Same derivation as the all-photos branch; only the stored and returned
                // avatarstatus differ (1 here).
                intent.putExtra("sex", preferenceHelper.getStringValue("sex" + userId).equals("1") ? 2 : 1);
                intent.putExtra("avatarstatus", 1);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };

    @Override
    public void onSuccess(UserInfo data) {
        if (data instanceof UserInfo) {
            // errno 0 opens the profile, 404 shows the server's own message, and any other code
            // shows a generic busy message. Each branch dismisses the wait dialog first.
            if (data.getErrno() == 0) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                Intent intent = new Intent(NearbyFilterActivity.this, UserInfoDetailActivity.class);
                intent.putExtra("userid", data.getUserid());
                // The detail screen opens on top of this one, so going back returns to the filter
                // screen.
                startActivity(intent);
            } else if (data.getErrno() == 404) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                CustomObdarioDialog dialog = new CustomObdarioDialog(NearbyFilterActivity.this);
                dialog.setTitle("温馨提示");
                // The server text is shown verbatim; null or empty content gives a blank message.
                dialog.setCenteredMessage(TextUtils.isEmpty(data.getContent()) ? "" : data.getContent());
                dialog.setButtonType(DialogType.ok);
                dialog.setButtonTexts("知道了", "", "");
                dialog.show();
            } else {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                CustomObdarioDialog dialog = new CustomObdarioDialog(NearbyFilterActivity.this);
                dialog.setTitle("温馨提示");
                dialog.setCenteredMessage("服务正忙，请稍后再试");
                dialog.setButtonType(DialogType.ok);
                dialog.setButtonTexts("知道了", "", "");
                dialog.show();
            }
        }

        // Cleared after every branch, including null data where no branch runs, so a new search
        // can start.
        searching = false;
    }

    /**
     * Resets the searching flag and dismisses the loading dialog.
     */
    @Override
    public void onFailure(ApiError ae) {
        // No message is shown on failure; the spinner just disappears.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        searching = false;
    }

    @Override
    public void doAfterAscTask(int caseId, Map<String, Object> map) {

    }

    /**
     * Colour and selected state change together; unhighlight reverses both, and callers pair them
     * so that one option per group looks chosen.
     */
    public final void highlight(TextView textView) {
        textView.setTextColor(Color.parseColor("#8b4cf6"));
        textView.setSelected(true);
    }

    public final void unhighlight(TextView textView) {
        textView.setTextColor(Color.parseColor("#343434"));
        textView.setSelected(false);
    }
}
