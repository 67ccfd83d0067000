/*
 * Header of the family list that shows the user's own family or, when there is none, a layout with
 * a create button. bindFamily fills the logo, level icon, name, intro, patriarch, prestige, member
 * count and a horizontal row of member avatars, and records the patriarch's user id. The create
 * button starts a StringFetchTask under a wait dialog; its result in doAfterAscTask either opens
 * the family creation screen or shows the returned message in an alert. Taps on the family area,
 * the patriarch name and a member avatar open the family detail or a user profile, using the data
 * stored by the last bindFamily call.
 */
package com.obdario.family.View;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.activity.FamilyCreateActivity;
import com.obdario.family.activity.FamilyInfoDetailActivity;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.family.entity.FamilyInfoMembers;
import com.obdario.family.entity.FamilyMember;
import com.obdario.live.view.HorizontalListView;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.misadex.WaitDialog;
import com.misadex.StringFetchTask;
import com.misadex.StringUtils;
import com.misadex.CheckListener;
import com.misadex.DeviceUtils2;
import com.misadex.AccostRepository;
import com.misadex.AsyncTaskCallback;
import com.misadex.FamilyMemberAdapter3;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.misadex.CommonUtils;

/**
 * 家族列表-我的家族
 */
public class FamilyListHeadView extends FrameLayout implements View.OnClickListener, AsyncTaskCallback {

    public Context context;
    public LayoutInflater inflater;
    public ImageView avatar;
    public TextView nameText;
    public TextView prestigeText;
    public TextView patriarchText, introText;
    public TextView countText;
    public LinearLayout familyInfoLayout, noFamilyLayout;
    public RelativeLayout myFamilyLayout;
    public Button createButton;
    public HorizontalListView headList;
    /**
     * User id of the first member whose role is "15", opened by a tap on the patriarch name; stays
     * "" until bindFamily finds one.
     */
    public String headUserid = "";
    /**
     * Last data passed to bindFamily, read by the family-area tap to get the family id.
     */
    public FamilyInfoMembers familyInfo;
    /**
     * Refilled in place by bindFamily rather than replaced, so the list given to the adapter on
     * first bind is the one that changes before notifyDataSetChanged.
     */
    public List members = new ArrayList();

    public FamilyMemberAdapter3 memberAdapter;
    public WaitDialog loadingDialog;
    public DisplayImageOptions logoOptions = null;
    public ImageView levelIcon;
    public DisplayImageOptions levelOptions = null;
    public FamilyListHeadView(Context context) {
        this(context, null);
    }

