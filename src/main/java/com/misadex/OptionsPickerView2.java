/*
 * Builds a picker of up to three wheels from settings collected in the nested builder. build
 * passes the builder to the constructor, which copies each setting into fields and immediately
 * inflates the layout in initView, creating the WheelOptions that owns the wheels. Callers then
 * supply data with one of the setPicker methods, which also apply the starting positions. A click
 * on submit reads the current wheel positions in returnData and hands them to the listener, and
 * any click handled by onClick then dismisses the picker.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.List;

/**
 * 条件选择器
 */
public class OptionsPickerView2<T> extends BasePickerView implements View.OnClickListener {
    //自定义布局中的控件
    public TextView titleView;//标题文字
    public Button submitButton, cancelButton;//确定与取消按钮
    public RelativeLayout topBarLayout;

    /**
     * Created in initView during construction; it holds the wheels and their data, so every later
     * data, position or style call goes through it.
     */
    public WheelOptions<T> wheelOptions;
    /**
     * Receives the three positions on submit; when it is null, submit only dismisses.
     */
    public OnOptionsSelectListener optionsSelectListener;
    public boolean isDialog;

    //按钮文字、颜色、大小
    public String submitText, cancelText;
    public int submitColor, cancelColor;
    public int buttonTextSize;
    //标题栏文字、颜色、大小、背景
    public String titleText;
    public int titleColor, titleTextSize;
    public int topBarBgColor;
    //内容文字大小
    public int contentTextSize;
    public int itemsVisible;

    //字体
    public Typeface typeface;
    //分隔线
    public int dividerColor;
    //分隔线类型
    public WheelView.DividerType dividerType;

    public float lineSpacingMultiplier = 1.6F;
    /**
     * These are handed to setCurrentItems in applyTextXOffsets, so in this class they set the
     * starting positions of the three wheels.
     */
    public int textXOffsetThird, textXOffsetSecond, textXOffsetFirst;
    //选项文字颜色
    public int centerTextColor, outsideTextColor;
    //背景色
    public int backgroundColor;

    public boolean isCenterLabel;
    public boolean cyclicFirst;
    public boolean cyclicSecond;
    public boolean cyclicThird;
    public boolean isLabelVisible;
    /**
     * Passed to the WheelOptions constructor, so it can only be chosen at build time.
     */
    public boolean isLinkage;
    public String label1, label2, label3;

    //自定义控件
    public CustomLayoutHandler customListener;
    /**
     * Layout inflated into contentContainer; the builder defaults it to the stock options layout.
     */
    public int layoutResId;

    /**
     * Copies every builder setting before initView runs, because initView reads these fields to
     * style the layout and wheels; later changes to the builder do not reach this view.
     */
    public OptionsPickerView2(OptionsPickerBuilder builder) {
        super(OptionsPickerBuilder.getContext(builder));
        this.optionsSelectListener = OptionsPickerBuilder.getOptionsSelectListener(builder);
        this.submitText = OptionsPickerBuilder.getSubmitText(builder);
        this.cancelText = OptionsPickerBuilder.getCancelText(builder);
        this.titleText = OptionsPickerBuilder.getTitleText(builder);
        this.submitColor = OptionsPickerBuilder.getSubmitColor(builder);
        this.cancelColor = OptionsPickerBuilder.getCancelColor(builder);
        this.titleColor = OptionsPickerBuilder.getTitleColor(builder);
        this.backgroundColor = OptionsPickerBuilder.getBackgroundColor(builder);
        this.topBarBgColor = OptionsPickerBuilder.getTopBarBgColor(builder);
        this.buttonTextSize = OptionsPickerBuilder.getButtonTextSize(builder);
        this.titleTextSize = OptionsPickerBuilder.getTitleTextSize(builder);
        this.contentTextSize = OptionsPickerBuilder.getContentTextSize(builder);
        this.cyclicFirst = OptionsPickerBuilder.isCyclicFirst(builder);
        this.cyclicSecond = OptionsPickerBuilder.isCyclicSecond(builder);
        this.cyclicThird = OptionsPickerBuilder.isCyclicThird(builder);
        this.isLabelVisible = OptionsPickerBuilder.isLabelVisible(builder);
        this.isLinkage = OptionsPickerBuilder.isLinkage(builder);
        this.isCenterLabel = OptionsPickerBuilder.isCenterLabel(builder);
        // The three labels reach the wheels through setLabels in initView.
        this.label1 = OptionsPickerBuilder.getLabel1(builder);
        this.label2 = OptionsPickerBuilder.getLabel2(builder);
        this.label3 = OptionsPickerBuilder.getLabel3(builder);

        this.typeface = OptionsPickerBuilder.getTypeface(builder);
        this.textXOffsetFirst = OptionsPickerBuilder.getTextXOffsetFirst(builder);
        this.textXOffsetSecond = OptionsPickerBuilder.getTextXOffsetSecond(builder);
        this.textXOffsetThird = OptionsPickerBuilder.getTextXOffsetThird(builder);
        this.centerTextColor = OptionsPickerBuilder.getCenterTextColor(builder);
        this.outsideTextColor = OptionsPickerBuilder.getOutsideTextColor(builder);
        this.dividerColor = OptionsPickerBuilder.getDividerColor(builder);

        this.lineSpacingMultiplier = OptionsPickerBuilder.getLineSpacingMultiplier(builder);
        this.customListener = OptionsPickerBuilder.getCustomListener(builder);
        this.layoutResId = OptionsPickerBuilder.getLayoutResId(builder);
        this.isDialog = OptionsPickerBuilder.isDialog(builder);
        this.dividerType = OptionsPickerBuilder.getDividerType(builder);
        this.itemsVisible = OptionsPickerBuilder.getItemsVisible(builder);

        // Assigned straight from the builder field and before initView, so the initDecorView call
        // inside initView comes after it.
        this.decorView = builder.decorView;
        initView(OptionsPickerBuilder.getContext(builder));
    }

