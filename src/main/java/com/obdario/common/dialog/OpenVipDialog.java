/*
 * Shows a full-screen VIP purchase dialog that lists price packages, offers a choice between
 * WeChat and Alipay, and runs a looping carousel of member rights. Data arrives through
 * showVipInfo: with null it first shows any cached config for the current cacheTag and then asks
 * the presenter for a fresh one, and onVipPopupResult caches that result and shows it. Tapping the
 * buy button builds a recharge request and either loads a web pay URL or commits an order, and
 * onOrderCommitted then starts the native payment. A successful payment leads to a VIP status
 * check, whose result is broadcast before the dialog closes. show and dismiss start and stop the
 * carousel timer and set and clear a global popup flag.
 */
package com.obdario.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import com.misadex.AppConstants;
import com.misadex.Router;
import com.misadex.DensityUtils;
import core.app.lib.util.UserUtils;
import core.app.module.me.vip.MeContract;
import core.app.module.me.vip.MePresenter;
import core.app.pay.third.alipay.AliPayHelper;
import core.app.stat.dialog.DialogTracker;
import com.misadex.CacheManager;
import com.rensavio.android.sdk.net.ErrorInfo;
import com.misadex.ImageLoader2;
import com.misadex.StringUtils;
import com.misadex.ToastUtil;
import com.misadex.AppEventBus;
import com.misadex.EventMessage;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import core.common.ext.base.manager.UserManager;
import core.common.ext.base.util.PopupState;
import com.misadex.ScreenUtils;
import core.os.handler.SafeHandler;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.R;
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
import com.youth.banner.BannerScroller;
import com.youth.banner.view.BannerViewPager;

import j.d.a.e;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import com.misadex.ImageLoaderManager;

/**
 * Implements the presenter's view contract, so popup, order and VIP status results come back
 * through the on...Result and onOrderCommitted callbacks below.
 */
public class OpenVipDialog extends BaseDialog implements MeContract.ViewVip{

    private RecyclerView              moneyRv;
    private OpenVipMoneyAdapter       moneyAdapter;
    private BannerViewPager           bannerViewPager;
    /**
     * Last config passed to showVipInfo, read by buildPayUrl for the web pay settings;
     * onVipStatusResult also overwrites it.
     */
    private VipInfoBean               vipInfo;
    /**
     * Set by doRecharge before the order is committed, because onOrderCommitted later reads it to
     * choose between WeChat (2) and Alipay (1).
     */
    private KXQRechargeTypeBean       rechargeType;
    private LinearLayout              wxPayLayout;
    private TextView tipTv;

    private LinearLayout alipayLayout;
    private TextView getVipTv;
    private ImageView cancelIv;
    private MeContract.Presenter presenter;
    private KXQPayWebView payWebView;
    private LinearLayout dotLayout;
    private View roundLayout;
    /**
     * Number of real rights pages, without the two duplicate end pages the carousel adds; it stays
     * 0 until a config with rights is shown.
     */
    private int pageCount = 0;
    /**
     * Adapter position, counting the duplicate pages, so for three rights it ranges from 0 to 4.
     */
    private int currentPosition;
    private int scrollInterval = 2000; // 轮播间隔时间（毫秒）
    private SafeHandler handler = new SafeHandler();
    private TextView protocolTv;
    /**
     * Passed to checkVipStatus after either payment method succeeds.
     */
    private String sourceName = "dialog";
    /**
     * Suffix of the cache key and the argument of getVipPopup, so each tag keeps its own cached
     * config.
     */
    private String cacheTag = "";

    /**
     * These sizes are converted once per instance, from the application context rather than the
     * dialog's context.
     */
    private int cornerRadius = DensityUtils.dp2px(ApplicationBase.appContext, 16.0F); // 16dp转换为px
    private int dotMargin = DensityUtils.dp2px(ApplicationBase.appContext, 10.0F); // 10dp转换为px
    private int dotSize = DensityUtils.dp2px(ApplicationBase.appContext, 8.0F); // 8dp转换为px

    public OpenVipDialog(@NonNull Context context) {
        this(context, R.style.commonMyDialog2);
    }

