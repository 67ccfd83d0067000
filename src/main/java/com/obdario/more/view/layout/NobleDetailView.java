/*
 * Shows one noble level as a scrollable page: its title, icon, rights grid, price description and
 * a grid of purchasable price options. bindNobleLevel stores the level and fills every widget,
 * pushing the price list into a MultiTypeAdapter through DiffCallback. A tapped price option
 * reaches Onlistener, which opens ChooseRechargeWayActivity directly when buying for the logged-in
 * user, or otherwise hands the purchase to the presenter; onNobilityChecked later opens the same
 * screen with the price it receives. A ProfilePresenter is built with this view in the constructor
 * and again on every attach, and the stored presenter is detached when the view leaves the window.
 * The buy button reports the current level through layoutCallback, which must be set first.
 */
package com.obdario.more.view.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.common.util.DiffCallback;
import com.obdario.me.model.bean.CheckNobilityLevelBean;
import com.obdario.me.model.bean.NoblePriceBean;
import com.obdario.me.model.binder.NoblePriceBinder;
import com.obdario.more.entity.NobleLevel;
import com.obdario.more.entity.NobleRight;
import com.obdario.more.entity.VipInfo;
import com.obdario.more.view.ChooseRechargeWayActivity;
import com.obdario.more.view.CustomScrollView;
import com.obdario.more.view.PrivilegeActivity;
import com.obdario.view.activity.SetHelpActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.opensource.svgaplayer.SVGAImageView;
import com.misadex.AppUtils;
import com.misadex.ToastUtil2;
import com.misadex.StringUtils;
import com.misadex.UserProfileView;
import com.misadex.ResultCallback4;
import com.misadex.NobleRightAdapter;
import com.misadex.NobilityView;
import com.misadex.NobleAnimHelper;
import com.misadex.ProfilePresenter;
import com.obdario.common.dialog.NoblePermissionDescDialog;
import com.misadex.ApiError;
import com.misadex.StringUtils2;
import com.misadex.AppConfig;
import com.misadex.ListUtil2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class NobleDetailView extends LinearLayout implements NoblePriceBinder.OnNoblePriceListener, AdapterView.OnItemClickListener, NobilityView {

    public RecyclerView nobleRecyclerView;
    public TextView rightsName, rightsNumber, descMoney, description, buyButton;
    public GridView gridView;
    public NobleRightAdapter rightsAdapter;
    public ImageView rightsIcon, helpIcon;
    public SVGAImageView svgaImage;
    public CustomScrollView scrollView;
    /**
     * Shows the default header drawable while loading and on failure, caches in memory and on
     * disk, and scales the image exactly to the target view.
     */
    public DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ms_common_def_header)
            .showImageOnFail(R.drawable.ms_common_def_header)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY).build();

    public Context context;
    public UserProfileView presenter;
    /**
     * Backing list for multiTypeAdapter; bindNobleLevel refills this same object in place rather
     * than reassigning it, because the adapter was built on it.
     */
    public Items items = new Items();
    public MultiTypeAdapter multiTypeAdapter;

    /**
     * Last level passed to bindNobleLevel; stays null until a non-null level is bound, and while
     * null showRechargeWay does nothing and the buy button reports null.
     */
    public NobleLevel nobleLevel;

    /**
     * Target user of the purchase; null or blank, or equal to the logged-in user id, means the
     * buyer is purchasing for themselves.
     */
    public String userid;
    public String username;

    public NobleDetailView(Context context) {
        this(context, null);
    }

    public NobleDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The presenter field itself is filled only through setPresenter.
        new ProfilePresenter(this);

        initView();
    }

    @Override
    public void setPresenter(UserProfileView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showError(ApiError apiError) {
        ToastUtil2.show2(apiError.getErrorMsg());
    }

    /**
     * Called by NoblePriceBinder when a price item is tapped. For the buyer's own account it goes
     * straight to the payment screen; for another user it asks the presenter to handle the price
     * with the target id and level, both turned to empty strings when null, and does nothing if no
     * level is bound or no presenter is set.
     */
    @Override
    public void Onlistener(NoblePriceBean noblePriceBean) {
        if (StringUtils2.isNullOrBlank(userid) || AppConfig.getInstance().getLoginUserId().equals(userid)) {
            showRechargeWay(nobleLevel, noblePriceBean);
        } else {
            if (nobleLevel != null && presenter != null) {
                presenter.showNoblePrice(noblePriceBean, StringUtils2.nullToEmpty(userid),
                        StringUtils2.nullToEmpty(nobleLevel.getLevel()));
            }
        }
    }

    /**
     * Copies the level's title and icon and the price's description, pay modes, price text and
     * product id into a VipInfo, with the title used as both title and name. The "goldcoin" extra
     * joins title and desc_money with a dash, for example title "King" and desc_money "1000" give
     * "King-1000". Nothing happens if either argument is null.
     */
    public void showRechargeWay(NobleLevel nobleLevel, NoblePriceBean noblePriceBean) {
        if (nobleLevel != null && noblePriceBean != null) {
            VipInfo vipInfo = new VipInfo();
            vipInfo.setTitle(nobleLevel.getTitle());
            vipInfo.setName(nobleLevel.getTitle());
            vipInfo.setIcon(nobleLevel.getIcon());
            vipInfo.setDescription(noblePriceBean.getDescription());
            vipInfo.setPay_modes(noblePriceBean.getPay_modes());
            vipInfo.setPrice_text(noblePriceBean.getPrice_text());
            vipInfo.setProduct_id(noblePriceBean.getProduct_id());
            Intent intent = new Intent(context, ChooseRechargeWayActivity.class);
            intent.putExtra("goldcoin", nobleLevel.getTitle() + "-" + noblePriceBean.getDesc_money());
            intent.putExtra("money", noblePriceBean.getPrice_text());
            intent.putExtra("id", noblePriceBean.getProduct_id());
            intent.putExtra("pay_type", noblePriceBean.getPay_modes());
            intent.putExtra("vipInfo", vipInfo);
            intent.putExtra("nobleLevel", nobleLevel);
            intent.putExtra("fromNoble", true);
            intent.putExtra("KEY_USERNAME", StringUtils.safeValue(username));
            context.startActivity(intent);
        }
    }

    /**
     * Plays the entrance animation on svgaImage and rightsIcon from the level's entrance image,
     * dynamic icon and level; bindNobleLevel calls it only when currentLevel is 0.
     */
    public void showNobleEntrance(NobleLevel nobleLevel) {
        if (nobleLevel != null) {
            NobleAnimHelper.playEntrance(context, svgaImage, rightsIcon,
                    nobleLevel.getImg_entrance(), nobleLevel.getIcon_dynamic(), nobleLevel.getLevel());
        }
    }

    @Override
    public void onNobilityChecked(CheckNobilityLevelBean bean) {
        // Uses the level stored by bindNobleLevel, not one taken from the bean, together with the
        // bean's price.
        showRechargeWay(nobleLevel, bean.getNoblePriceBean());
    }

    public final void initRecyclerView() {
        // The adapter starts on the empty items list; prices arrive later through bindNobleLevel.
        multiTypeAdapter = new MultiTypeAdapter(items);
        NoblePriceBinder binder = new NoblePriceBinder();
        binder.setOnNoblePriceListener(this);
        multiTypeAdapter.register(NoblePriceBean.class, binder);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 6);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                //设置1个item占2列， 所以只能占一行的3个item，即如果添加3个item时， 后面3个item会在第二行显示
                return 2;
            }
        });
        nobleRecyclerView.setLayoutManager(gridLayoutManager);
        nobleRecyclerView.setAdapter(multiTypeAdapter);

    }

    /**
     * Inflating with a null root drops the layout's own root parameters, so the explicit
     * MATCH_PARENT parameters here decide the child's size.
     */
    public final void initView() {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_noble_detail, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        gridView = (GridView) view.findViewById(R.id.rights_grid);
        gridView.setOnItemClickListener(this);
        gridView.setFocusable(false);

        nobleRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_noble);
        // Must run after nobleRecyclerView is looked up, since initRecyclerView sets its layout
        // manager and adapter.
        initRecyclerView();

        scrollView = (CustomScrollView) view.findViewById(com.makx.liv.R.id.scrollView);

        // The rights grid starts empty; bindNobleLevel supplies the list.
        rightsAdapter = new NobleRightAdapter(getContext());
        gridView.setAdapter(rightsAdapter);

        rightsName = (TextView) view.findViewById(R.id.rights_name);
        helpIcon = (ImageView) view.findViewById(R.id.noble_help);
        // Opens the help page with a title and a URL built from the site domain; the cast means
        // this view must live in an Activity context.
        helpIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SetHelpActivity.class);
                intent.putExtra("title", "贵族帮助");
                intent.putExtra("url", "http://m." + AppUtils.getWebsiteUrl() + "/guide/nobility.php");
                ((Activity) getContext()).startActivity(intent);
            }
        });

        rightsNumber = (TextView) view.findViewById(R.id.rights_numer);

        rightsIcon = (ImageView) view.findViewById(R.id.rights_ico);
        svgaImage = (SVGAImageView) view.findViewById(R.id.noble_svga);

        descMoney = (TextView) view.findViewById(R.id.desc_money);
        description = (TextView) view.findViewById(R.id.description);
        buyButton = (TextView) view.findViewById(R.id.buy_button);
    }

    /**
     * A null level is ignored and leaves the previous content shown. The rights, money text
     * (rendered as HTML), description and button text are set only when the info block is present.
     * Prices replace the old ones only when the list is non-empty, so an empty list keeps the
     * previous price items on screen.
     */
    public void bindNobleLevel(int currentLevel, NobleLevel nobleLevel) {
        if (nobleLevel != null) {
            this.nobleLevel = nobleLevel;
            rightsName.setText("贵族·" + nobleLevel.getTitle());
            ImageLoader.getInstance().displayImage(nobleLevel.getIcon(), rightsIcon, imageOptions);
            rightsNumber.setText(nobleLevel.getTitle() + "专属特权" + nobleLevel.getPrivilege_num());
            // The info block may be missing, so its fields are read only when it is present.
            if (nobleLevel.getInfo() != null) {
                List<NobleRight> rightList = nobleLevel.getInfo().getRights();
                rightsAdapter.setRights(rightList);
                rightsAdapter.notifyDataSetChanged();
                descMoney.setText(Html.fromHtml(nobleLevel.getInfo().getDesc_money()));
                description.setText(nobleLevel.getInfo().getDescription());
                buyButton.setText(nobleLevel.getInfo().getPrice_text());
            }
            // The listener is attached even when the info block is missing, so the button still
            // reports the level.
            buyButton.setOnClickListener(buyClickListener);
            //显示开通价格
            if (nobleLevel.getInfo() != null && nobleLevel.getInfo().getPrices() != null && nobleLevel.getInfo().getPrices().size() > 0) {
                Items items = new Items();
                items.addAll(nobleLevel.getInfo().getPrices());
                // The diff is computed from the current contents to the new list before the
                // backing list is replaced, so the adapter gets item-level change notifications
                // instead of a full reload.
                DiffCallback.dispatchDiff(this.items, items, multiTypeAdapter);
                this.items.clear();
                this.items.addAll(items);
            }
            if (currentLevel == 0) {
                showNobleEntrance(nobleLevel);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The pager adds the same page back after detaching it, so it takes a presenter again.
        new ProfilePresenter(this);
    }

    @Override
    public void onDetachedFromWindow() {
        // The presenter field keeps its reference after detach; onAttachedToWindow builds a new
        // presenter when the view returns.
        super.onDetachedFromWindow();
        if (presenter != null) {
            presenter.detach();
        }
    }

    /**
     * position indexes the adapter's rights list directly; a dialog appears only for a non-null
     * right whose desc_title is not blank.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ListUtil2.isNotEmpty(rightsAdapter.getRights())) {
            NobleRight nobleRight = rightsAdapter.getRights().get(position);
            if (nobleRight != null && !StringUtils2.isNullOrBlank(nobleRight.getDesc_title())) {
                NoblePermissionDescDialog dialog = new NoblePermissionDescDialog(getContext());
                dialog.setNobleRight(nobleRight);
                dialog.show();
            }
        }
    }

    /**
     * Sends the current level under the key "nobleLevel" with
     * PrivilegeActivity.CALLBACK_NOBLE_LEVEL; layoutCallback is not null-checked, so
     * setiLayoutCallback has to be called before the button can be tapped.
     */
    public View.OnClickListener buyClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.buy_button) {
                Map<String, Object> map = new HashMap<>();
                map.put("nobleLevel", nobleLevel);
                layoutCallback.onResult(PrivilegeActivity.CALLBACK_NOBLE_LEVEL, map);
            }
        }
    };

    /**
     * Must be set before price taps, since Onlistener reads it to choose between direct payment
     * and the presenter.
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public ResultCallback4 layoutCallback;

    public void setiLayoutCallback(ResultCallback4 iLayoutCallback) {
        this.layoutCallback = iLayoutCallback;
    }

    /**
     * Stops the entrance animation and clears the SVGA view; safe to call before initView has
     * found the view because of the null check.
     */
    public void stopSvga() {
        if (svgaImage != null) {
            svgaImage.stopAnimation();
            svgaImage.clear();
        }
    }

}
