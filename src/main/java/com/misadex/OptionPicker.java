/*
 * Builds and runs a popup wheel picker of up to three columns. OptionPickerBuilder gathers the
 * settings, and build passes it to the constructor. The constructor copies each setting into
 * fields, then calls initView to inflate the layout, wire the buttons and create the WheelOptions
 * controller. Data arrives later through the setPicker family, which hands the lists to the
 * controller and then reapplies the stored selection. A button tap goes to onClick, which reports
 * the wheels' current indices only for the confirm button and then dismisses the popup.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;

import java.util.List;

public class OptionPicker<T> extends PopupPicker implements View.OnClickListener {
    public ImageView closeButton;
    public TextView confirmButton;
    /**
     * setItemsVisibleCount, the setPicker family, setNonLinkedPicker and onSubmit use it without a
     * null check, so they need initView to have run.
     */
    public WheelOptions<T> pickerController;
    public TextView titleView;
    /**
     * This default and the useFontScale one are overwritten by the constructor with the builder's
     * values.
     */
    public float lineSpacing = 1.6F;
    public boolean useFontScale = true;
    public boolean linkage = true;
    public OnOptionSelectListener selectListener;
    public int backgroundColor;
    public int textSize;
    public boolean cyclic1, cyclic2, cyclic3;
    public boolean outsideCancelable;
    public boolean restoreItem;
    public boolean centerLabel;
    public String label1, label2, label3;
    public Typeface typeface;
    public String titleText;
    /**
     * Selection indices pushed to the wheels by notifyPickerChanged. Scrolling does not update
     * them; onSubmit reads the wheels instead.
     */
    public int option1, option2, option3;
    public int textColorCenter;
    public int textColorOut;
    public int dividerColor;
    public int dividerWidth;
    public int itemsVisible;
    public CustomLayoutHandler customLayoutHandler;
    public int layoutResId;
    public boolean dialog;
    public WheelView.DividerType dividerType;
    public int contentPadding;

    public OptionPicker(OptionPickerBuilder builder) {
        super(OptionPickerBuilder.getContext(builder));
        this.selectListener = OptionPickerBuilder.getSelectListener(builder);
        this.backgroundColor = OptionPickerBuilder.getBackgroundColor(builder);
        this.textSize = OptionPickerBuilder.getTextSize(builder);
        this.cyclic1 = OptionPickerBuilder.isCyclic1(builder);
        this.cyclic2 = OptionPickerBuilder.isCyclic2(builder);
        this.cyclic3 = OptionPickerBuilder.isCyclic3(builder);
        this.outsideCancelable = OptionPickerBuilder.isOutsideCancelable(builder);
        this.restoreItem = OptionPickerBuilder.isRestoreItem(builder);
        this.centerLabel = OptionPickerBuilder.isCenterLabel(builder);
        this.label1 = OptionPickerBuilder.getLabel1(builder);
        this.label2 = OptionPickerBuilder.getLabel2(builder);
        this.label3 = OptionPickerBuilder.getLabel3(builder);
        this.typeface = OptionPickerBuilder.getTypeface(builder);
        this.titleText = OptionPickerBuilder.getTitleText(builder);
        this.useFontScale = OptionPickerBuilder.isUseFontScale(builder);
        this.option1 = OptionPickerBuilder.getOption1(builder);
        this.option2 = OptionPickerBuilder.getOption2(builder);
        this.option3 = OptionPickerBuilder.getOption3(builder);
        this.linkage = OptionPickerBuilder.isLinkage(builder);
        this.textColorCenter = OptionPickerBuilder.getTextColorCenter(builder);
        this.textColorOut = OptionPickerBuilder.getTextColorOut(builder);
        this.dividerColor = OptionPickerBuilder.getDividerColor(builder);
        this.dividerWidth = OptionPickerBuilder.getDividerWidth(builder);
        this.itemsVisible = OptionPickerBuilder.getItemsVisible(builder);
        this.lineSpacing = OptionPickerBuilder.getLineSpacing(builder);
        this.customLayoutHandler = OptionPickerBuilder.getCustomLayout(builder);
        this.layoutResId = OptionPickerBuilder.getLayoutResId(builder);
        this.dialog = OptionPickerBuilder.isDialog(builder);
        this.dividerType = OptionPickerBuilder.getDividerType(builder);
        this.contentPadding = OptionPickerBuilder.getContentPadding(builder);
        // Null unless setDecorView was called or create got a non-null window; it is assigned
        // before initView runs.
        super.parentContainer = builder.decorView;
        // Views and controller exist once construction ends, before any data is set.
        this.initView(OptionPickerBuilder.getContext(builder));
    }

    /**
     * Selects the first column's item at index (the other columns at their first item). Safe
     * after construction, because initView always creates pickerController.
     */
    public void setSelectedIndex(int index) {
        // Columns two and three go back to their first item, since with linked data their lists
        // depend on the first column.
        this.option1 = index;
        this.option2 = 0;
        this.option3 = 0;
        notifyPickerChanged();
    }

    /** Shows count rows in the wheels after the picker is built (the builder's setItemsVisible). */
    public void setItemsVisibleCount(int count) {
        this.itemsVisible = count;
        // Unlike initView, which skips a count of 0 to keep the controller's default, this passes
        // any count straight through.
        this.pickerController.setItemsVisible(count);
    }

    public void setPicker(List<T> options1) {
        // Columns two and three get null, giving a one-column picker.
        this.setPickerAll(options1, null, null);
    }

    /** setPickerLinked / setPickerAll under the name the screens call. */
    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPickerLinked(options1, options2);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        setPickerAll(options1, options2, options3);
    }

    /** Shows the picker (showPopup). */
    public void show() {
        showPopup();
    }

    public void setPickerLinked(List<T> options1, List<List<T>> options2) {
        this.setPickerAll(options1, options2, null);
    }

    public void setPickerAll(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        // Selection is reapplied after the data, so indices set earlier take effect now. For
        // example, setSelectOptions(2, 1, 0) followed by a linked setPicker selects the third
        // first-column item and the second item of its list.
        this.pickerController.setPicker(options1, options2, options3);
        this.notifyPickerChanged();
    }

    @Override
    public boolean isDialog() {
        return this.dialog;
    }

    @Override
    public void onClick(View v) {
        // Any view routed here must carry a non-null String tag. Only "submit" reports the
        // selection; every tag, "cancel" included, then dismisses, so the report always comes
        // before dismissal.
        if (((String)v.getTag()).equals("submit")) {
            this.onSubmit();
        }

        this.dismiss();
    }

    public final void notifyPickerChanged() {
        WheelOptions<T> pickerController = this.pickerController;
        // Does nothing while the controller does not exist yet.
        if (pickerController != null) {
            pickerController.setCurrentItems(this.option1, this.option2, this.option3);
        }

    }

    public final void initView(Context context) {
        // The order is fixed: popup setup first, then inflation into the inherited
        // contentContainer, then controller creation. The controller needs the optionspicker view
        // from that layout.
        this.setCancelable(this.outsideCancelable);
        this.init(this.contentPadding);
        this.initAnimations();
        this.onCreated();
        CustomLayoutHandler customLayoutHandler = this.customLayoutHandler;
        // Without a custom handler, the layout must contain tv_confirm, tv_dialog_title and
        // iv_close; the tags set here are what onClick tells apart.
        if (customLayoutHandler == null) {
            LayoutInflater.from(context).inflate(this.layoutResId, this.contentContainer);
            this.confirmButton = (TextView)this.findViewById2(com.makx.liv.R.id.tv_confirm);
            this.titleView = (TextView)this.findViewById2(com.makx.liv.R.id.tv_dialog_title);
            this.closeButton = (ImageView)this.findViewById2(com.makx.liv.R.id.iv_close);
            this.confirmButton.setTag("submit");
            this.closeButton.setTag("cancel");
            this.confirmButton.setOnClickListener(this);
            this.closeButton.setOnClickListener(this);
            this.titleView.setText(StringUtils2.nullToEmpty(this.titleText));
            if (!this.useFontScale) {
                // The unit is dp, so the title is fixed at 17dp whatever the font scale. With font scaling on,
                // the size from the layout is kept.
                this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0F);
            }
        } else {
            // With a handler, wiring the buttons is left to it. inflate is given a root and
            // attaches to it, so the view handed over is contentContainer itself, not the inflated
            // child.
            customLayoutHandler.customLayout(LayoutInflater.from(context).inflate(this.layoutResId, this.contentContainer));
        }

        // Either layout must provide a LinearLayout with the id optionspicker, inside which the
        // wheels are built.
        LinearLayout optionsPickerView = (LinearLayout)this.findViewById2(com.makx.liv.R.id.optionspicker);
        int backgroundColor = this.backgroundColor;
        // A colour of 0 is fully transparent, which is what create sets.
        optionsPickerView.setBackgroundColor(backgroundColor == 0 ? 0 : backgroundColor);
        // restoreItem goes in at creation; every other setting is applied afterwards through
        // setters.
        this.pickerController = new WheelOptions<>(optionsPickerView, this.restoreItem);
        this.pickerController.setTextSize(this.textSize);
        this.pickerController.setLabels(this.label1, this.label2, this.label3);
        this.pickerController.setCyclic(this.cyclic1, this.cyclic2, this.cyclic3);
        this.pickerController.setTypeface(this.typeface);
        this.pickerController.setLinkage(this.linkage);
        this.setOutsideTouchable(this.outsideCancelable);
        this.pickerController.setDividerColor(this.dividerColor);
        int dividerWidth = this.dividerWidth;
        // A zero divider width or item count keeps the controller's default; create sets width 0
        // and 9 visible items.
        if (dividerWidth != 0) {
            this.pickerController.setDividerWidth(dividerWidth);
        }

        this.pickerController.setDividerType(this.dividerType);
        int itemsVisible = this.itemsVisible;
        if (itemsVisible != 0) {
            this.pickerController.setItemsVisible(itemsVisible);
        }

        this.pickerController.setLineSpacingMultiplier(this.lineSpacing);
        this.pickerController.setTextColorOut(this.textColorOut);
        this.pickerController.setTextColorCenter(this.textColorCenter);
        this.pickerController.setCenterLabel(this.centerLabel);
    }

    public void onSubmit() {
        // Without a listener nothing is reported, but onClick still dismisses the popup.
        if (this.selectListener != null) {
            // Needs at least three entries, one per column, read from the wheels at the moment of
            // the tap.
            int[] optionsCurrentItems = this.pickerController.getCurrentItems();
            this.selectListener.onOptionsSelect(optionsCurrentItems[0], optionsCurrentItems[1], optionsCurrentItems[2], this.contentView);
        }

    }

    public void setNonLinkedPicker(List<T> options1, List<T> options2, List<T> options3) {
        // Three independent lists, so moving one wheel does not reload the others; the stored
        // selection is reapplied afterwards.
        this.pickerController.setNonLinkedPicker(options1, options2, options3);
        this.notifyPickerChanged();
    }

    public interface OnOptionSelectListener {
        void onOptionsSelect(int option1, int option2, int option3, View view);
    }

    /**
     * Collects settings through chainable setters; the field initialisers are the defaults when
     * create is not used, such as text size 18.
     */
    public static class OptionPickerBuilder {
        public Typeface typeface;
        public ViewGroup decorView;
        public WheelView.DividerType dividerType;
        public CustomLayoutHandler customLayout;
        public String titleText;
        public int backgroundColor;
        public String label1;
        public String label2;
        public int textColorOut;
        public String label3;
        public boolean dialog;
        public int textColorCenter;
        public int dividerColor;
        public int dividerWidth;
        public int itemsVisible;
        public int contentPadding;
        public int option1;
        public int option2;
        public int option3;
        public int layoutResId = com.makx.liv.R.layout.kxq_dialog_picker_view;
        public int textSize = 18;
        public boolean outsideCancelable = true;
        public boolean restoreItem = true;
        public boolean centerLabel = true;
        public float lineSpacing = 1.6F;
        public boolean useFontScale = true;
        public boolean cyclic1 = false;
        public boolean cyclic2 = false;
        public boolean cyclic3 = false;
        public boolean linkage = true;
        public Context context;
        public OnOptionSelectListener selectListener;

        public OptionPickerBuilder(Context context, OnOptionSelectListener listener) {
            this.context = context;
            this.selectListener = listener;
        }

        /**
         * The static getters are how the OptionPicker constructor reads each setting.
         */
        public static boolean isCyclic2(OptionPickerBuilder builder) {
            return builder.cyclic2;
        }

        public static boolean isCyclic3(OptionPickerBuilder builder) {
            return builder.cyclic3;
        }

        public static boolean isOutsideCancelable(OptionPickerBuilder builder) {
            return builder.outsideCancelable;
        }

        public static boolean isRestoreItem(OptionPickerBuilder builder) {
            return builder.restoreItem;
        }

        public static boolean isCenterLabel(OptionPickerBuilder builder) {
            return builder.centerLabel;
        }

        public static OptionPickerBuilder create(Context context, OnOptionSelectListener listener, Window window) {
            return createWithFontScale(context, listener, window, true);
        }

        // The text size follows the app's font setting only when requested and enabled
        public static OptionPickerBuilder createWithFontScale(Context context, OnOptionSelectListener listener, Window window, boolean useFontScale) {
            // With scaling requested and the app font larger, the size comes from
            // FontScaleManager; otherwise it is 17, replacing the field default of 18.
            int textSize = useFontScale && FontScaleManager.getInstance().isFontLarger() ? FontScaleManager.getInstance().getFontSize() : 17;
            OptionPickerBuilder builder = new OptionPickerBuilder(context, listener);
            builder.setBackgroundColor(0);
            builder.setTextSize(textSize);
            builder.setTextColorCenter(-13421773);
            builder.setTextColorOut(-5789785);
            builder.setDividerColor(16777215);
            builder.setDividerWidth(0);
            // Nine rows and a 2.8 spacing multiplier replace the field defaults of 0 and 1.6.
            builder.setItemsVisible(9);
            builder.setLineSpacing(2.8F);
            builder.setCenterLabel(false);
            builder.setCyclic(false, false, false);
            builder.setOutsideCancelable(true);
            builder.setUseFontScale(useFontScale);
            builder.setDialog(true);
            if (window != null) {
                // The window's android.R.id.content view becomes the picker's parent container.
                builder.setDecorView((ViewGroup)window.getDecorView().findViewById(android.R.id.content));
            }

            return builder;
        }

        public static Context getContext(OptionPickerBuilder builder) {
            return builder.context;
        }

        public static OnOptionSelectListener getSelectListener(OptionPickerBuilder builder) {
            return builder.selectListener;
        }

        public static String getLabel1(OptionPickerBuilder builder) {
            return builder.label1;
        }

        public static String getLabel2(OptionPickerBuilder builder) {
            return builder.label2;
        }

        public static String getLabel3(OptionPickerBuilder builder) {
            return builder.label3;
        }

        public static Typeface getTypeface(OptionPickerBuilder builder) {
            return builder.typeface;
        }

        public static String getTitleText(OptionPickerBuilder builder) {
            return builder.titleText;
        }

        public static boolean isUseFontScale(OptionPickerBuilder builder) {
            return builder.useFontScale;
        }

        public static int getOption1(OptionPickerBuilder builder) {
            return builder.option1;
        }

        public static int getOption2(OptionPickerBuilder builder) {
            return builder.option2;
        }

        public static int getOption3(OptionPickerBuilder builder) {
            return builder.option3;
        }

        public static boolean isLinkage(OptionPickerBuilder builder) {
            return builder.linkage;
        }

        public static int getBackgroundColor(OptionPickerBuilder builder) {
            return builder.backgroundColor;
        }

        public static int getTextColorCenter(OptionPickerBuilder builder) {
            return builder.textColorCenter;
        }

        public static int getTextColorOut(OptionPickerBuilder builder) {
            return builder.textColorOut;
        }

        public static int getDividerColor(OptionPickerBuilder builder) {
            return builder.dividerColor;
        }

        public static int getDividerWidth(OptionPickerBuilder builder) {
            return builder.dividerWidth;
        }

        public static int getItemsVisible(OptionPickerBuilder builder) {
            return builder.itemsVisible;
        }

        public static float getLineSpacing(OptionPickerBuilder builder) {
            return builder.lineSpacing;
        }

        public static CustomLayoutHandler getCustomLayout(OptionPickerBuilder builder) {
            return builder.customLayout;
        }

        public static int getLayoutResId(OptionPickerBuilder builder) {
            return builder.layoutResId;
        }

        public static boolean isDialog(OptionPickerBuilder builder) {
            return builder.dialog;
        }

        public static WheelView.DividerType getDividerType(OptionPickerBuilder builder) {
            return builder.dividerType;
        }

        public static int getTextSize(OptionPickerBuilder builder) {
            return builder.textSize;
        }

        public static int getContentPadding(OptionPickerBuilder builder) {
            return builder.contentPadding;
        }

        public static boolean isCyclic1(OptionPickerBuilder builder) {
            return builder.cyclic1;
        }

        /**
         * Constructs the picker at once, including view inflation and controller creation.
         */
        public OptionPicker build() {
            return new OptionPicker<>(this);
        }

        public OptionPickerBuilder setCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public OptionPickerBuilder setDialog(boolean dialog) {
            this.dialog = dialog;
            return this;
        }

        public OptionPickerBuilder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public OptionPickerBuilder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        /** One-column pickers: only the first wheel loops. */
        public OptionPickerBuilder setCyclic(boolean cyclic) {
            // Columns two and three are set not to loop.
            return setCyclic(cyclic, false, false);
        }

        public OptionPickerBuilder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            this.cyclic1 = cyclic1;
            this.cyclic2 = cyclic2;
            this.cyclic3 = cyclic3;
            return this;
        }

        public OptionPickerBuilder setDecorView(ViewGroup decorView) {
            this.decorView = decorView;
            return this;
        }

        public OptionPickerBuilder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public OptionPickerBuilder setDividerWidth(int dividerWidth) {
            this.dividerWidth = dividerWidth;
            return this;
        }

        public OptionPickerBuilder setUseFontScale(boolean useFontScale) {
            this.useFontScale = useFontScale;
            return this;
        }

        public OptionPickerBuilder setItemsVisible(int itemsVisible) {
            this.itemsVisible = itemsVisible;
            return this;
        }

        public OptionPickerBuilder setLineSpacing(float lineSpacing) {
            this.lineSpacing = lineSpacing;
            return this;
        }

        /**
         * Returns void, so it cannot be chained with the other setters.
         */
        public void setLinkage(boolean linkage) {
            this.linkage = linkage;
        }

        public OptionPickerBuilder setOutsideCancelable(boolean outsideCancelable) {
            this.outsideCancelable = outsideCancelable;
            return this;
        }

        /**
         * Sets only the first column and leaves option2 and option3 as they were, unlike
         * setSelectOptions(int), which resets both to 0.
         */
        public OptionPickerBuilder setSelectOption(int option1) {
            this.option1 = option1;
            return this;
        }

        /** One-column pickers: the first wheel's selected index. */
        public OptionPickerBuilder setSelectOptions(int option1) {
            return setSelectOptions(option1, 0, 0);
        }

        public OptionPickerBuilder setSelectOptions(int option1, int option2, int option3) {
            this.option1 = option1;
            this.option2 = option2;
            this.option3 = option3;
            return this;
        }

        public OptionPickerBuilder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public OptionPickerBuilder setTextColorOut(int textColorOut) {
            this.textColorOut = textColorOut;
            return this;
        }

        public OptionPickerBuilder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }
    }
}