    /**
     * initView runs inside the constructor, so every view and adapter exists before showVipInfo or
     * show can be called.
     */
    public OpenVipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView() {
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent); // 设置背景为透明
            dialogWindow.setGravity(Gravity.CENTER); // 设置居中
        }

        setCanceledOnTouchOutside(false); // 点击外部不关闭

        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_open_vip, null);
        // The content view is sized to the full screen size that ApplicationBase stores, with the
        // dialog window made transparent above.
        setContentView(contentView, new ViewGroup.LayoutParams(ApplicationBase.screenWidth, ApplicationBase.screenHeight));

        tipTv = contentView.findViewById(R.id.get_vip_tip_tv);
        moneyRv = contentView.findViewById(R.id.moneyRv);
        moneyRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Adds a 7dp gap before every package card except the first, with no other spacing.
        moneyRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.right = 0;
                outRect.bottom = 0;
                outRect.top = 0;
                if (parent.getChildLayoutPosition(view) > 0) {
                    outRect.left = ScreenUtils.dp2px(view.getContext(),7);
                }
            }
        });
        moneyAdapter = new OpenVipMoneyAdapter(R.layout.adapter_vip_pay_type, new ArrayList<VipInfoDataBean>());
        moneyAdapter.bindToRecyclerView(moneyRv);

        moneyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a tap on an item marked "0" does anything; tapping the selected item, or
                // one whose flag is neither value, leaves the list as it is. After the loop
                // exactly one item holds "1", and the tip line follows that item's button_tip.
                if ( TextUtils.equals( moneyAdapter.getData().get(position).getSelected(),"0") ) {
                    for (int i = 0; i < moneyAdapter.getData().size(); i++) {
                        VipInfoDataBean bean = moneyAdapter.getData().get(i);
                        if (i == position) {
                            bean.setSelected("1");
                            if  (StringUtils.isNotEmpty(bean.getButton_tip())) {
                                tipTv.setVisibility(View.VISIBLE);
                                tipTv.setText(bean.getButton_tip());
                            }else{
                                tipTv.setVisibility(View.GONE);
                            }
                        } else {
                            bean.setSelected("0");
                        }
                    }
                    moneyAdapter.notifyDataSetChanged();
                }
            }
        });

        bannerViewPager = contentView.findViewById(R.id.banner_vp);
        // Keeps up to ten pages on each side alive, so small rights lists never have their pages
        // destroyed and inflated again.
        bannerViewPager.setOffscreenPageLimit(10);
        // Touching the carousel pauses auto-scroll until the finger lifts or the gesture is
        // cancelled; returning false lets the ViewPager still handle the swipe.
        bannerViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        stopAutoScroll(); // 停止自动滚动
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        startAutoScroll(); // 开始自动滚动
                        break;
                }
                return false;
            }
        });
        wxPayLayout = contentView.findViewById(R.id.wx_pay_layout);
        roundLayout = contentView.findViewById(R.id.roundlayout);

        alipayLayout = contentView.findViewById(R.id.alipay_pay_layout);
        dotLayout = contentView.findViewById(R.id.bottom_dot_layout);
        getVipTv = contentView.findViewById(R.id.get_vip_tv);
        cancelIv = contentView.findViewById(R.id.iv_cancel);
        payWebView = contentView.findViewById(com.makx.liv.R.id.payWebView);
        // The payment choice is held in the enabled flags: the disabled layout is the selected
        // method, and the two click handlers keep exactly one of them disabled.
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
        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // GradientDrawable reads radii as x/y pairs starting at the top-left corner, so only the
        // two top corners of the header background are rounded.
        final float[] cornerR = new float[]{cornerRadius, cornerRadius, cornerRadius,cornerRadius, 0, 0, 0, 0};

        bannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Position 0 holds a copy of the last right and position pageCount+1 a copy of the
                // first. Once a scroll settles on either copy, the pager jumps without animation
                // to the real page with the same content, which makes the loop look endless.
                if (state == ViewPager.SCROLL_STATE_IDLE) { // 页面滚动停止
                    if (currentPosition == 0) { // 最后一页（重复页）
                        setViewPagerItem(pageCount ); // 跳到实际的最后一页
                    } else if (currentPosition == pageCount + 1) { // 第一页（重复页）
                        setViewPagerItem(1); // 跳到实际的第一页
                    }
                }else if (state == ViewPager.SCROLL_STATE_DRAGGING) { // 用户手滑
                    if (currentPosition == pageCount + 1) { // 第一页（重复页）
                        setViewPagerItem(1); // 跳到实际的第一页
                    } else if (currentPosition == 0) { // 最后一页（重复页）
                        setViewPagerItem(pageCount ); // 跳到实际的最后一页
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPosition in step with swipes so the auto-scroll runnable continues
                // from the page the user left.
                currentPosition = position;
                setDotIndex(position);
                try{
                    RightsPagerAdapter adapter = (RightsPagerAdapter)bannerViewPager.getAdapter();
                    if (adapter != null) {
                        GradientDrawable gd2 = new GradientDrawable();
                        List<VipInfoBean.RightsBean> urlList = adapter.getRights();
                        VipInfoBean.RightsBean bean = urlList.get(position);
                        // A right without both colors keeps the previous header background. An
                        // unparseable color makes parseColor throw, and the catch below swallows
                        // it.
                        if (StringUtils.isEmpty(bean.getColor_start()) || StringUtils.isEmpty(bean.getColor_end())) {
                            return;
                        }
                        gd2.setCornerRadii(cornerR);
                        gd2.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                        gd2.setColors(new int[]{Color.parseColor(bean.getColor_start()), Color.parseColor(bean.getColor_end())});
                        roundLayout.setBackground(gd2);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        getVipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KXQRechargeTypeBean tempRechargeType;
                // WeChat disabled means it is selected, giving type 2. Otherwise both layouts
                // still enabled means nothing is chosen, and the only case left is Alipay, type 1.
                if (!wxPayLayout.isEnabled()) {
                    tempRechargeType = new KXQRechargeTypeBean(2);
                }
                else if (alipayLayout.isEnabled()) {

                    ToastUtil.show("请选择支付方式");
                    return;
                }else{
                    tempRechargeType = new KXQRechargeTypeBean(1);
                }

                KXQPayInfoBean tempKXQPayInfoBean = new KXQPayInfoBean();
                // Uses the first package marked "1". showVipInfo shows the first item's tip when
                // none is marked but does not set its flag, so in that case the empty price leads
                // to the toast below.
                for(int i = 0; i < moneyAdapter.getData().size(); i++){
                    VipInfoDataBean bean = moneyAdapter.getData().get(i);
                    if ( TextUtils.equals(bean.getSelected(),"1") ) {
                        tempKXQPayInfoBean.setPrice(bean.getPrice());
                        tempKXQPayInfoBean.setProduct_id(bean.getId());
                        break;
                    }
                }
                if (TextUtils.isEmpty(tempKXQPayInfoBean.getPrice())) {

                    ToastUtil.show("请选择想要购买的套餐");
                    return;
                }
                tempRechargeType.setKxqPayInfoBean(tempKXQPayInfoBean);
                doRecharge(tempRechargeType);
            }
        });

        protocolTv = findViewById(com.makx.liv.R.id.tv_vip_protocol);
        // The presenter reference that doRecharge and showVipInfo call arrives through
        // setPresenter.
        new MePresenter(this);

        setFastScroller();
    }
    /**
     * Reads the JSON that onVipPopupResult stored under the same key, so cacheTag has to be set
     * before this runs. A non-null parse result goes through showVipInfo like a fresh result.
     */
    private void loadCachedVipInfo() {
        String addrJson =  CacheManager.getInstance().getString("KEY_RESENT_OPEN_VIP_CACHE_"+cacheTag);
        if (TextUtils.isEmpty(addrJson)) {
            return;
        }
        VipInfoBean  cacheBean  = new GsonParse().fromJson(addrJson, VipInfoBean.class);
        if (cacheBean != null) {
            showVipInfo(cacheBean);
        }
    }

    /**
     * Replaces the ViewPager's private mScroller field through reflection with a BannerScroller
     * whose animated page changes take 1200 ms. Any failure is ignored, and the default scroller
     * stays in place.
     */
    private void setFastScroller(){
        try {
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            BannerScroller scroller = new BannerScroller(bannerViewPager.getContext());
            scroller.setDuration(1200);
            mField.set(bannerViewPager, scroller);
        }catch (Exception e){
        }
    }

    public String getCacheTag() {
        return cacheTag;
    }

    /**
     * Set this before showVipInfo(null) so that the cache read, the request and the cache write
     * all use the same tag.
     */
    public void setCacheTag(String cacheTag) {
        this.cacheTag = cacheTag;
    }

    // 权益轮播页适配器
    public class RightsPagerAdapter extends PagerAdapter {
        /**
         * Holds the list with the duplicate end pages, so its size is pageCount+2 and positions
         * match currentPosition.
         */
        private List<VipInfoBean.RightsBean> rights;

        public RightsPagerAdapter(List<VipInfoBean.RightsBean> rights) {
            this.rights = rights;
        }

        public List<VipInfoBean.RightsBean> getRights() {
            return rights;
        }

        public void setRights(List<VipInfoBean.RightsBean> rights) {
            this.rights = rights;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            container.removeView((View)object);
        }

        @Override
        public int getCount() {
            return rights.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflates a new page for each position, adds it to the container and returns the view
            // itself as the page key, which isViewFromObject compares by identity and destroyItem
            // removes.
            VipInfoBean.RightsBean rightsBean = rights.get(position);
            View view  = View.inflate(context, R.layout.layout_vip_top_log,null);

            ImageView vipPrivilegeIv    = view.findViewById(R.id.vip_privilege_iv);
            ImageLoaderManager.getInstance().load(context, (Object) rightsBean.getImg_url(), vipPrivilegeIv, 0);
            TextView vipPrivilegeNameTv = view.findViewById(R.id.vip_privilege_name_tv);
            vipPrivilegeNameTv.setText(rightsBean.getName());
            TextView vipPrivilegeDetailsTv = view.findViewById(R.id.vip_privilege_details_tv);
            vipPrivilegeDetailsTv.setText(rightsBean.getDescription());

            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public void startAutoScroll() {
        // Removing first means repeated calls, for example from show and a touch release, never
        // leave two timers running.
        handler.removeCallbacks(autoScrollRunnable); // 确保已经停止滚动
        handler.postDelayed(autoScrollRunnable, scrollInterval); // 开始滚动
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(autoScrollRunnable);
    }

    // 自动滚动的 Runnable
    private final Runnable autoScrollRunnable = new Runnable() {
        // Returns without rescheduling when there is only one page or none, and an exception also
        // ends the loop because nothing is posted again.
        public void run() {
            try {
                if (pageCount <= 1) { // 只有一张图片时不需要滚动
                    return;
                }

                // With three rights the positions run 1→2→3→4, and 4 (the copy of the first right)
                // is reached with animation; then (4 % 4) + 1 = 1, so the branch below jumps back
                // to the real first page.
                currentPosition = (currentPosition % (pageCount + 1)) + 1; // 计算下一个位置，包括两端的重复页
                // The jump to position 1 is made without animation and is posted again at once, so
                // the next run animates 1→2 without an extra two-second wait.
                if (currentPosition == 1) { // 回到实际的第一项时，不带动画跳转
                    setViewPagerItem(currentPosition);
                    handler.post(autoScrollRunnable);
                } else {
                    bannerViewPager.setCurrentItem(currentPosition, true);
                    handler.postDelayed(autoScrollRunnable, scrollInterval); // 继续循环
                }
            }catch (Exception e){
            }
        }
    };

    /**
     * Converts an adapter position to a dot index with pageCount 3: 1→0, 3→2, 4 (copy of the
     * first)→0 and 0 (copy of the last)→-1, which is wrapped to 2.
     */
    public int getPreviousIndex(int position) {
        int previousIndex = (position - 1) % pageCount;
        if (previousIndex < 0) {
            previousIndex += pageCount; // 确保索引不会出现负数
        }
        return previousIndex;
    }

    private void setViewPagerItem(int position) { // 设置 ViewPager 的当前项，不带动画
        if (bannerViewPager != null) {
            bannerViewPager.setCurrentItem(position, false); // 第二个参数指定是否平滑滚动
        }
    }

    private void setDotIndex(int value) { // 根据页面位置更新底部指示点
        // The dot matching the real page gets the selected drawable and every other dot the
        // unselected one.
        value = getPreviousIndex(value);
        if (dotLayout != null && dotLayout.getChildCount()>= (value -1)) {
            for (int i = 0; i < dotLayout.getChildCount(); i++) {
                View dotView = dotLayout.getChildAt(i);
                if ( i == value) {
                    dotView.setBackgroundResource(R.drawable.kxq_dot_selected_theme);
                }else{
                    dotView.setBackgroundResource(R.drawable.kxq_dot_unselected_theme);
                }
            }
        }
    }

    /**
     * Returns the configured web_url with the product id appended when the chosen method's config
     * has type "2" and a non-empty URL; for example, a URL "U" and product id "7" give "U7". Every
     * other case returns "", which makes doRecharge commit a native order.
     */
    private String buildPayUrl(String providcerId) {
        if (vipInfo != null && vipInfo.getPay_conf() != null) {

            if (rechargeType.getRechargeType() == 2) { // 微信支付
                // 判断微信支付类型，是否是web支付

                if (TextUtils.equals("2", vipInfo.getPay_conf().getWxpay().getType())) {
                    if (!TextUtils.isEmpty(vipInfo.getPay_conf().getWxpay().getWeb_url())) {
                        return vipInfo.getPay_conf().getWxpay().getWeb_url() +  providcerId;
                    }
                }
            }
            else if (rechargeType.getRechargeType() == 1) { // 支付宝支付
                // 判断支付宝支付类型，是否是web支付
                if (TextUtils.equals("2", vipInfo.getPay_conf().getAlipay().getType())) {
                    if (!TextUtils.isEmpty(vipInfo.getPay_conf().getAlipay().getWeb_url())) {
                        return vipInfo.getPay_conf().getAlipay().getWeb_url() + providcerId;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Stores the request in rechargeType first, because both buildPayUrl and the later
     * onOrderCommitted read that field.
     */
    private void doRecharge(KXQRechargeTypeBean recharge) {
        rechargeType = recharge;

        // A web pay URL is loaded into the embedded page, and no order is committed in that case.
        String  url = buildPayUrl(rechargeType.getKxqPayInfoBean().getProduct_id());
        if (!StringUtils.isBlank(url)){
            payWebView.loadUrl(url);
            return;
        }
        // Native path: the order names the product and "wxpay" or "alipay", and the presenter's
        // reply comes back through onOrderCommitted.
        OrderCommitParams params = new OrderCommitParams();
        params.setProid(rechargeType.getKxqPayInfoBean().getProduct_id());
        if (rechargeType.getRechargeType() == 2) { // 微信支付
            params.setPayType("wxpay");
        } else if (rechargeType.getRechargeType() == 1) { // 支付宝支付
            params.setPayType("alipay");
        }
        presenter.commitOrder(params);
    }

    /**
     * Applies a config to every part of the dialog: packages and tip, the button label, the rights
     * carousel and its dots, the payment choices and the protocol line.
     */
    public void showVipInfo( VipInfoBean value) {
        // Null means "load": cached data fills the list only while it is still empty, and a fresh
        // request always follows.
        if (value == null) {
            List <VipInfoDataBean> list = moneyAdapter.getData();
            if (moneyAdapter.getData().size() == 0) {
                loadCachedVipInfo();
            }
            presenter.getVipPopup(cacheTag);
            return;
        }
        vipInfo = value;
        if (moneyAdapter != null) {
            moneyAdapter.setNewData(value.getInfo());
        }
        // When no package is marked "1", the first package's button_tip is shown.
        if (value.getInfo() != null) {

            if (value.getInfo() != null && value.getInfo().size() > 0) {
                VipInfoDataBean selectedItem  = null;
                for (VipInfoDataBean item : value.getInfo()) {
                    if ("1".equals(item.getSelected())){
                        selectedItem = item;
                        break;
                    }
                }
                if (selectedItem == null && value.getInfo().size() > 0) {
                    selectedItem = value.getInfo().get(0);
                }
                if (selectedItem != null) {
                    if (StringUtils.isNotEmpty(selectedItem.getButton_tip())) {
                        tipTv.setVisibility(View.VISIBLE);
                        tipTv.setText(selectedItem.getButton_tip());
                    }else{
                        tipTv.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Only the first button's text is used, for the buy button.
        if (value.getButton() != null) {
            for (int i = 0; i < value.getButton().size(); i++) {
                VipInfoBean.ButtonBean bean = value.getButton().get(i);
                if (i == 0) {
                    getVipTv.setText(bean.getText());
                }
            }
        }


        // With rights [A, B, C] the carousel list becomes [C, A, B, C, A]. With null or empty
        // rights, pageCount, the pager and the dots keep their earlier state.
        if (value.getRights() != null && value.getRights().size() > 0) {
            pageCount = value.getRights().size();
            // 将 rightsList 的第一项复制到列表的末尾，最后一项复制到列表的开头
            List<VipInfoBean.RightsBean> modifiedList = new ArrayList<>();
            for (int i =0; i < pageCount + 2;i++)
            if (i == 0) {
                modifiedList.add(value.getRights().get(pageCount -1));
            }else if (i == pageCount + 1) {
                modifiedList.add(value.getRights().get(0));
            }else {
                modifiedList.add(value.getRights().get(i -1));
            }
            RightsPagerAdapter adapter = new RightsPagerAdapter(modifiedList);
            bannerViewPager.setAdapter(adapter);
            // Starts on position 1, the real first right, so that a swipe back reaches the copy at
            // 0 and loops.
            setViewPagerItem(1);
            dotLayout.removeAllViews();
            // Builds one dot per real right; the first is shown selected and every later dot gets
            // a left margin of dotMargin.
            for (int i = 0 ; i < value.getRights().size(); i ++){
                ImageView dotView = new ImageView(context);
                LinearLayout.LayoutParams layoutparasm = new LinearLayout.LayoutParams(dotSize, dotSize);
                if (i > 0) {
                    dotView.setBackgroundResource(R.drawable.kxq_dot_unselected_theme);
                    layoutparasm.setMargins(dotMargin, 0,0, 0);
                }else{
                    dotView.setBackgroundResource(R.drawable.kxq_dot_selected_theme);
                }
                dotLayout.addView(dotView,layoutparasm);
            }
        }
        // A missing method hides its layout. A method with selected "1" becomes the preselected
        // one; if both are "1", Alipay ends up selected because it is handled second.
        if (value.getPay_conf() != null) {
            if (value.getPay_conf().getWxpay() != null) {
                if (TextUtils.equals(value.getPay_conf().getWxpay().getSelected(),"1") ) {
                    wxPayLayout.setEnabled(false);
                    alipayLayout.setEnabled(true);
                }
                wxPayLayout.setVisibility(View.VISIBLE);
            }else{
                wxPayLayout.setVisibility(View.GONE);
            }
            if (value.getPay_conf().getAlipay() != null) {
                if (TextUtils.equals(value.getPay_conf().getAlipay().getSelected(),"1") ) {
                    alipayLayout.setEnabled(false);
                    wxPayLayout.setEnabled(true);
                }
                alipayLayout.setVisibility(View.VISIBLE);
            }else{
                alipayLayout.setVisibility(View.GONE);
            }
        }

        showTip(value.getTips());
    }

    /**
     * A null tip falls back to VipTip.defaultTip(), and the text is shown even when text_a is
     * empty, just without a link.
     */
    private void showTip(VipTip value) {
        if (protocolTv == null) {
            return;
        }
        final VipTip tip = value == null ? VipTip.defaultTip() : value;
        String text = StringUtils.nullToEmpty(tip.getText());
        String textA = StringUtils.nullToEmpty(tip.getText_a());
        // Fills the "{text_a}" placeholder with text_a, so the link text appears inside the
        // sentence.
        if (text.contains("{text_a}") && StringUtils.isNotEmpty(textA)) {
            text = text.replace("{text_a}", textA);
        }
        SpannableStringBuilder spanText = new SpannableStringBuilder(text);
        if (StringUtils.isNotEmpty(textA)) {
            // Only the first occurrence of text_a becomes a link without underline and with a
            // fixed color; tapping it opens tag_a through Router when tag_a is not empty.
            int index = text.indexOf(textA);
            if (index != -1) {
                final String tagA = tip.getTag_a();
                spanText.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (StringUtils.isNotEmpty(tagA) && context != null) {
                            Router.open(tagA,context);
                        }
                    }
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                }, index, index + textA.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#A4A8B3")),
                        index, index + textA.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        protocolTv.setText(spanText);
        // The ClickableSpan only receives taps through LinkMovementMethod, and the transparent
        // highlight stops the tapped span from being drawn highlighted.
        protocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        protocolTv.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Caches the fresh config as JSON under the tag's key before showing it, so the next
     * showVipInfo(null) can show it right away.
     */
    @Override
    public void onVipPopupResult(KXQGetVipPopupResult result) {
        if (result !=null && result.getData().getVip_info() != null) {
            CacheManager.getInstance().putString("KEY_RESENT_OPEN_VIP_CACHE_"+cacheTag,new GsonParse().toJson(result.getData().getVip_info()));
            showVipInfo( result.getData().getVip_info());
        }
    }

    @Override
    public void onNoData(ErrorInfo errorInfo) {

    }

    /**
     * Broadcasts the is_vip value under tag me_EVENT_CODE_014 and then closes the dialog,
     * whichever value it holds.
     */
    @Override
    public void onVipStatusResult(@e VipInfoBean result) {
        vipInfo = result;
        AppEventBus.getInstance().sendEvent(new EventMessage<>("me_EVENT_CODE_014", result.getVip().getIs_vip()));
        dismiss();
    }

    /**
     * Uses the rechargeType saved by doRecharge to choose the payment method. The Alipay call
     * needs an Activity, so with any other context nothing happens; its success leads to a server
     * status check, and its failure goes to UserUtils.onPayFailed.
     */
    @Override
    public void onOrderCommitted(@e OrderCommitBean result) {
        if (result == null) {
            return;
        }
        if (rechargeType.getRechargeType() == 2) { // 微信支付
            launchWxPay(result.getData().getWxpay_args());
        } else if (rechargeType.getRechargeType() == 1) { // 支付宝支付
            if (context instanceof Activity) {
                AliPayHelper.INSTANCE.pay((Activity)context, StringUtils.nullToEmpty((result.getData().getAlipay_sign())), new AliPayHelper.PayCallback() {
                    @Override
                    public void onSuccess() {
                        // 根据后台接口判断是否开通vip成功
                        presenter.checkVipStatus(sourceName);
                    }

                    @Override
                    public void onFailure(String status) {
                        UserUtils.onPayFailed(status, "alipay");
                    }
                });
            }
        }
    }

    private void launchWxPay(WxpayArgsBean data) {
        // Records pay type 2 before launching WeChat. The result does not come back here; it
        // arrives as the me_EVENT_CODE_008 message handled below.
        UserManager.getInstance().setPayType(2);
        // The request fields are copied one to one from the arguments returned with the committed
        // order, after the app is registered under AppConstants.WX_APP_ID.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context,null);
        // 将该app注册到微信
        msgApi.registerApp(AppConstants.WX_APP_ID);
        PayReq request = new PayReq();
        request.appId               = data.getAppid();
        request.partnerId           = data.getPartnerid();
        request.prepayId            = data.getPrepayid();
        request.packageValue        = data.getPackageX();
        request.nonceStr            = data.getNoncestr();
        request.timeStamp           = data.getTimestamp();
        request.sign                = data.getSign();
        msgApi.sendReq(request);
    }

    @Override
    public void setPresenter(MeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Handles the WeChat payment result: an Integer 0 triggers a VIP status check, and any other
     * Integer is reported as a wxpay failure with its value as the status text; data that is not
     * an Integer is ignored.
     */
    @j.b.a.l_2
    public void onMessageEvent(EventMessage<Object> event) {
        switch (event.getTag()) {
            case "me_EVENT_CODE_008":
                if (event.getData() instanceof Integer){
                    if ( ((Integer)event.getData()).intValue() == 0) {
                        presenter.checkVipStatus(sourceName);
                    }else{
                        UserUtils.onPayFailed(String.valueOf(event.getData()), "wxpay");
                    }
                }
                break;
        }
    }

    /**
     * Marks the VIP popup as showing in PopupState, starts the carousel timer and registers
     * "vip_dialog" with DialogTracker; dismiss reverses each of these steps.
     */
    @Override
    public void show() {
        super.show();
        PopupState.isVipDialogShowing = true;
        j.b.a.c_2.f().e(this);

        // Starting the slide show
        startAutoScroll();
        DialogTracker.getInstance().add("vip_dialog");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stopping the timer here keeps a posted scroll step from running on the pager after the
        // dialog is closed.
        if (handler != null) {
            handler.removeCallbacks(autoScrollRunnable);
        }
        PopupState.isVipDialogShowing = false;
        j.b.a.c_2.f().f(this);
        DialogTracker.getInstance().remove("vip_dialog");
    }
}
