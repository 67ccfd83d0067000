/*
 * Fetches one family's detail with the task the detail page also uses and shows its whole liver
 * list in a grid. onCreate starts the request with the "familyId" extra, or an empty id when there
 * is none, and doAfterAscTask replaces the list only when the answer has errno 0, a data object
 * and a liver list. Any other answer leaves the grid as it was.
 */
package com.obdario.family.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.google.gson.Gson;
import com.makx.liv.R;
import com.misadex.AsyncTaskCallback;
import com.misadex.FamilyMedalListTask;
import com.misadex.FamilyMemberAdapter3;
import com.misadex.StringUtils;
import com.obdario.common.view.CommonTitleView;
import com.obdario.family.entity.FamilyDetailInfo;
import com.obdario.family.entity.FamilyMember;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A family's streamers ("familyId" extra): the liver list of the family's detail, shown whole
 * (the detail page shows only its first row).
 */
public class FamilyLiverListActivity extends BaseFamilyActiivty implements AsyncTaskCallback {

    /**
     * The adapter shows this same list, so it is refilled in place and never replaced.
     */
    public final List<FamilyMember> livers = new ArrayList<>();
    public FamilyMemberAdapter3 adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_liver_list);
        CommonTitleView titleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("主播");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setOnClickListener(v -> finish());
        adapter = new FamilyMemberAdapter3(this, livers, 1);
        ((GridView) findViewById(R.id.gv_livers)).setAdapter(adapter);
        // The task reports back to doAfterAscTask with the answer text under "resultStr".
        new FamilyMedalListTask(this, 1).executeTask(StringUtils.nullToEmpty(getIntent().getStringExtra("familyId")), "");
    }

    @Override
    public void doAfterAscTask(int code, Map<String, Object> result) {
        String body = (String) result.get("resultStr");
        // Answers arriving after the screen is closing, or with no body, are dropped.
        if (isFinishing() || StringUtils.isEmpty(body)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(body);
            // A missing errno counts as -1, so only an explicit 0 with data is used.
            if (json.optInt("errno", -1) != 0 || !json.has("data")) {
                return;
            }
            FamilyDetailInfo detail = new Gson().fromJson(json.optString("data"), FamilyDetailInfo.class);
            if (detail != null && detail.getLiver_list() != null) {
                // Clears before adding, so a second answer replaces the livers instead of
                // appending to them.
                livers.clear();
                livers.addAll(detail.getLiver_list());
                adapter.notifyDataSetChanged();
            }
        } catch (Exception ignored) {
            // a body that is not the detail's JSON leaves the list empty
        }
    }
}
