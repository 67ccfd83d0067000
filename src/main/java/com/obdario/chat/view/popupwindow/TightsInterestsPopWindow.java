/*
 * Centered pop-up for a level: heart image, level name, HTML subtitle, title, an optional reward
 * list and one action button. Callers pass a ProgressPopBean to setProgressData, which stores it
 * and runs bindData. bindData fills the views and styles the button from the first button entry.
 * Pressing the button opens a PopupDialog when the bean has popup info; otherwise it routes the
 * button's tag through handleLink and dismisses. listener is notified only for gift-shop links
 * from handleLink.
 */
package com.obdario.chat.view.popupwindow;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.misadex.CheckListener;
import com.misadex.ConfigSaver;
import com.misadex.ImageLoader2;
import com.misadex.ListUtil;
import com.misadex.PopupDialog;
import com.misadex.StatisticsManager;
import com.misadex.StringUtils2;
import com.makx.liv.R;
import com.obdario.airdrop.view.MaxHeightRecyclerView;
import com.obdario.chat.adapter.binder.TightsInterstsItemBinder;
import com.obdario.chat.data.ProgressPopBean;
import com.obdario.chat.data.RewardInfoBean;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import razerdp.basepopup.BasePopupWindow;
import com.misadex.ImageLoaderManager;

public class TightsInterestsPopWindow extends BasePopupWindow {

    public ImageView backgroundView, heartIcon, leftIcon, rightIcon, sureButton, buttonBg, closeButton;

    public TextView levelText, tipsText, titleText, sureText, nextTipsText;

    public LinearLayout contentLayout;

    public MaxHeightRecyclerView recyclerView;

    /**
     * Notified only for links with the gift-shop prefix, with which 2 and a null object. When it
     * is null, such links do nothing.
     */
    public CheckListener listener;

    /**
     * Backing list given to the adapter in initRecycler. bindData refills it in place, then calls
     * notifyDataSetChanged.
     */
    public List<RewardInfoBean> rewardList = new ArrayList<>();
    public MultiTypeAdapter adapter = new MultiTypeAdapter();

    public ProgressPopBean progressData;

    /**
     * Views and the reward list are wired once here; content arrives later through
     * setProgressData.
     */
    public TightsInterestsPopWindow(Context context) {
        super(context);
        setContentView(createPopupById(R.layout.popwindow_tights_interests));
        setPopupGravity(Gravity.CENTER);
        initViews();
    }

    public final void initViews() {
        backgroundView = (ImageView) findViewById(R.id.iv_bg);
        heartIcon = (ImageView) findViewById(R.id.iv_heart_icon);
        levelText = (TextView) findViewById(R.id.tv_level_text);
        tipsText = (TextView) findViewById(R.id.tv_tips);

        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        titleText = (TextView) findViewById(R.id.tv_title);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        recyclerView = (MaxHeightRecyclerView) findViewById(R.id.rv);
        sureButton = (ImageView) findViewById(R.id.tv_sure);
        buttonBg = (ImageView) findViewById(R.id.iv_bnt);
        sureText = (TextView) findViewById(R.id.tv_sure_text);
        nextTipsText = (TextView) findViewById(R.id.tv_next_tips);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        initRecycler();
    }

    public final void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter.setItems(rewardList);
        TightsInterstsItemBinder binder =
                new TightsInterstsItemBinder();
        adapter.register(RewardInfoBean.class, binder);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns without touching any view if no data has been set.
     */
    public final void bindData() {
        if (progressData == null) {
            return;
        }
        rewardList.clear();
        // A non-empty reward list shows the reward block; an empty or missing one hides it.
        if (ListUtil.isNotEmpty(progressData.getReward_info())) {
            rewardList.addAll(progressData.getReward_info());
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.GONE);
        }

        ImageLoaderManager.getInstance().displayWithPlaceholder(heartIcon.getContext(), progressData.getImage(), heartIcon, -1);
        levelText.setText(StringUtils2.nullToEmpty(progressData.getLevel_name()));
        tipsText.setText(Html.fromHtml(StringUtils2.nullToEmpty(progressData.getSubtitle())));
        titleText.setText(StringUtils2.nullToEmpty(progressData.getText()));

