/*
 * Shows a centered, screen-sized VIP purchase dialog with three main parts: a horizontal list of
 * paid plans, a looping banner of membership rights with page dots, and a choice between two
 * payment channels. Data arrives through showVipPopup or showVipInfo, which fill the plans,
 * banner, buy button, pay options and agreement text. When the payload is null, the dialog falls
 * back to a per-user cached copy and asks the presenter to load. Pressing buy either opens a
 * configured web pay page in the embedded pay view or commits an order through the presenter,
 * whose reply in onOrderCommitted launches the WeChat or Alipay client. A successful payment leads
 * to checkPayResult, which reloads the VIP state, broadcasts it and closes the dialog.
 */
package com.misadex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.banner.view.BannerViewPager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makx.liv.R;
import com.obdario.chat.entity.KXQRechargeTypeBean;
import com.obdario.common.adapter.OpenVipMoneyAdapter;
import com.obdario.common.entity.KXQPayInfoBean;
import com.obdario.common.entity.OrderCommitBean;
import com.obdario.common.entity.WxpayArgsBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.VipInfoBean;
import com.obdario.me.model.bean.VipInfoDataBean;
import com.obdario.me.model.bean.VipTip;
import com.obdario.model.entity.KXQGetVipPopupResult;
import com.obdario.model.entity.OrderCommitParams;
import com.obdario.more.view.KXQPayWebView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class VipOpenDialog extends BaseDialog implements IVipDialogView {
    public TextView buttonTipTv;
    public TextView buyButton;
    public ImageView closeButton;
    public LinearLayout alipayLayout;
    public LinearLayout wxPayLayout;
    public BannerViewPager bannerPager;
    /**
     * Index in the padded banner list, from 0 to rightsCount+1; pages 0 and rightsCount+1 are the
     * copy pages, the rest are real rights.
     */
    public int currentPage; // 当前页码（用于无缝滚动）
    /**
     * Payment channel of the order in progress, type 2 for the WeChat route and 1 for Alipay.
     * requestOrder sets it; buildWebUrl and onOrderCommitted read it, so both rely on requestOrder
     * having run first.
     */
    public KXQRechargeTypeBean rechargeTypeBean;
    public LinearLayout dotLayout; // 轮播图下方的小圆点布局
    public KXQPayWebView payWebView;
    public RecyclerView moneyRecycler;
    public OpenVipMoneyAdapter moneyAdapter;
    public IVipPresenter presenter;
    /**
     * Number of real rights, not counting the two copies. getRightsIndex uses it as the modulus.
     */
    public int rightsCount = 0; // 轮播图权益数量
    public View roundLayout; // 轮播图背景布局
    public TextView protocolTv;
    public int autoScrollDelay = 2000; // 自动轮播间隔（毫秒）
    /**
     * Runs autoSwitchTask. startAutoSwitch, stopAutoSwitch and dismiss remove pending posts from
     * it, so only one rotation chain stays queued.
     */
    public ScheduleHandler scheduler = new ScheduleHandler();
    public String sourceTag = "dialog";
    public String cacheUserId = "";
    /**
     * These pixel sizes are computed once, from the application context, when the dialog is built.
     */
    public int cornerRadius =  DeviceUtils2.dpToPx(ApplicationBase.instance, 16);
    public int dotMargin = DeviceUtils2.dpToPx(ApplicationBase.instance, 10);
    public int dotSize = DeviceUtils2.dpToPx(ApplicationBase.instance, 8);

    /**
     * Latest payload shown; buildWebUrl reads its pay configuration.
     */
    public VipInfoBean vipInfo;

    // 自动轮播任务（无缝循环效果）
    public final Runnable autoSwitchTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (rightsCount > 1) {
                    // 计算下一页（无缝循环逻辑）
                    currentPage = (currentPage % (rightsCount + 1)) + 1;

                    // Landing on 1 means the loop wrapped. The pager jumps there without
                    // animation, and the task reposts with no delay, so the step from page 1 to 2
                    // animates at once instead of the copy page staying up for a full interval.
                    if (currentPage == 1) {
                        // 当滚动到第一页副本时，立即跳转到真正的第一页（无动画）
                        setBannerPage(currentPage);
                        scheduler.post(autoSwitchTask);
                    } else {
                        // 正常情况下平滑滚动
                        bannerPager.setCurrentItem(currentPage, true);
                        scheduler.postDelayed(autoSwitchTask, autoScrollDelay);
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    // 用于无动画设置页面的快捷方法
    public final void setBannerPage(int page) {
        if (bannerPager != null) {
            bannerPager.setCurrentItem(page, false);
        }
    }

    public VipOpenDialog(@NonNull Context context) {
        this(context, R.style.commonMyDialog2);
    }

    /**
     * Both constructors end in initViews, so every view and listener exists before any data method
     * runs.
     */
    public VipOpenDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    /**
     * Builds the whole view tree once: it inflates the layout, binds widgets and installs every
     * listener. Data arrives later through showVipInfo.
     */
    public final void initViews() {
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }

        setCanceledOnTouchOutside(false);// 点击弹窗外部不关闭
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_open_vip, null);
        contentView = layout;
        // The content is sized to the application's stored screen width and height.
        setContentView(contentView, new ViewGroup.LayoutParams(ApplicationBase.screenWidth, ApplicationBase.screenHeight));
        buttonTipTv = contentView.findViewById(R.id.get_vip_tip_tv);
        // 配置RecyclerView（套餐列表）
        moneyRecycler = contentView.findViewById(R.id.moneyRv);
        moneyRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        moneyRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // 除第一项外，每项左侧留出间距
                outRect.right = 0;
                outRect.bottom = 0;
                outRect.top = 0;

                int position = parent.getChildLayoutPosition(view);
                // For position 0 the left offset stays at the zero RecyclerView sets before each
                // call, so only later cards get the 7 dp gap.
                if (position > 0) {
                    outRect.left = DensityUtils.dpToPx(view.getContext(),7);
                }
            }
        });

        // Starts empty; showVipInfo replaces the data with the plans from the payload.
        moneyAdapter = new OpenVipMoneyAdapter(R.layout.adapter_vip_pay_type, new ArrayList<VipInfoDataBean>());
        moneyAdapter.bindToRecyclerView(moneyRecycler);
        moneyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection is stored as the string flag "1" or "0" on each plan. Tapping the
                // already selected plan changes nothing. Tapping another plan makes it the only
                // selected one and shows its button tip, or hides the tip view when that tip is
                // empty.
                if (TextUtils.equals(moneyAdapter.getData().get(position).getSelected(), "0")) {
                    for (int i = 0; i < moneyAdapter.getData().size(); i++) {
                        VipInfoDataBean data = moneyAdapter.getData().get(i);
                        if (i == position) {
                            data.setSelected("1");
                            if (StringUtils2.isNotEmpty(data.getButton_tip())) {
                                buttonTipTv.setVisibility(View.VISIBLE);
                                buttonTipTv.setText(data.getButton_tip());
                            } else {
                                buttonTipTv.setVisibility(View.GONE);
                            }
                        } else {
                            data.setSelected("0");
                        }
                    }
                    // A whole-list refresh is used because two items change: the new choice and
                    // the old one.
                    moneyAdapter.notifyDataSetChanged();
                }
            }
        });

        // 轮播图配置
        bannerPager = contentView.findViewById(R.id.banner_vp);
        // Keeps up to ten pages on each side alive, so pages are not rebuilt while the banner
        // loops.
        bannerPager.setOffscreenPageLimit(10); // 增加缓存页面数
        bannerPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event to the pager, so swiping still works. The
                // listener only pauses rotation on press and restarts it, with a full fresh delay,
                // on release or cancel.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 触摸时暂停自动轮播
                        stopAutoSwitch();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        startAutoSwitch();
                        break;
                }
                return false;
            }
        });
        wxPayLayout = contentView.findViewById(R.id.wx_pay_layout);
        roundLayout = contentView.findViewById(R.id.roundlayout); // 轮播图背景布局
        alipayLayout = contentView.findViewById(R.id.alipay_pay_layout);
        dotLayout = contentView.findViewById(R.id.bottom_dot_layout); // 轮播图下方的小圆点布局
        buyButton = contentView.findViewById(R.id.get_vip_tv);
        // 初始化关闭按钮
        closeButton = contentView.findViewById(R.id.iv_cancel);
        this.payWebView = contentView.findViewById(R.id.payWebView);
        // The enabled state doubles as the payment choice: the disabled layout is the selected
        // channel. Tapping one layout disables it and re-enables the other, so at most one is
        // chosen.
        alipayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alipayLayout.setEnabled(false);
                wxPayLayout.setEnabled(true);
            }
        });

        wxPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alipayLayout.setEnabled(true);
                wxPayLayout.setEnabled(false);
            }
        });

        // 设置关闭按钮点击事件
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击关闭按钮时，关闭弹窗
                dismiss();
            }
        });
        // Radii pairs run top-left, top-right, bottom-right, bottom-left, so only the top two
        // corners of the banner background are rounded.
        float[] radii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0};
        // Keeps the pager off the two copy pages. When a scroll settles, or a drag begins, on page
        // 0 or rightsCount+1, it jumps without animation to the real page with the same content.
        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // 无缝滚动逻辑
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (currentPage == 0) {
                        // 从第一页滑动到假第一页，自动跳回最后一页真实内容
                        setBannerPage(rightsCount); // 跳到倒数第二页（真实内容的最后一页）
                    } else if (currentPage == rightsCount + 1) {
                        // 从最后一页滑动到假最后一页，自动跳回第一页真实内容
                        setBannerPage(1); // 跳到第二页（真实内容的第一页）
                    }
                } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // 开始拖动时若停在副本页，先跳回对应的真实页
                    if (currentPage == rightsCount + 1) {
                        setBannerPage(1);
                    } else if (currentPage == 0) {
                        setBannerPage(rightsCount);
                    }
                }
            }

            @Override
            public void onPageSelected(int realPosition) {
                // realPosition is the padded index. The end pages hold copies of real rights, so
                // get(currentPage) below stays within the padded list.
                currentPage = realPosition;
                updateDotIndicator(currentPage);
                try {
                    RightsPagerAdapter adapter = (RightsPagerAdapter) bannerPager.getAdapter();
                    if (adapter != null) {
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        VipInfoBean.RightsBean rightsBean = adapter.getRights().get(currentPage);
                        // Both colours must be present; otherwise the previous background stays.
                        if (StringUtils2.isBlank(rightsBean.getColor_start()) || StringUtils2.isBlank(rightsBean.getColor_end())) {
                            return;
                        }
                        // 设置圆角效果
                        gradientDrawable.setCornerRadii(radii);
                        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                        // Color.parseColor throws IllegalArgumentException on a malformed value.
                        // The catch below logs it and leaves the background unchanged.
                        gradientDrawable.setColors(new int[]{Color.parseColor(rightsBean.getColor_start()), Color.parseColor(rightsBean.getColor_end())});
                        roundLayout.setBackground(gradientDrawable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

        // 设置购买按钮点击事件
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The channel is read from which layout is disabled: WeChat (type 2) is checked
                // first, then Alipay (type 1). With both enabled nothing is chosen, and a toast
                // asks the user to pick a payment method.
                KXQRechargeTypeBean rechargeTypeBean = null;
                if (!wxPayLayout.isEnabled()) {
                    rechargeTypeBean = new KXQRechargeTypeBean(2);
                } else if (alipayLayout.isEnabled()) {
                    ToastUtil2.show2("请选择支付方式");
                    return;
                } else {
                    rechargeTypeBean = new KXQRechargeTypeBean(1);
                }

                KXQPayInfoBean kxqPayInfoBean = new KXQPayInfoBean();
                VipInfoDataBean data = null;
                // The first plan flagged "1" supplies the price and id. With none selected the
                // price stays empty and the purchase is refused below.
                for (int i = 0; i < moneyAdapter.getData().size(); i++) {
                    data = moneyAdapter.getData().get(i);
                    if (TextUtils.equals(data.getSelected(), "1")) {
                        kxqPayInfoBean.setPrice(data.getPrice());
                        kxqPayInfoBean.setProduct_id(data.getId());
                        break;
                    }
                }

                if (TextUtils.isEmpty(kxqPayInfoBean.getPrice())) {
                    ToastUtil2.show2("请选择想要购买的套餐");
                    return;
                }
                rechargeTypeBean.setKxqPayInfoBean(kxqPayInfoBean);
                requestOrder(rechargeTypeBean);
            }
        });

        // Looked up on the dialog rather than on contentView; showVipTip returns early if this is
        // null.
        protocolTv = findViewById(R.id.tv_vip_protocol);
        // Constructed with this dialog as its view. The presenter field is only assigned through
        // setPresenter, and both showVipInfo and requestOrder call it.
        new WelfarePresenter(this);
        setScrollerDuration();
    }

    public final void updateDotIndicator(int page) {

        // With three rights, padded page 0 maps to dot 2, pages 1 to 3 map to dots 0 to 2, and
        // page 4 maps back to dot 0.
        int realPage = getRightsIndex(page);

        if (dotLayout == null || dotLayout.getChildCount() < realPage - 1) {
            return;
        }

        // Exactly one dot gets the selected drawable; every other dot is reset to unselected.
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            View dot = dotLayout.getChildAt(i);
            if (i == realPage) {
                dot.setBackgroundResource(R.drawable.kxq_dot_selected_theme);
            } else {
                dot.setBackgroundResource(R.drawable.kxq_dot_unselected_theme);
            }
        }
    }

    @Override
    public void setPresenter(IVipPresenter presenter) {
        this.presenter = presenter;
    }

    // 启动自动滚动轮播（无缝循环）
    public void startAutoSwitch() {
        scheduler.removeCallbacks(autoSwitchTask); // 先移除旧任务
        scheduler.postDelayed(autoSwitchTask, autoScrollDelay);
    }

    // 停止自动滚动轮播
    public void stopAutoSwitch() {
        scheduler.removeCallbacks(autoSwitchTask);
    }

    @Override
    public void onOrderCommitted(OrderCommitBean result) {
        // A null reply does nothing and leaves the dialog open.
        if (result == null) return;

        // This rechargeTypeBean is the one requestOrder stored for this order.
        if (2 == rechargeTypeBean.getRechargeType()) {
            startWxPay(result.getData().getWxpay_args());
        } else if (1 == rechargeTypeBean.getRechargeType()) {
            // The Alipay helper needs an Activity; with any other context no payment starts.
            if(context instanceof Activity){
                AlipayHelper.pay((Activity) context, StringUtils2.nullToEmpty(result.getData().getAlipay_sign()), new AlipayHelper.PayCallback() {
                    @Override
                    public void onFailure(String s) {
                        // A failure only shows a toast; the dialog stays open for another attempt.
                        CommonUtils.showPayFailToast(s, "alipay");
                    }

                    @Override
                    public void onSuccess() {
                        checkPayResult();
                    }
                });
            }
        }
    }

    // 关闭时停止自动轮播并注销事件
    @Override
    public void dismiss() {
        // Cleanup runs after the base dismiss. It removes pending rotation, drops the event
        // subscription and ends page timing, undoing what show started.
        super.dismiss();
        if (scheduler != null) {
            scheduler.removeCallbacks(autoSwitchTask);
        }
        // Reset to false here; show sets it back to true.
        ActivityTracker.isDestroyed = false;
        EventDispatcher.getDefault().unregister(this);
        AnalyticsHelper.getInstance().onPageEnd("vip_dialog");
    }

    /**
     * Returns a web pay address only when the chosen channel's config has type "2" and a non-empty
     * web_url. The product id is appended as is, so base "W" and id "42" give "W42". Every other
     * case returns "", which sends requestOrder to the native order path.
     */
    public final String buildWebUrl(String productId) {
        if (vipInfo != null && vipInfo.getPay_conf() != null) {
            if (2 == rechargeTypeBean.getRechargeType()) {
                if (TextUtils.equals("2", vipInfo.getPay_conf().getWxpay().getType()) && !TextUtils.isEmpty(vipInfo.getPay_conf().getWxpay().getWeb_url())) {
                    return vipInfo.getPay_conf().getWxpay().getWeb_url() + productId;
                }
            } else if (1 == rechargeTypeBean.getRechargeType()) {
                if (TextUtils.equals("2", vipInfo.getPay_conf().getAlipay().getType()) && !TextUtils.isEmpty(vipInfo.getPay_conf().getAlipay().getWeb_url())) {
                    return vipInfo.getPay_conf().getAlipay().getWeb_url() + productId;
                }
            }
        }

        return "";
    }

    public final void requestOrder(KXQRechargeTypeBean rechargeTypeBean) {
        // Stored before buildWebUrl is called, because both buildWebUrl and the later
        // onOrderCommitted read this field.
        this.rechargeTypeBean = rechargeTypeBean;
        String webUrl = buildWebUrl(rechargeTypeBean.getKxqPayInfoBean().getProduct_id());
        if (!StringUtils2.isNullOrBlank(webUrl)) {
            // Web route: the payment runs inside the embedded view, and no order is committed
            // here.
            this.payWebView.loadPayUrl(webUrl);
        } else {
            // Native route: the presenter commits the order and replies through onOrderCommitted.
            OrderCommitParams params = new OrderCommitParams();
            params.setProid(this.rechargeTypeBean.getKxqPayInfoBean().getProduct_id());
            if (2 == this.rechargeTypeBean.getRechargeType()) {
                params.setPayType("wxpay");
            } else if (1 == this.rechargeTypeBean.getRechargeType()) {
                params.setPayType("alipay");
            }
            presenter.commitOrder(params);
        }
    }

    // 将轮播页码换算为从0开始的指示器位置（页码1对应0，副本页回绕到首尾）
    public int getRightsIndex(int realPage) {
        // Adding rightsCount before the second modulo keeps the result non-negative for page 0,
        // where (0 - 1) % n is -1 in Java.
        return ((realPage - 1) % rightsCount + rightsCount) % rightsCount;
    }

    /** After a payment: the VIP state as the server now has it, handed to onVipInfoLoaded. */
    public void checkPayResult() {
        // The lookup uses cacheUserId. A failure is ignored, so the dialog stays open with its
        // current content.
        new VipInfoTask2(new ResultCallback7<VipInfoBean>() {
            @Override
            public void onSuccess(VipInfoBean result) {
                onVipInfoLoaded(result);
            }

            @Override
            public void onFailure(ApiError apiError) {
            }
        }, cacheUserId).executeTask();
    }

    public void onVipInfoLoaded(VipInfoBean vipInfo) {
        this.vipInfo = vipInfo;
        // Sends the is_vip value under a fixed event key to any subscriber, then closes the
        // dialog.
        EventBus2.getInstance().sendEvent(new EventMessage<>("me_EVENT_CODE_014", vipInfo.getVip().getIs_vip()));
        dismiss();
    }

    @Override
    public void showVipPopup(KXQGetVipPopupResult result) {
        if (result != null && result.getData().getVip_info() != null) {
            // Caches the vip_info part as JSON under a per-user key before showing it.
            // restoreFromCache reads this copy back when a later payload is null.
            UserCacheStore.getInstance().putString("KEY_RESENT_OPEN_VIP_CACHE_" + cacheUserId, new GsonParser().toJson(result.getData().getVip_info()));
            showVipInfo(result.getData().getVip_info());
        }
    }

    /**
     * Set this before loading. The cache key, the presenter load and the pay-result lookup all use
     * this id, which defaults to empty.
     */
    public void setCacheUserId(String cacheUserId) {
        this.cacheUserId = cacheUserId;
    }

    @Override
    public void attachView(ApiError error) {

    }

    /**
     * Pages are built from the padded list, so getCount is rightsCount+2 and every position,
     * copies included, maps to a list entry.
     */
    public class RightsPagerAdapter extends PagerAdapter {
        public List<VipInfoBean.RightsBean> rights;

        public List<VipInfoBean.RightsBean> getRights() {
            return rights;
        }

        public RightsPagerAdapter(List<VipInfoBean.RightsBean> rights) {
            this.rights = rights;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view returned by instantiateItem, so it can be removed directly.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return rights.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the view itself, matching what instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            VipInfoBean.RightsBean rightsBean = rights.get(position);

            // A fresh layout is inflated for each page; nothing is recycled, and destroyItem only
            // detaches it.
            View layout = View.inflate(context, R.layout.layout_vip_top_log, null);
            ImageView imageView = layout.findViewById(R.id.vip_privilege_iv);

            // 加载权益图片
            ImageLoaderManager.getInstance().loadImage(context, rightsBean.getImg_url(), imageView, 0);

            TextView nameTv = layout.findViewById(R.id.vip_privilege_name_tv);
            nameTv.setText(rightsBean.getName());
            TextView descTv = layout.findViewById(R.id.vip_privilege_details_tv);
            descTv.setText(rightsBean.getDescription());

            container.addView(layout);
            return layout;
        }

    }

    @Override
    public void show() {
        // Counterpart of dismiss. It registers for events and starts the banner rotation after its
        // first delay.
        super.show();
        ActivityTracker.isDestroyed = true;
        EventDispatcher.getDefault().register(this);
        // 启动自动轮播
        startAutoSwitch();
        AnalyticsHelper.getInstance().onPageStart("vip_dialog");
    }

    public final void setScrollerDuration() {
        try {
            // Uses reflection to replace ViewPager's private scroller with a DurationScroller set
            // to 1200, which affects animated page changes. If the field is missing or cannot be
            // set, the exception is swallowed and the default scroller stays.
            Field mScrollerField = ViewPager.class.getDeclaredField("mScroller");
            mScrollerField.setAccessible(true);
            DurationScroller scroller = new DurationScroller(bannerPager.getContext());
            scroller.setDuration(1200); // 延长滚动时间
            mScrollerField.set(bannerPager, scroller);
        } catch (Exception ignored) {
        }
    }

    /**
     * Registered in show and unregistered in dismiss, so events reach this handler only between
     * those calls.
     */
    @EventSubscriber
    public void onMessageEvent(EventMessage<Object> eventMessage) {
        String key = eventMessage.getKey();
        // Only Integer values under this key are handled. A value of 0 triggers checkPayResult;
        // any other code goes into a failure toast for the wxpay channel.
        if (key.equals("me_EVENT_CODE_008") && eventMessage.getValue() instanceof Integer) {
            if ((Integer) eventMessage.getValue() == 0) {
                checkPayResult();
            } else {
                CommonUtils.showPayFailToast(eventMessage.getValue()+"", "wxpay");
            }
        }
    }

    /**
     * Sets the user status to 2, then copies the server's pay arguments one to one into a PayReq
     * and sends it through the WeChat SDK.
     */
    public final void startWxPay(WxpayArgsBean wxpay_args) {
        UserSession.getInstance().setUserStatus(2);
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, null);
        wxApi.registerApp(WechatConfig.APP_ID);
        PayReq payReq = new PayReq();
        payReq.appId = wxpay_args.getAppid();
        payReq.partnerId = wxpay_args.getPartnerid();
        payReq.prepayId = wxpay_args.getPrepayid();
        payReq.packageValue = wxpay_args.getPackageX();
        payReq.nonceStr = wxpay_args.getNoncestr();
        payReq.timeStamp = wxpay_args.getTimestamp();
        payReq.sign = wxpay_args.getSign();
        wxApi.sendReq(payReq);
    }

    public final void showVipTip(VipTip tip) {
        if (protocolTv == null) {
            return;
        }

        // A null tip falls back to the default tip, so the agreement line is still filled.
        if (tip == null) {
            tip = VipTip.defaultTip();
        }

        String text = StringUtils2.nullToEmpty(tip.getText());
        String textA = StringUtils2.nullToEmpty(tip.getText_a());

        // The placeholder is replaced only when text_a is non-empty; otherwise it stays in the
        // text as written.
        if (text.contains("{text_a}")
                && StringUtils2.isNotEmpty(textA)) {
            text = text.replace("{text_a}", textA);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (StringUtils2.isNotEmpty(textA)) {
            // The span goes on the first occurrence of text_a in the final text. For example,
            // "Agree to {text_a}" with "Terms" becomes "Agree to Terms", and the span covers 9 to
            // 14.
            int startIndex = text.indexOf(textA);
            if (startIndex != -1) {
                int endIndex = startIndex + textA.length();
                final String tag = tip.getTag_a();
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        // An empty tag makes the link do nothing; otherwise the tag is passed to
                        // the URL handler with the dialog's context.
                        if (StringUtils2.isNotEmpty(tag)) {
                            if (context != null) {
                                BeautyConfigLoader.handleUrl(tag, context);
                            }
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // Drops the default link underline; the colour span added below still
                        // applies.
                        ds.setUnderlineText(false);
                    }
                };
                builder.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#A4A8B3")), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        protocolTv.setText(builder);
        // LinkMovementMethod is what delivers taps to the ClickableSpan; the transparent highlight
        // hides the press tint.
        protocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        protocolTv.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * A null payload first shows cached data, but only if the plan list is still empty, then asks
     * the presenter for fresh data. A non-null payload fills each section in turn.
     */
    public void showVipInfo(VipInfoBean vipInfo) {
        if (vipInfo == null) {
            if (moneyAdapter.getData().size() == 0) {
                restoreFromCache();
            }
            presenter.loadVipInfo(cacheUserId);
            return;
        }
        this.vipInfo = vipInfo;

        if (moneyAdapter != null) {
            moneyAdapter.setNewData(vipInfo.getInfo());
        }
        if (vipInfo.getInfo() != null && vipInfo.getInfo().size() > 0) {
            // The button tip follows the first plan flagged "1", or the first plan if none is
            // flagged. This fallback does not change any plan's flag.
            VipInfoDataBean selectedData = null;
            for (VipInfoDataBean data : vipInfo.getInfo()) {
                if("1".equals(data.getSelected())){
                    selectedData = data;
                    break;
                }
            }
            if(selectedData == null && vipInfo.getInfo().size() > 0){
                selectedData = vipInfo.getInfo().get(0);
            }
            if (selectedData != null) {
                if (StringUtils2.isNotEmpty(selectedData.getButton_tip())) {
                    buttonTipTv.setVisibility(View.VISIBLE);
                    buttonTipTv.setText(selectedData.getButton_tip());
                } else {
                    buttonTipTv.setVisibility(View.GONE);
                }
            }
        }

        if (vipInfo.getButton() != null) {
            // Only the first button entry is used, and only for the buy button's label.
            for (int i = 0; i < vipInfo.getButton().size(); i++) {
                VipInfoBean.ButtonBean button = vipInfo.getButton().get(i);
                if (i == 0) {
                    buyButton.setText(button.getText());
                }
            }
        }

        // 处理轮播图数据
        if (vipInfo.getRights() != null && !vipInfo.getRights().isEmpty()) {
            // Example with rights [A, B, C]: the padded list is [C, A, B, C, A], so page 0 copies
            // the last right and page 4 copies the first.
            rightsCount = vipInfo.getRights().size();

            // 构建无限轮播列表（前后添加尾部和头部副本）
            List<VipInfoBean.RightsBean> infiniteRightsList = new ArrayList<>();

            // 首位放最后一张副本，末位放第一张副本
            for (int i = 0; i < rightsCount + 2; i++) {
                if (i == 0) {
                    infiniteRightsList.add(vipInfo.getRights().get(rightsCount - 1));
                } else if (i == rightsCount + 1) {
                    infiniteRightsList.add(vipInfo.getRights().get(0));
                } else {
                    infiniteRightsList.add(vipInfo.getRights().get(i - 1));
                }
            }
            RightsPagerAdapter adapter = new RightsPagerAdapter(infiniteRightsList);
            bannerPager.setAdapter(adapter);
            // 设置初始页为第一页真实内容（索引1）
            setBannerPage(1);
            // 初始化小圆点轮播图指示器
            dotLayout.removeAllViews();
            // One dot per real right. The first dot is drawn selected; each later dot gets
            // dotMargin on its left.
            for (int i = 0; i < vipInfo.getRights().size(); i++) {
                ImageView dot = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
                if (i > 0) {
                    dot.setBackgroundResource(R.drawable.kxq_dot_unselected_theme); // 未选中样式
                    params.setMargins(dotMargin, 0, 0, 0);
                } else {
                    dot.setBackgroundResource(R.drawable.kxq_dot_selected_theme); // 选中样式
                }
                dotLayout.addView(dot, params);
            }
        }

        // A channel flagged "1" starts chosen, with its layout disabled. If both are flagged,
        // Alipay's block runs last and wins. A channel with no config has its layout hidden.
        if (vipInfo.getPay_conf() != null) {
            if (vipInfo.getPay_conf().getWxpay() != null) {
                if (TextUtils.equals(vipInfo.getPay_conf().getWxpay().getSelected(), "1")) {
                    wxPayLayout.setEnabled(false);
                    alipayLayout.setEnabled(true);
                }
                wxPayLayout.setVisibility(View.VISIBLE);
            } else {
                wxPayLayout.setVisibility(View.GONE);
            }

            if (vipInfo.getPay_conf().getAlipay() != null) {
                if (TextUtils.equals(vipInfo.getPay_conf().getAlipay().getSelected(), "1")) {
                    alipayLayout.setEnabled(false);
                    wxPayLayout.setEnabled(true);
                }
                alipayLayout.setVisibility(View.VISIBLE);
            } else {
                alipayLayout.setVisibility(View.GONE);
            }
        }

        showVipTip(vipInfo.getTips());
    }

    public final void restoreFromCache() {
        // Reads the per-user key written in showVipPopup. A non-null result goes through
        // showVipInfo, so it does not trigger a reload.
        String cacheJson = UserCacheStore.getInstance().getString("KEY_RESENT_OPEN_VIP_CACHE_" + cacheUserId);
        if (TextUtils.isEmpty(cacheJson)) {
            return;
        }
        VipInfoBean vipInfo = new GsonParser().fromJson(cacheJson, VipInfoBean.class);
        if (vipInfo != null) {
            showVipInfo(vipInfo);
        }
    }
}
