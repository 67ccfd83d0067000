/*
 * Centered pop-up over a dimmed background showing two avatars, an HTML message, a reward list, an
 * action button and a checkbox to stop the pop-up reappearing. The constructor inflates the
 * layout, looks up every view in initViews and wires the reward adapter once. bindData fills the
 * views from an IntimacyUpgradeData, clears the pending award for that user pair in
 * IntimacyManager, then shows the window. rewardList is the adapter's backing list, so each bind
 * changes its contents in place rather than replacing it.
 */
package com.obdario.chat.view.popupwindow;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.rensavio.obdario.commonlibrary.view.RoundImageView;
import com.misadex.AppConfig;
import com.misadex.ConfigSaver;
import com.misadex.ImageLoader2;
import com.misadex.IntimacyManager;
import com.misadex.ListUtil2;
import com.misadex.PreferenceManager2;
import com.misadex.StringUtils2;
import com.misadex.UserInfoStore;
import com.makx.liv.R;
import com.obdario.chat.adapter.binder.IntimacyUpItemBinder;
import com.obdario.chat.data.IntimacyUpgradeData;
import com.obdario.chat.data.RewardInfoBean;
import com.obdario.control.init.ApplicationBase;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import razerdp.basepopup.BasePopupWindow;
import com.misadex.ImageLoaderManager;

/**
 * Description：亲密度升级动画弹窗
 */
public class ChatIntimacyAnimPopWindow extends BasePopupWindow {

    public TextView tv_not_alert;
    public ConstraintLayout cl_layout;
    public RoundImageView iv_left;
    public RoundImageView iv_right;
    public ImageView iv_left_wing;
    public ImageView iv_right_wing;
    public LinearLayout ll_content;
    public RecyclerView rv;
    public TextView btn;
    public TextView tv_title, tv_intimacy_title;//亲密度文案
    public RelativeLayout rl_bottom;
    public CheckBox checkbox;
    public ImageView space, iv_space, iv_white_bg, view_bg;


    /**
     * Registered with its binder once, in bindAdapter, and reused on every bind.
     */
    public MultiTypeAdapter adapter = new MultiTypeAdapter();
    public List<RewardInfoBean> rewardList = new ArrayList<>();

    /**
     * Profile cache for users other than the logged-in one, consulted by getAvatarUrl.
     */
    public UserInfoStore userCache = new UserInfoStore();
    public Context context;

    /**
     * initViews looks views up in the content view, so it must run after setContentView.
     */
    public ChatIntimacyAnimPopWindow(Context context) {
        super(context);
        setContentView(createContentView());
        this.context = context;
        setOutSideDismiss(true);
        setPopupGravity(Gravity.CENTER);
        setBackgroundColor(ContextCompat.getColor(context, R.color.black_background_50));
        initViews();
    }

    public View createContentView() {
        return createPopupById(R.layout.pop_win_chat_intimacy_anim);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return AnimationUtils.loadAnimation(context, R.anim.pop_center_enter_anim);
    }

    /**
     * The logged-in user's avatar comes from ApplicationBase and anyone else's from userCache. A
     * user missing from the cache yields an empty string.
     */
    public String getAvatarUrl(String uid) {
        String avatar;
        if (TextUtils.equals(ApplicationBase.getUserInfo().getUserid(), uid)) {
            avatar = ApplicationBase.getUserInfo().getAvatar();
        } else {
            MsUserInfoBean userVo = userCache.getUserInfo(uid);
            avatar = userVo != null ? userVo.getAvatar() : "";
        }
        return avatar;
    }

    /**
     * Hands rewardList itself to the adapter, so later clear and addAll calls in bindData change
     * what the list shows.
     */
    public final void bindAdapter() {
        //需要动态传入
        adapter.setItems(rewardList);
        IntimacyUpItemBinder binder =
                new IntimacyUpItemBinder();
        adapter.register(RewardInfoBean.class, binder);
        rv.setAdapter(adapter);
    }

    public final void initViews() {
        iv_white_bg = (ImageView) findViewById(R.id.iv_white_bg);
        view_bg = (ImageView) findViewById(R.id.view_bg);
        cl_layout = (ConstraintLayout) findViewById(R.id.cl_layout);
        space = (ImageView) findViewById(R.id.space);
        iv_left_wing = (ImageView) findViewById(R.id.iv_left_wing);
        iv_right_wing = (ImageView) findViewById(R.id.iv_right_wing);
        iv_right = (RoundImageView) findViewById(R.id.iv_right);
        iv_left = (RoundImageView) findViewById(R.id.iv_left);
        tv_intimacy_title = (TextView) findViewById(R.id.tv_intimacy_title);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rv = (RecyclerView) findViewById(R.id.rv);
        btn = (TextView) findViewById(R.id.btn);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        checkbox = (CheckBox) findViewById(com.makx.liv.R.id.checkbox);
        tv_not_alert = (TextView) findViewById(R.id.tv_not_alert);
        iv_space = (ImageView) findViewById(R.id.iv_space);

        // Tapping anywhere in the bottom row toggles the checkbox. Tapping the label clicks the
        // checkbox, which toggles through its own click handling.
        rl_bottom.setOnClickListener(v -> checkbox.setChecked(!checkbox.isChecked()));
        tv_not_alert.setOnClickListener(v -> checkbox.performClick());

        bindAdapter();
    }

    /**
     * A null data object leaves the window unshown. The recipient's avatar goes on the left and
     * the sender's on the right.
     */
    public void bindData(final IntimacyUpgradeData data) {
        if (data == null) {
            return;
        }

        ImageLoaderManager.getInstance().displayWithPlaceholder(context, getAvatarUrl(data.getTo_user()), iv_left, R.drawable.ms_common_def_header);
        ImageLoaderManager.getInstance().displayWithPlaceholder(context, getAvatarUrl(data.getFrom_user()), iv_right, R.drawable.ms_common_def_header);

        rewardList.clear();
        // A missing or empty reward list hides the reward block. One reward gets a single vertical
        // column; three rewards get a two-column grid with rows of two and one.
        if (ListUtil2.isEmpty(data.getReward_info())) {
            ll_content.setVisibility(View.GONE);
        } else {
            ll_content.setVisibility(View.VISIBLE);
            rewardList.addAll(data.getReward_info());
            if (data.getReward_info().size() == 1) {
                rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            } else {
                rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
            }
        }
        // Pre-checked only when is_check is exactly "1".
        checkbox.setChecked(TextUtils.equals("1", data.getIs_check()));
        tv_intimacy_title.setText(Html.fromHtml(StringUtils2.nullToEmpty(data.getMessage())));
        btn.setText(Html.fromHtml(StringUtils2.nullToEmpty(data.getButton_text())));

        btn.setOnClickListener(v -> {
            // The opt-out flag's key ends with the logged-in user id, so it applies per account.
            // The button tag is handed to ConfigSaver.handleUrl whether or not the box was
            // checked.
            if (checkbox.isChecked()) {
                PreferenceManager2.getInstance().putBooleanAsync("common_DO_NOT_SHOW_INTIMACY_POP_AGAIN_" + AppConfig.getInstance().getLoginUserId(), true);
            }
            ConfigSaver.handleUrl(data.getButton_tag(), context);
            dismiss();
        });
        // The award is cleared for the pair as soon as data is bound, before the user taps
        // anything.
        IntimacyManager.getInstance().clearIntimacyAward(data.getFrom_user(), data.getTo_user());
        showPopupWindow();
    }
}