    /**
     * 设置选项的数据
     *
     * @param options1Items
     */
    public void setPicker(List<T> options1Items) {
        // Single-level data: the second and third levels are passed as null.
        setPickerThreeLevels(options1Items, null, null);
    }

    public void setPickerTwoLevels(List<T> options1Items, List<List<T>> options2Items) {
        setPickerThreeLevels(options1Items, options2Items, null);
    }

    /**
     * Data is loaded before applyTextXOffsets so the stored starting positions apply to the new
     * wheels; each call therefore moves the selection back to those positions.
     */
    public void setPickerThreeLevels(List<T> optionsItems1,
                          List<List<T>> optionsItems2,
                          List<List<List<T>>> optionsItems3) {
        wheelOptions.setPickerData(optionsItems1, optionsItems2, optionsItems3);
        applyTextXOffsets();
    }

    @Override
    public boolean isDialog() {
        return isDialog;
    }

    @Override
    public void onClick(View v) {
        // Buttons from the built-in layout are tagged "submit" or "cancel" in initView; only
        // "submit" delivers data, and every click that reaches here dismisses, so cancel just
        // closes the picker.
        String tag = (String) v.getTag();
        if (tag.equals("submit")) {
            this.returnData();
        }
        dismiss();
    }

    /**
     * Example: setTextXOffsets(2, 1) on the builder leads to setCurrentItems(2, 1, 0), because no
     * builder method sets the third value and it stays 0.
     */
    public final void applyTextXOffsets() {
        // wheelOptions is created partway through initView, so this guard only matters for calls
        // made before that point.
        if (wheelOptions != null) {
            wheelOptions.setCurrentItems(textXOffsetFirst, textXOffsetSecond, textXOffsetThird);
        }
    }