    public FamilyListHeadView(Context context,  @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FamilyListHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        inflater = LayoutInflater.from(context);
        // Family logos load as RGB_565 with 10dp rounded corners and a square default header image
        // while loading and on failure, cached in memory and on disk.
        logoOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(DeviceUtils2.dpToPx(context, 10.0F)))
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY).build();

        // Level icons use no placeholder image; bindFamily hides the view instead when there is no
        // icon URL.
        levelOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).build();

        initViews();
    }

    public final void initViews() {
        View view = inflater.inflate(R.layout.layout_family_create_header, null);
        addView(view);
        avatar = (ImageView) view.findViewById(R.id.iv_family_avatar);
        levelIcon = (ImageView) view.findViewById(R.id.iv_level_icon);
        nameText = (TextView) view.findViewById(R.id.tv_family_name);
        prestigeText = (TextView) view.findViewById(R.id.tv_prestige_value);
        patriarchText = (TextView) view.findViewById(R.id.tv_patriarch);
        patriarchText.setOnClickListener(this);
        introText = (TextView) view.findViewById(R.id.tv_family_introduce);
        headList = (HorizontalListView) view.findViewById(R.id.hlv_head);
        countText = (TextView) view.findViewById(R.id.tv_family_count);
        familyInfoLayout = (LinearLayout) view.findViewById(R.id.ll_family_info);
        noFamilyLayout = (LinearLayout) view.findViewById(R.id.ll_no_family);
        createButton = (Button) view.findViewById(R.id.btn_create);
        createButton.setOnClickListener(this);
        myFamilyLayout = (RelativeLayout) view.findViewById(R.id.rel_my_family);
        myFamilyLayout.setOnClickListener(this);
        // Opens the tapped member's profile, passing the avatar URL with null replaced by an empty
        // string.
        headList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                FamilyMember item = memberAdapter.getItem(i);
                if (item != null){
                    Intent intent = new Intent(context, UserInfoDetailActivity.class);
                    intent.putExtra("userid",item.getUserid());
                    intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils.nullToEmpty(item.getAvatar()));
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Any dialog already showing is closed first, so at most one wait dialog is referenced at a
     * time.
     */
    public final void showLoading(boolean cancelable, boolean cancelable_touch_outside) {
        dismissLoading();


        loadingDialog = new WaitDialog(context);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(cancelable_touch_outside);
        loadingDialog.resetToCompact();
        loadingDialog.showSpinner();
    }

    /**
     * The field is cleared only when the dialog was showing; a dialog that was already dismissed
     * stays referenced until the next showLoading.
     */
    public final void dismissLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }


    public void setCallback(CheckListener mCallback) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_create:
                showLoading(true, true);
                // The request takes no arguments; its result returns through doAfterAscTask, which
                // closes the dialog.
                new StringFetchTask(this).executeTask(new String[0]);
                break;
            case R.id.rel_my_family:
                // Does nothing until bindFamily has received a family.
                if (familyInfo != null && familyInfo.getMyfamily() != null){
                    Intent intent = new Intent(context, FamilyInfoDetailActivity.class);
                    intent.putExtra("familyId", familyInfo.getMyfamily().getId());
                    context.startActivity(intent);
                }
                break;
            case R.id.tv_patriarch:
                if (!TextUtils.isEmpty(headUserid)){
                    // Starts from the application instance rather than the view's context, which
                    // Android only allows with FLAG_ACTIVITY_NEW_TASK set.
                    Intent intent = new Intent(ApplicationBase.instance, UserInfoDetailActivity.class);
                    intent.putExtra("userid",headUserid);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ApplicationBase.instance.startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void doAfterAscTask(int taskType, Map<String, Object> resultMap) {
        // Closed before the empty check so the spinner goes away even when the request returned
        // nothing.
        dismissLoading();
        String resultStr = (String) resultMap.get("resultStr");
        if (StringUtils.isEmpty(resultStr)) {
            return;
        }
        switch (taskType){
            case 100:
                try {
                    JSONObject item = new JSONObject(resultStr);
                    // errno 0 opens family creation; any other errno shows the response's
                    // "content" text in an alert, and a response with no errno does nothing.
                    if (item.has("errno")) {
                        int errno = item.getInt("errno");
                        if (errno == 0) {
                            Intent intent = new Intent(context, FamilyCreateActivity.class);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, AlertDialogActivity.class);
                            intent.putExtra("title", "温馨提示");
                            intent.putExtra("content", item.getString("content"));
                            intent.putExtra("ok_text", "我知道了");
                            context.startActivity(intent);
                        }
                    }
                }catch (JSONException e){

                }
                break;
        }
    }

    /**
     * Any exception while binding is caught and dropped, leaving whatever views were already
     * updated.
     */
    public void bindFamily(FamilyInfoMembers familyInfo) {
        try {
            this.familyInfo = familyInfo;
            // A null argument still replaces the stored family, so later family-area taps do
            // nothing.
            if (familyInfo == null) {
                return;
            }
            // Family details are shown only when there is both a family and at least one member;
            // otherwise the no-family layout is shown instead.
            if (familyInfo.getMyfamily() != null && familyInfo.getMember_list() != null && familyInfo.getMember_list().size()>0){
                familyInfoLayout.setVisibility(VISIBLE);
                noFamilyLayout.setVisibility(GONE);
                if(familyInfo.getMyfamily() != null){
                    FamilyInfo familyInfo2 = familyInfo.getMyfamily();
                    if(!StringUtils.isEmpty(familyInfo2.getLevel_icon())){
                        ImageLoader.getInstance().displayImage(familyInfo2.getLevel_icon(), levelIcon,levelOptions);
                        levelIcon.setVisibility(View.VISIBLE);
                    }else{
                        levelIcon.setVisibility(View.GONE);
                    }
                    ImageLoader.getInstance().displayImage(StringUtils.isEmpty(familyInfo2.getLogo())?"":familyInfo2.getLogo(), avatar, logoOptions);
                    introText.setText("" + familyInfo2.getIntroduce());
                    nameText.setText("" + familyInfo2.getName());
                    patriarchText.setText(CommonUtils.truncate("" + familyInfo2.getPatriarch_nickname(),5));
                    prestigeText.setText("" + familyInfo2.getPrestige());
                    // A count of "12" shows as "(12)"; an empty or missing count shows nothing.
                    countText.setText(!TextUtils.isEmpty(familyInfo2.getMembercount())?"("+familyInfo2.getMembercount()+")":"");
                }
                // Looks up the patriarch, then refreshes the avatar row, creating the adapter only
                // on the first bind.
                if (familyInfo.getMember_list() != null && familyInfo.getMember_list().size()>0){
                    getHeadUserid();
                    if (familyInfo.getMember_list() != null) {
                        members.clear();
                        members.addAll(familyInfo.getMember_list());
                    }
                    if (memberAdapter == null){
                        memberAdapter = new FamilyMemberAdapter3(context, members);
                        headList.setAdapter(memberAdapter);
                    }else {
                        memberAdapter.notifyDataSetChanged();
                    }
                }
            }else {
                // A family with no members is shown the same as no family at all.
                familyInfoLayout.setVisibility(GONE);
                noFamilyLayout.setVisibility(VISIBLE);
            }
        }catch (Exception e){

        }
    }

    /**
     * Scans members in order and stops at the first role "15"; if none matches, headUserid keeps
     * its previous value.
     */
    private void getHeadUserid() {
        List<FamilyMember> members = familyInfo.getMember_list();
        for (FamilyMember info:members){
            if ("15".equals(info.getRole())){
                headUserid = info.getUserid();
                break;
            }
        }
    }
}