        ImageLoaderManager.getInstance().displayWithPlaceholder(heartIcon.getContext(), "", buttonBg, -1);
        List<ProgressPopBean.ButtonBean> buttonBeans = progressData.getButton();
        // The next-tips line is hidden on every bind.
        nextTipsText.setVisibility(View.GONE);
        // Only the first button entry is used; further entries are ignored.
        if (ListUtil.isNotEmpty(buttonBeans) && buttonBeans.size() >= 1) {
            ProgressPopBean.ButtonBean buttonBean = buttonBeans.get(0);

            // Styles are chosen in this order: is_click "0" gives the faded gradient with white_60
            // text. Otherwise status "1" gives the cancel shape with accent text, and anything
            // else the full gradient with white text. Example: is_click "1" with status "1" picks
            // the cancel shape.
            if ("0".equals(buttonBean.getIs_click())) {
                sureButton.setBackgroundResource(R.drawable.common_gradient_ff1a4e_ff8c55_radius_90_50);
                sureText.setTextColor(ContextCompat.getColor(sureText.getContext(), R.color.white_60));
            } else if ("1".equals(buttonBean.getStatus())) {
                sureButton.setBackgroundResource(R.drawable.shape_good_number_cancel);
                sureText.setTextColor(ContextCompat.getColor(sureText.getContext(), R.color.common_c_ff1556));
            } else {
                sureText.setTextColor(ContextCompat.getColor(sureText.getContext(), com.makx.liv.R.color.white));
                sureButton.setBackgroundResource(R.drawable.common_gradient_ff1a4e_ff8c55_radius_90);
            }
            // A blank icon hides the image behind the button; otherwise the icon is loaded into
            // it.
            if (StringUtils2.isBlank(buttonBean.getIcon())) {
                buttonBg.setVisibility(View.GONE);
            } else {
                buttonBg.setVisibility(View.VISIBLE);
                ImageLoaderManager.getInstance().displayWithPlaceholder(buttonBg.getContext(), buttonBean.getIcon(), buttonBg, -1);
            }
            sureText.setText(StringUtils2.nullToEmpty(buttonBean.getText()));

            sureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With popup info, a PopupDialog of type 5 opens and the link is not followed.
                    // This window stays open until the dialog reports which 5.
                    if (progressData.getPopup_info() != null) {
                        PopupDialog dialog = new PopupDialog();
                        dialog.show(getContext(), 5, "", progressData.getPopup_info());
                        dialog.setCallListener(new CheckListener() {
                            @Override
                            public void onItemChanged(int which, Object o1, Object o2, Object o3) {
                                if (which == 5) {
                                    dismiss();
                                }
                            }

                            @Override
                            public void onItemChecked(int which, Object o) {

                            }
                        });
                        return;
                    }
                    // Without popup info, the first button's tag is followed and the window
                    // closes.
                    handleLink(buttonBean.getTag(), getContext());
                    dismiss();
                }
            });

        }

        // Needed because rewardList was changed in place after the adapter received it.
        adapter.notifyDataSetChanged();
    }

    /**
     * Gift-shop links are passed to listener instead of being opened as URLs. Every other link
     * goes to ConfigSaver.handleUrl, and links with the dail prefix also log an analytics event.
     */
    public final void handleLink(String link, Context context) {
        // nullToEmpty sends a null link to the else branch instead of throwing here.
        if (StringUtils2.nullToEmpty(link).startsWith("obdario://giftshop")) {
            if (listener != null) {
                listener.onItemChecked(2, null);
            }
        } else {
            ConfigSaver.handleUrl(link, context);
            if (link != null && link.startsWith("obdario://dail")) {
                try {
                    Uri uri = Uri.parse(link);
                    String type = uri.getQueryParameter("type");
                    // Example: a dail link with type=2 logs the video call event, and type=1 the
                    // audio call event. Any other or missing type logs nothing, and parse errors
                    // are caught and ignored.
                    if ("2".equals(type)) {
                        StatisticsManager.getInstance().onEvent("intimacy_page_video_call", "亲密关系");
                    } else if ("1".equals(type)) {
                        StatisticsManager.getInstance().onEvent("intimacy_page_audio_call", "亲密关系");
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Replaces the data and rebinds at once, so calling it again refreshes a window that is
     * already shown.
     */
    public void setProgressData(ProgressPopBean progressData) {
        this.progressData = progressData;
        bindData();
    }

    public void setListener(CheckListener listener) {
        this.listener = listener;
    }
}