    /**
     * Runs once from the constructor: the base-class setup calls come first, then the layout is
     * inflated, then WheelOptions is built on the inflated optionspicker view.
     */
    public final void initView(Context context) {
        setTouchable(isLabelVisible);
        setItemsVisibleCount(itemsVisible);
        initAnimation();
        initDecorView();

        //自定义布局
        if (customListener == null) {
            // Built-in layout path: this class wires the title, top bar and both buttons itself.
            LayoutInflater.from(context).inflate(layoutResId, contentContainer);

            // -----确定和取消按钮
            titleView = (TextView) findView(R.id.tvTitle);
            topBarLayout = (RelativeLayout) findView(R.id.rv_topbar);
            submitButton = (Button) findView(R.id.btnSubmit);
            cancelButton = (Button) findView(R.id.btnCancel);
            // These tags are what onClick checks to tell submit from cancel.
            submitButton.setTag("submit");
            cancelButton.setTag("cancel");
            submitButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            // A null or empty text falls back to the library's string resource.
            submitButton.setText(TextUtils.isEmpty(submitText) ?
                    context.getResources().getString(R.string.pickerview_submit) :
                    submitText);
            cancelButton.setText(TextUtils.isEmpty(cancelText) ?
                    context.getResources().getString(R.string.pickerview_cancel) :
                    cancelText);
            titleView.setText(TextUtils.isEmpty(titleText) ? "" : titleText);
            //顶部标题
            submitButton.setTextColor(submitColor == 0 ? defaultButtonColor : submitColor);
            cancelButton.setTextColor(cancelColor == 0 ? defaultButtonColor : cancelColor);
            titleView.setTextColor(titleColor == 0 ? defaultTitleColor : titleColor);
            topBarLayout.setBackgroundColor(topBarBgColor == 0 ? defaultTopBarColor : topBarBgColor);

            submitButton.setTextSize(buttonTextSize);
            cancelButton.setTextSize(buttonTextSize);
            titleView.setTextSize(titleTextSize);
            titleView.setText(titleText);

        } else {
            // Custom layout path: inflate with a parent attaches the layout and returns that
            // parent, so the handler receives contentContainer; this class sets no tags or click
            // listeners here.
            customListener.customLayout(LayoutInflater.from(context).inflate(layoutResId, contentContainer));
        }
        // Both the built-in and any custom layout must contain a LinearLayout with id
        // optionspicker, because the wheels are built inside it.
        LinearLayout optionsPickerView = (LinearLayout) findView(R.id.optionspicker);
        // Same zero-means-default rule as the top bar colours.
        optionsPickerView.setBackgroundColor(backgroundColor == 0 ? defaultBackgroundColor : backgroundColor);
        // Linkage is fixed at construction; the wheel settings below are applied to this instance.
        wheelOptions = new WheelOptions<>(optionsPickerView,isLinkage);
        wheelOptions.setTextSize(contentTextSize);
        wheelOptions.setLabels(label1, label2, label3);//设置选择的三级单位
        wheelOptions.setCyclic(cyclicFirst, cyclicSecond, cyclicThird);//循环与否
        wheelOptions.setTypeface(typeface);//字体样式

        setLabelVisible(isLabelVisible);//设置是否显示label

        // titleView stays null on the custom branch, so the title text is set only for the
        // built-in layout.
        if (titleView != null)//默认的标题
        {
            titleView.setText(titleText);
        }

        //设置间距倍数,调整行间距
        wheelOptions.setDividerColor(dividerColor);
        wheelOptions.setDividerType(dividerType);//设置分割线的类型
        wheelOptions.setLineSpacingMultiplier(lineSpacingMultiplier);
        //设置选项的文字颜色
        wheelOptions.setTextColorOut(outsideTextColor);
        wheelOptions.setTextColorCenter(centerTextColor);
        // The wheels' selectable flag comes from isCenterLabel.
        wheelOptions.setSelectable(isCenterLabel);
    }

    /**
     * 返回数据
     */
    public void returnData() {
        // Without a listener, submitting does nothing beyond the dismiss in onClick.
        if (optionsSelectListener != null) {
            int[] optionsCurrentItems = wheelOptions.getCurrentItems();
            // Reads indexes 0 to 2 of the array from getCurrentItems, one per level, and passes
            // clickView through as the source view.
            optionsSelectListener.onOptionsSelect(optionsCurrentItems[0], optionsCurrentItems[1], optionsCurrentItems[2], clickView);
        }
    }

    /**
     * 选项选中的监听
     */
    public interface OnOptionsSelectListener {
        /**
         * Receives the positions of the three wheels in level order, plus the view taken from
         * clickView.
         */
        void onOptionsSelect(int options1, int option2, int options3,View v);
    }


