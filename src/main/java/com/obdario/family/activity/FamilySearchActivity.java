/*
 * Reads a family id from the input, sends it with the family detail request, and reads the answer
 * in doAfterAscTask. An answer with errno 0 and data opens FamilyInfoDetailActivity for the id
 * that was searched. Any other answer, an empty body or text that is not JSON shows the server's
 * message or a default "not found" toast.
 */
package com.obdario.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.makx.liv.R;
import com.misadex.AsyncTaskCallback;
import com.misadex.FamilyMedalListTask;
import com.misadex.StringUtils;
import com.misadex.ToastUtil2;
import com.obdario.common.view.CommonTitleView;

import org.json.JSONObject;

import java.util.Map;

/**
 * Finds a family by its id (the family screen's search icon): the id is looked up with the
 * family detail request and, when the family exists, its page opens; otherwise the server's
 * message is shown.
 */
public class FamilySearchActivity extends BaseFamilyActiivty implements AsyncTaskCallback {

    public EditText idEdit;
    /**
     * The id of the latest search, kept so the answer opens that family.
     */
    public String searchedId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_search);
        CommonTitleView titleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("搜索家族");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setOnClickListener(v -> finish());
        idEdit = (EditText) findViewById(R.id.et_family_id);
        findViewById(R.id.tv_search).setOnClickListener(v -> search());
    }

    public final void search() {
        // Surrounding spaces are trimmed; an empty id only shows the "please enter the family id"
        // toast and sends nothing.
        searchedId = idEdit.getText().toString().trim();
        if (StringUtils.isEmpty(searchedId)) {
            ToastUtil2.showDefault("请输入家族ID");
            return;
        }
        new FamilyMedalListTask(this, 1).executeTask(searchedId, "search");
    }

    @Override
    public void doAfterAscTask(int code, Map<String, Object> result) {
        String body = (String) result.get("resultStr");
        if (isFinishing()) {
            return;
        }
        try {
            // An empty body is read as "{}", which has no errno and falls through to the default
            // "not found" message.
            JSONObject json = new JSONObject(StringUtils.isEmpty(body) ? "{}" : body);
            if (json.optInt("errno", -1) == 0 && json.has("data")) {
                Intent intent = new Intent(this, FamilyInfoDetailActivity.class);
                intent.putExtra("familyId", searchedId);
                startActivity(intent);
            } else {
                // Uses the server's content text when there is one, otherwise the default "not
                // found" message.
                ToastUtil2.showDefault(json.optString("content", "没有找到这个家族"));
            }
        } catch (Exception e) {
            // Text that is not JSON gets the same message as a family that was not found.
            ToastUtil2.showDefault("没有找到这个家族");
        }
    }
}
