/*
 * Options picker with up to three wheels, configured entirely through OptionsPickerBuilder. The
 * builder gathers settings with chaining setters. build() passes it to the constructor, which
 * copies each value through the builder's static getters and then calls initViews. initViews
 * either inflates layoutRes and wires the default top bar (submit, cancel, title) or hands the
 * inflated view to customListener. In both cases it then wraps the optionspicker LinearLayout in a
 * PickerController and applies the wheel settings. setPicker and setPickerNoLinkage load data and
 * reselect the start options. A button click reports the selected indices on submit, and every
 * click dismisses.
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

import com.bigkoo.pickerview.lib.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView implements View.OnClickListener {
    public Button cancelButton;
    /**
     * A value of 0 means unset, and initViews then uses the base's buttonTextColor.
     */
    public int cancelColor;
    public String cancelText;
    public int contentBgColor;
    public CustomLayoutHandler customListener;
    public int currentOption1;
    public int currentOption2;
    public int currentOption3;
    public int dividerColor;
    public WheelView.DividerType dividerType;
    /**
     * Holds the builder's isCenterLabelEnabled (default true). initViews passes it to both
     * setDialogOutsideCancelable and setOutsideCancelable.
     */
    public boolean isCenterLabel;
    /**
     * The default true is replaced by the builder's isCyclic in the constructor. The value goes to
     * setCyclicEnabled.
     */
    public boolean isCyclic = true;
    public boolean isCyclic1;
    public boolean isCyclic2;
    public boolean isCyclic3;
    /**
     * Holds the builder's isCenterLabel flag and is what isDialog returns.
     */
    public boolean isDialogMode;
    /**
     * Holds the builder's isCancelable (default true) and is passed to setDividerVisible.
     */
    public boolean isDividerVisible;
    public boolean isTextGradient;
    public Typeface itemTypeface;
    /**
     * Holds the builder's itemsTextSize (default 18) and is passed to setTextContentSize.
     */
    public int itemsVisibleCount;
    public int itemTextColor;
    public int itemTextSize;
    public Typeface labelTypeFace;
    public String labelText1;
    public String labelText2;
    public String labelText3;
    public int layoutRes;
    public float lineSpacingMultiplier = 1.6F;
    public OnOptionsSelectListener onOptionsSelectListener;
    public int subButtonSize;
    public Button submitButton;
    public int submitColor;
    public String submitText;
    public RelativeLayout topBar;
    public int topBarColor;
    public int textGravity;
    public int textXOffset;
    /**
     * A value of 0 means unset, and initViews then falls back to the base's
     * defaultBackgroundColor.
     */
    public int backgroundColor;
    public String titleText;
    public int titleColor;
    /**
     * Stays null when a custom layout handler is used, because only the default branch looks it
     * up.
     */
    public TextView titleView;
    public int titleTextSize;
    /**
     * Null until initViews creates it. Every method that loads data or reads selections relies on
     * it being set.
     */
    public PickerController<T> wheelOptions;

    /**
     * Called only from returnData, with the three wheel indices and the base's clickView.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int i, int i2, int i3, View view);
    }

    /**
     * Every field is copied before initViews, because initViews reads these fields rather than the
     * builder. decorView is assigned on the base before initViews runs.
     */
    public OptionsPickerView(OptionsPickerBuilder builder) {
        super(OptionsPickerBuilder.getContext(builder));
        this.onOptionsSelectListener = OptionsPickerBuilder.getOnOptionsSelectListener(builder);
        this.submitText = OptionsPickerBuilder.getSubmitText(builder);
        this.cancelText = OptionsPickerBuilder.getCancelText(builder);
        this.titleText = OptionsPickerBuilder.getTitleText(builder);
        this.submitColor = OptionsPickerBuilder.getSubmitColor(builder);
        this.cancelColor = OptionsPickerBuilder.getCancelColor(builder);
        this.titleColor = OptionsPickerBuilder.getTitleColor(builder);
        this.backgroundColor = OptionsPickerBuilder.getBackgroundColor(builder);
        this.topBarColor = OptionsPickerBuilder.getTopBarColor(builder);
        this.subButtonSize = OptionsPickerBuilder.getSubmitSize(builder);
        this.titleTextSize = OptionsPickerBuilder.getTitleSize(builder);
        this.itemsVisibleCount = OptionsPickerBuilder.getItemsTextSize(builder);
        this.labelTypeFace = OptionsPickerBuilder.getTypeface(builder);
        this.isCyclic1 = OptionsPickerBuilder.isCyclic1(builder);
        this.isCyclic2 = OptionsPickerBuilder.isCyclic2(builder);
        this.isCyclic3 = OptionsPickerBuilder.isCyclic3(builder);
        this.isCenterLabel = OptionsPickerBuilder.isCenterLabelEnabled(builder);
        this.isTextGradient = OptionsPickerBuilder.isTextGradient(builder);
        this.isDividerVisible = OptionsPickerBuilder.isCancelable(builder);
        this.labelText1 = OptionsPickerBuilder.getLabelText1(builder);
        this.labelText2 = OptionsPickerBuilder.getLabelText2(builder);
        this.labelText3 = OptionsPickerBuilder.getLabelText3(builder);
        this.itemTypeface = OptionsPickerBuilder.getItemTypeface(builder);
        this.currentOption1 = OptionsPickerBuilder.getCurrentOption1(builder);
        this.currentOption2 = OptionsPickerBuilder.getCurrentOption2(builder);
        this.currentOption3 = OptionsPickerBuilder.getCurrentOption3(builder);
        this.isCyclic = OptionsPickerBuilder.isCyclic(builder);
        this.textXOffset = OptionsPickerBuilder.getTextXOffset(builder);
        this.dividerColor = OptionsPickerBuilder.getDividerColor(builder);
        this.textGravity = OptionsPickerBuilder.getTextGravity(builder);
        this.itemTextSize = OptionsPickerBuilder.getItemTextSize(builder);
        this.itemTextColor = OptionsPickerBuilder.getItemTextColor(builder);
        this.lineSpacingMultiplier = OptionsPickerBuilder.getLineSpacingMultiplier(builder);
        this.customListener = OptionsPickerBuilder.getCustomListener(builder);
        this.layoutRes = OptionsPickerBuilder.getLayoutRes(builder);
        this.isDialogMode = OptionsPickerBuilder.isCenterLabel(builder);
        this.dividerType = OptionsPickerBuilder.getDividerType(builder);
        this.contentBgColor = OptionsPickerBuilder.getContentBgColor(builder);
        // decorView has no static getter, so it is read straight from the builder field.
        super.decorView = builder.decorView;
        initViews(OptionsPickerBuilder.getContext(builder));
    }

    /**
     * Applies currentOption1 to currentOption3 to the wheels and does nothing while wheelOptions
     * is null. Both data-loading methods call it after handing data to the controller.
     */
    public final void applyCurrentItems() {
        PickerController<T> pickerController = this.wheelOptions;
        if (pickerController != null) {
            pickerController.setCurrentItems(this.currentOption1, this.currentOption2, this.currentOption3);
        }
    }

    /**
     * Order matters here. The base container is set up first, then either the default or the
     * custom layout is inflated into contentContainer. Only after that can optionspicker be found
     * and the PickerController be built on it.
     */
    public final void initViews(Context context) {
        setDialogOutsideCancelable(this.isCenterLabel);
        initContainer(this.contentBgColor);
        init();
        initEvents();
        if (this.customListener == null) {
            // The default layout must contain tvTitle, rv_topbar, btnSubmit and btnCancel. If any
            // is missing, the lookups return null and the calls below throw.
            LayoutInflater.from(context).inflate(this.layoutRes, contentContainer);
            this.titleView = (TextView) findViewById(com.makx.liv.R.id.tvTitle);
            this.topBar = (RelativeLayout) findViewById(com.makx.liv.R.id.rv_topbar);
            this.submitButton = (Button) findViewById(com.makx.liv.R.id.btnSubmit);
            this.cancelButton = (Button) findViewById(com.makx.liv.R.id.btnCancel);
            // onClick compares against these exact tags, so renaming them would stop submit from
            // returning data.
            this.submitButton.setTag("submit");
            this.cancelButton.setTag("cancel");
            this.submitButton.setOnClickListener(this);
            this.cancelButton.setOnClickListener(this);
            // A null or empty text falls back to the string resource. For example, a null
            // submitText shows pickerview_submit.
            this.submitButton.setText(TextUtils.isEmpty(this.submitText) ? context.getResources().getString(com.makx.liv.R.string.pickerview_submit) : this.submitText);
            this.cancelButton.setText(TextUtils.isEmpty(this.cancelText) ? context.getResources().getString(com.makx.liv.R.string.pickerview_cancel) : this.cancelText);
            // Shows an empty title when titleText is null or empty. The setText call further down
            // overwrites this with the raw titleText.
            this.titleView.setText(TextUtils.isEmpty(this.titleText) ? "" : this.titleText);
            Button button = this.submitButton;
            int i = this.submitColor;
            // Each color below treats 0 as unset. For example, a submitColor of 0 uses
            // buttonTextColor, while any nonzero ARGB value is applied as given.
            if (i == 0) {
                i = buttonTextColor;
            }
            button.setTextColor(i);
            Button button2 = this.cancelButton;
            int i2 = this.cancelColor;
            if (i2 == 0) {
                i2 = buttonTextColor;
            }
            button2.setTextColor(i2);
            TextView textView = this.titleView;
            int i3 = this.titleColor;
            if (i3 == 0) {
                i3 = titleTextColor;
            }
            textView.setTextColor(i3);
            RelativeLayout relativeLayout = this.topBar;
            int i4 = this.topBarColor;
            if (i4 == 0) {
                i4 = topBarBackgroundColor;
            }
            relativeLayout.setBackgroundColor(i4);
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the builder defaults give 17sp buttons and
            // an 18sp title.
            this.submitButton.setTextSize(2, this.subButtonSize);
            this.cancelButton.setTextSize(2, this.subButtonSize);
            this.titleView.setTextSize(2, this.titleTextSize);
            this.titleView.setText(this.titleText);
            Typeface typeface = this.labelTypeFace;
            // labelTypeFace is applied only to the two buttons. The title keeps its layout
            // typeface.
            if (typeface != null) {
                this.submitButton.setTypeface(typeface);
                this.cancelButton.setTypeface(this.labelTypeFace);
            }
        } else {
            // The handler receives the inflated root and wires it itself. The default branch's
            // fields stay null, but the layout must still contain an optionspicker LinearLayout,
            // because that is looked up next in both branches.
            this.customListener.customLayout(LayoutInflater.from(context).inflate(this.layoutRes, contentContainer));
        }
        LinearLayout linearLayout = (LinearLayout) findViewById(com.makx.liv.R.id.optionspicker);
        // A value of 0 uses the base's defaultBackgroundColor. For example, with backgroundColor
        // 0xFFFFFFFF the panel turns white.
        linearLayout.setBackgroundColor(this.backgroundColor == 0 ? super.defaultBackgroundColor : this.backgroundColor);
        // Each initViews call makes a new controller, which replaces any earlier one and the data
        // it held.
        PickerController<T> pickerController = new PickerController<>(linearLayout, this.isTextGradient);
        this.wheelOptions = pickerController;
        pickerController.setTextContentSize(this.itemsVisibleCount);
        this.wheelOptions.setLabels(this.labelText1, this.labelText2, this.labelText3);
        this.wheelOptions.setCyclic(this.isCyclic1, this.isCyclic2, this.isCyclic3);
        this.wheelOptions.setTypeface(this.itemTypeface);
        this.wheelOptions.setCyclicEnabled(this.isCyclic);
        // The same isCenterLabel flag passed to setDialogOutsideCancelable at the start is applied
        // again here.
        setOutsideCancelable(this.isCenterLabel);
        TextView textView2 = this.titleView;
        // The null check covers the custom-layout branch, where titleView is never looked up.
        if (textView2 != null) {
            textView2.setText(this.titleText);
        }
        this.wheelOptions.setTextGravity(this.textGravity);
        int i5 = this.itemTextSize;
        // An item text size or color of 0 skips the call, leaving the controller's own value in
        // place.
        if (i5 != 0) {
            this.wheelOptions.setItemTextSize(i5);
        }
        this.wheelOptions.setDividerType(this.dividerType);
        int i6 = this.itemTextColor;
        if (i6 != 0) {
            this.wheelOptions.setItemTextColor(i6);
        }
        this.wheelOptions.setLineSpacingMultiplier(this.lineSpacingMultiplier);
        this.wheelOptions.setDividerColor(this.dividerColor);
        this.wheelOptions.setTextXOffset(this.textXOffset);
        this.wheelOptions.setDividerVisible(this.isDividerVisible);
    }

    /**
     * Two linked levels only: passing null as the third list leaves no third level of data.
     */
    public void setPicker(List<T> list, List<List<T>> list2) {
        setPicker(list, list2, null);
    }

    /**
     * Must run after construction so that wheelOptions exists. The current options are applied
     * after the data, because the wheels need their items before an index can be selected.
     */
    public void setPicker(List<T> list, List<List<T>> list2, List<List<List<T>>> list3) {
        this.wheelOptions.setPicker(list, list2, list3);
        applyCurrentItems();
    }

    @Override
    public boolean isDialog() {
        return this.isDialogMode;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (((String) view.getTag()).equals("submit")) {
            // Data is returned before dismiss, so the listener sees the wheel positions at the
            // moment of the click.
            returnData();
        }
        dismiss();
    }

    /**
     * Without a listener nothing is reported. Otherwise the selection array is read by indices 0
     * to 2, one per wheel.
     */
    public void returnData() {
        if (this.onOptionsSelectListener != null) {
            int[] l = this.wheelOptions.getCurrentItems();
            this.onOptionsSelectListener.onOptionsSelect(l[0], l[1], l[2], clickView);
        }
    }

    /**
     * Loads three independent lists, so moving one wheel does not change the items in the others.
     * The start indices are applied afterwards, as in setPicker.
     */
    public void setPickerNoLinkage(List<T> list, List<T> list2, List<T> list3) {
        this.wheelOptions.setNPicker(list, list2, list3);
        applyCurrentItems();
    }

    /**
     * Collects picker settings with chainable setters, and the view reads them through the static
     * getters. Ints left at 0 (colors, item text size) count as unset, and the defaults declared
     * below apply otherwise.
     */
    public static class OptionsPickerBuilder {
        public Typeface typeface;
        public ViewGroup decorView;
        public WheelView.DividerType dividerType;
        public CustomLayoutHandler customListener;
        public String submitText;
        public int submitColor;
        public Typeface itemTypeface;
        public String cancelText;
        public int cancelColor;
        public String titleText;
        public int titleColor;
        public String labelText1;
        public boolean isCenterLabel;
        public int backgroundColor;
        public String labelText2;
        public int topBarColor;
        public String labelText3;
        public int dividerColor;
        public int textXOffset;
        public int textGravity;
        public int itemTextSize;
        public int itemTextColor;
        public int contentBgColor;
        public int currentOption1;
        public int currentOption2;
        public int currentOption3;
        /**
         * Default layout, which supplies the ids initViews looks up.
         */
        public int layoutRes = com.makx.liv.R.layout.pickerview_options;
        /**
         * Sizes are in sp: 17 for the buttons, 18 for the title and 18 for itemsTextSize.
         */
        public int submitSize = 17;
        public int titleSize = 18;
        public int itemsTextSize = 18;
        public boolean isCenterLabelEnabled = true;
        public boolean isTextGradient = true;
        public boolean isCancelable = true;
        public float lineSpacingMultiplier = 1.6F;
        public boolean isCyclic1 = false;
        public boolean isCyclic2 = false;
        public boolean isCyclic3 = false;
        public boolean isCyclic = true;
        public Context context;
        public OnOptionsSelectListener onOptionsSelectListener;

        public OptionsPickerBuilder(Context context, OnOptionsSelectListener onOptionsSelectListener) {
            this.context = context;
            this.onOptionsSelectListener = onOptionsSelectListener;
        }

        public static int getItemTextColor(OptionsPickerBuilder optionsPickerBuilder) {
            return optionsPickerBuilder.itemTextColor;
        }

        public static float getLineSpacingMultiplier(OptionsPickerBuilder optionsPickerBuilder) {
            return optionsPickerBuilder.lineSpacingMultiplier;
        }

        public static CustomLayoutHandler getCustomListener(OptionsPickerBuilder optionsPickerBuilder) {
            return optionsPickerBuilder.customListener;
        }

        public static int getLayoutRes(OptionsPickerBuilder optionsPickerBuilder) {
            return optionsPickerBuilder.layoutRes;
        }

        public static boolean isCenterLabel(OptionsPickerBuilder optionsPickerBuilder) {
            return optionsPickerBuilder.isCenterLabel;
        }

        public static WheelView.DividerType getDividerType(OptionsPickerBuilder optionsPickerBuilder) {
            return optionsPickerBuilder.dividerType;
        }

        public static int getContentBgColor(OptionsPickerBuilder optionsPickerBuilder) {
            return optionsPickerBuilder.contentBgColor;
        }

        public static String getTitleText(OptionsPickerBuilder optionsPickerBuilder) {
            return optionsPickerBuilder.titleText;
        }

        public static int getSubmitColor(OptionsPickerBuilder optionsPickerBuilder) {
            return optionsPickerBuilder.submitColor;
        }

        public static int getCancelColor(OptionsPickerBuilder optionsPickerBuilder) {
            return optionsPickerBuilder.cancelColor;
        }

        public static int getTitleColor(OptionsPickerBuilder optionsPickerBuilder) {
            return optionsPickerBuilder.titleColor;
        }

        public static int getBackgroundColor(OptionsPickerBuilder optionsPickerBuilder) {
            return optionsPickerBuilder.backgroundColor;
        }

        public static int getTopBarColor(OptionsPickerBuilder optionsPickerBuilder) {
            return optionsPickerBuilder.topBarColor;
        }

        public static Context getContext(OptionsPickerBuilder optionsPickerBuilder) {
            return optionsPickerBuilder.context;
        }

        public static OnOptionsSelectListener getOnOptionsSelectListener(OptionsPickerBuilder optionsPickerBuilder) {
            return optionsPickerBuilder.onOptionsSelectListener;
        }

        public static int getSubmitSize(OptionsPickerBuilder optionsPickerBuilder) {
            return optionsPickerBuilder.submitSize;
        }

        public static int getTitleSize(OptionsPickerBuilder optionsPickerBuilder) {
            return optionsPickerBuilder.titleSize;
        }

        public static int getItemsTextSize(OptionsPickerBuilder optionsPickerBuilder) {
            return optionsPickerBuilder.itemsTextSize;
        }

        public static Typeface getTypeface(OptionsPickerBuilder optionsPickerBuilder) {
            return optionsPickerBuilder.typeface;
        }

        public static boolean isCyclic1(OptionsPickerBuilder optionsPickerBuilder) {
            return optionsPickerBuilder.isCyclic1;
        }

        public static boolean isCyclic2(OptionsPickerBuilder optionsPickerBuilder) {
            return optionsPickerBuilder.isCyclic2;
        }

        public static boolean isCyclic3(OptionsPickerBuilder optionsPickerBuilder) {
            return optionsPickerBuilder.isCyclic3;
        }

        public static boolean isCenterLabelEnabled(OptionsPickerBuilder optionsPickerBuilder) {
            return optionsPickerBuilder.isCenterLabelEnabled;
        }

        public static boolean isTextGradient(OptionsPickerBuilder optionsPickerBuilder) {
            return optionsPickerBuilder.isTextGradient;
        }

        public static boolean isCancelable(OptionsPickerBuilder optionsPickerBuilder) {
            return optionsPickerBuilder.isCancelable;
        }

        public static String getSubmitText(OptionsPickerBuilder optionsPickerBuilder) {
            return optionsPickerBuilder.submitText;
        }

        public static String getLabelText1(OptionsPickerBuilder optionsPickerBuilder) {
            return optionsPickerBuilder.labelText1;
        }

        public static String getLabelText2(OptionsPickerBuilder optionsPickerBuilder) {
            return optionsPickerBuilder.labelText2;
        }

        public static String getLabelText3(OptionsPickerBuilder optionsPickerBuilder) {
            return optionsPickerBuilder.labelText3;
        }

        public static Typeface getItemTypeface(OptionsPickerBuilder optionsPickerBuilder) {
            return optionsPickerBuilder.itemTypeface;
        }

        public static int getCurrentOption1(OptionsPickerBuilder optionsPickerBuilder) {
            return optionsPickerBuilder.currentOption1;
        }

        public static int getCurrentOption2(OptionsPickerBuilder optionsPickerBuilder) {
            return optionsPickerBuilder.currentOption2;
        }

        public static int getCurrentOption3(OptionsPickerBuilder optionsPickerBuilder) {
            return optionsPickerBuilder.currentOption3;
        }

        public static boolean isCyclic(OptionsPickerBuilder optionsPickerBuilder) {
            return optionsPickerBuilder.isCyclic;
        }

        public static int getTextXOffset(OptionsPickerBuilder optionsPickerBuilder) {
            return optionsPickerBuilder.textXOffset;
        }

        public static int getDividerColor(OptionsPickerBuilder optionsPickerBuilder) {
            return optionsPickerBuilder.dividerColor;
        }

        public static String getCancelText(OptionsPickerBuilder optionsPickerBuilder) {
            return optionsPickerBuilder.cancelText;
        }

        public static int getTextGravity(OptionsPickerBuilder optionsPickerBuilder) {
            return optionsPickerBuilder.textGravity;
        }

        public static int getItemTextSize(OptionsPickerBuilder optionsPickerBuilder) {
            return optionsPickerBuilder.itemTextSize;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView<>(this);
        }

        /**
         * The view reads this flag into isDividerVisible and passes it to setDividerVisible.
         */
        public OptionsPickerBuilder setCancelable(boolean z) {
            this.isCancelable = z;
            return this;
        }

        /**
         * The view reads this flag into isDialogMode, which isDialog returns.
         */
        public OptionsPickerBuilder setCenterLabel(boolean z) {
            this.isCenterLabel = z;
            return this;
        }

        /**
         * Passing 0 keeps the default background color.
         */
        public OptionsPickerBuilder setBackgroundColor(int i) {
            this.backgroundColor = i;
            return this;
        }

        public OptionsPickerBuilder setCancelColor(int i) {
            this.cancelColor = i;
            return this;
        }

        public OptionsPickerBuilder setCancelText(String str) {
            this.cancelText = str;
            return this;
        }

        /**
         * The view passes this value to setTextContentSize, not setItemTextSize.
         */
        public OptionsPickerBuilder setItemsTextSize(int i) {
            this.itemsTextSize = i;
            return this;
        }

        /**
         * Sets the per-wheel cyclic flags, which are applied through setCyclic on the controller.
         */
        public OptionsPickerBuilder setCyclic(boolean z, boolean z2, boolean z3) {
            this.isCyclic1 = z;
            this.isCyclic2 = z2;
            this.isCyclic3 = z3;
            return this;
        }

        public OptionsPickerBuilder setDecorView(ViewGroup viewGroup) {
            this.decorView = viewGroup;
            return this;
        }

        /**
         * Returns void, so it ends a setter chain instead of continuing it.
         */
        public void setCyclic(boolean z) {
            this.isCyclic = z;
        }

        /**
         * Drives the view's outside-cancel behaviour through isCenterLabel.
         */
        public OptionsPickerBuilder setCenterLabelEnabled(boolean z) {
            this.isCenterLabelEnabled = z;
            return this;
        }

        /**
         * These indices are applied by applyCurrentItems after each data load, not at build time.
         */
        public OptionsPickerBuilder setCurrentOptions(int i, int i2, int i3) {
            this.currentOption1 = i;
            this.currentOption2 = i2;
            this.currentOption3 = i3;
            return this;
        }

        public OptionsPickerBuilder setSubmitSize(int i) {
            this.submitSize = i;
            return this;
        }

        /**
         * Passing 0 uses the base's buttonTextColor; setCancelColor behaves the same way.
         */
        public OptionsPickerBuilder setSubmitColor(int i) {
            this.submitColor = i;
            return this;
        }

        public OptionsPickerBuilder setSubmitText(String str) {
            this.submitText = str;
            return this;
        }

        /**
         * Passing 0 uses topBarBackgroundColor.
         */
        public OptionsPickerBuilder setTopBarColor(int i) {
            this.topBarColor = i;
            return this;
        }

        public OptionsPickerBuilder setTitleColor(int i) {
            this.titleColor = i;
            return this;
        }
    }
}