    /**
     * Collects settings through chained setters and exposes them to the view via the static
     * getters below; fields without a setter keep the defaults declared here unless assigned
     * directly.
     */
    public static class OptionsPickerBuilder {
        public CustomLayoutHandler customListener;
        public Context context;
        /**
         * Defaults to the library's stock options layout; setCustomLayout replaces it.
         */
        public int layoutResId = R.layout.pickerview_options;
        public OnOptionsSelectListener optionsSelectListener;
        //按钮文字、颜色、大小
        public String submitText, cancelText;
        public int submitColor, cancelColor;
        /**
         * Sizes go to setTextSize as given; the defaults are 17 for the buttons and 18 for the
         * title and content.
         */
        public int buttonTextSize = 17;
        //标题栏文字、颜色、大小、背景
        public String titleText;
        public int titleColor;
        public int titleTextSize = 18;
        public int topBarBgColor;
        //内容文字大小
        public int contentTextSize = 18;
        //选项的单位
        public String label1, label2, label3;
        /**
         * All three default to true; isLinkage has no setter here, so linkage stays on unless the
         * field is assigned.
         */
        public boolean isLabelVisible = true;
        public boolean isLinkage = true;
        public boolean isCenterLabel = true;
        public boolean isDialog;
        public int itemsVisible;
        public WheelView.DividerType dividerType;
        //自定义间距
        public int textXOffsetThird, textXOffsetSecond, textXOffsetFirst;
        //字体
        public Typeface typeface;
        //分隔线
        public int dividerColor;
        //选项文字颜色
        public int centerTextColor, outsideTextColor;
        //背景色
        public int backgroundColor;
        //RootView
        public ViewGroup decorView;

        public float lineSpacingMultiplier = 1.6F;
        //循环与否
        public boolean cyclicFirstEnabled = false;
        public boolean cyclicSecondEnabled = false;
        public boolean cyclicThirdEnabled = false;


        public OptionsPickerBuilder(Context context, OnOptionsSelectListener optionsSelectListener) {
            this.context = context;
            this.optionsSelectListener = optionsSelectListener;
        }

        public OptionsPickerBuilder isCenterLabel(boolean isCenterLabel) {
            this.isCenterLabel = isCenterLabel;
            return this;
        }

        public OptionsPickerBuilder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public OptionsPickerBuilder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public OptionsPickerBuilder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public OptionsPickerBuilder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public OptionsPickerBuilder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public OptionsPickerBuilder setCyclic(boolean cyclicFirst, boolean cyclicSecond, boolean cyclicThird) {
            this.cyclicFirstEnabled = cyclicFirst;
            this.cyclicSecondEnabled = cyclicSecond;
            this.cyclicThirdEnabled = cyclicThird;
            return this;
        }

        public OptionsPickerBuilder setDecorView(ViewGroup decorView) {
            this.decorView = decorView;
            return this;
        }

        public OptionsPickerBuilder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /**
         * A non-null handler switches initView to the custom branch, where the handler, not this
         * class, must wire any buttons.
         */
        public OptionsPickerBuilder setCustomLayout(int customLayoutResId, CustomLayoutHandler customListener) {
            this.layoutResId = customLayoutResId;
            this.customListener = customListener;
            return this;
        }

        public OptionsPickerBuilder setLabelVisible(boolean isLabelVisible) {
            this.isLabelVisible = isLabelVisible;
            return this;
        }

        public OptionsPickerBuilder setTextXOffsetFirst(int textXOffsetFirst) {
            this.textXOffsetFirst = textXOffsetFirst;
            return this;
        }


        /**
         * Sets only the first two starting positions; the third keeps its current value.
         */
        public OptionsPickerBuilder setTextXOffsets(int textXOffsetFirst, int textXOffsetSecond) {
            this.textXOffsetFirst = textXOffsetFirst;
            this.textXOffsetSecond = textXOffsetSecond;
            return this;
        }

        public OptionsPickerBuilder setButtonTextSize(int buttonTextSize) {
            this.buttonTextSize = buttonTextSize;
            return this;
        }

        public OptionsPickerBuilder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public OptionsPickerBuilder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public OptionsPickerBuilder setCenterTextColor(int centerTextColor) {
            this.centerTextColor = centerTextColor;
            return this;
        }

        public OptionsPickerBuilder setOutsideTextColor(int outsideTextColor) {
            this.outsideTextColor = outsideTextColor;
            return this;
        }

        public OptionsPickerBuilder setTopBarBgColor(int topBarBgColor) {
            this.topBarBgColor = topBarBgColor;
            return this;
        }

        public OptionsPickerBuilder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        /**
         * The constructor builds the whole view at once, so every setting must be made before
         * build; data is supplied afterwards through setPicker.
         */
        public OptionsPickerView2 build() {
            return new OptionsPickerView2(this);
        }

        /**
         * Static accessors the view constructor uses to read builder fields; each returns its
         * field unchanged.
         */
        public static int getItemsVisible(OptionsPickerBuilder builder) {
            return builder.itemsVisible;
        }

        public static CustomLayoutHandler getCustomListener(OptionsPickerBuilder builder) {
            return builder.customListener;
        }

        public static WheelView.DividerType getDividerType(OptionsPickerBuilder builder) {
            return builder.dividerType;
        }

        public static int getTitleTextSize(OptionsPickerBuilder builder) {
            return builder.titleTextSize;
        }

        public static int getTopBarBgColor(OptionsPickerBuilder builder) {
            return builder.topBarBgColor;
        }

        public static String getTitleText(OptionsPickerBuilder builder) {
            return builder.titleText;
        }

        public static boolean isDialog(OptionsPickerBuilder builder) {
            return builder.isDialog;
        }

        public static int getCenterTextColor(OptionsPickerBuilder builder) {
            return builder.centerTextColor;
        }

        public static int getOutsideTextColor(OptionsPickerBuilder builder) {
            return builder.outsideTextColor;
        }

        public static int getBackgroundColor(OptionsPickerBuilder builder) {
            return builder.backgroundColor;
        }

        public static OnOptionsSelectListener getOptionsSelectListener(OptionsPickerBuilder builder) {
            return builder.optionsSelectListener;
        }

        public static float getLineSpacingMultiplier(OptionsPickerBuilder builder) {
            return builder.lineSpacingMultiplier;
        }

        public static int getDividerColor(OptionsPickerBuilder builder) {
            return builder.dividerColor;
        }

        public static Typeface getTypeface(OptionsPickerBuilder builder) {
            return builder.typeface;
        }

        public static String getLabel1(OptionsPickerBuilder builder) {
            return builder.label1;
        }

        public static String getLabel2(OptionsPickerBuilder builder) {
            return builder.label2;
        }

        public static String getLabel3(OptionsPickerBuilder builder) {
            return builder.label3;
        }

        public static String getCancelText(OptionsPickerBuilder builder) {
            return builder.cancelText;
        }

        /**
         * Called twice in the constructor, once for the base class and once for initView.
         */
        public static Context getContext(OptionsPickerBuilder builder) {
            return builder.context;
        }

        public static int getLayoutResId(OptionsPickerBuilder builder) {
            return builder.layoutResId;
        }

        public static int getTextXOffsetFirst(OptionsPickerBuilder builder) {
            return builder.textXOffsetFirst;
        }

        public static int getTextXOffsetSecond(OptionsPickerBuilder builder) {
            return builder.textXOffsetSecond;
        }

        public static int getTextXOffsetThird(OptionsPickerBuilder builder) {
            return builder.textXOffsetThird;
        }

        /**
         * The cyclic accessors read the Enabled fields that setCyclic writes.
         */
        public static boolean isCyclicSecond(OptionsPickerBuilder builder) {
            return builder.cyclicSecondEnabled;
        }

        public static boolean isCenterLabel(OptionsPickerBuilder builder) {
            return builder.isCenterLabel;
        }

        public static boolean isLinkage(OptionsPickerBuilder builder) {
            return builder.isLinkage;
        }

        public static boolean isLabelVisible(OptionsPickerBuilder builder) {
            return builder.isLabelVisible;
        }

        public static int getTitleColor(OptionsPickerBuilder builder) {
            return builder.titleColor;
        }

        public static boolean isCyclicThird(OptionsPickerBuilder builder) {
            return builder.cyclicThirdEnabled;
        }

        public static boolean isCyclicFirst(OptionsPickerBuilder builder) {
            return builder.cyclicFirstEnabled;
        }

        public static int getSubmitColor(OptionsPickerBuilder builder) {
            return builder.submitColor;
        }

        public static int getContentTextSize(OptionsPickerBuilder builder) {
            return builder.contentTextSize;
        }

        public static int getButtonTextSize(OptionsPickerBuilder builder) {
            return builder.buttonTextSize;
        }

        public static String getSubmitText(OptionsPickerBuilder builder) {
            return builder.submitText;
        }

        public static int getCancelColor(OptionsPickerBuilder builder) {
            return builder.cancelColor;
        }
    }
}
