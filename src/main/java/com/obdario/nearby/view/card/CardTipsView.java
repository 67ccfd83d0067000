/*
 * Inflates a card layout into this RelativeLayout and fills its title, subtitle and tips text from
 * a CardTipsData, picking the left or right set of fields by a type string. Type "1" hides the
 * image, shows the button and sets its text. Any other type shows the image, hides the button and
 * removes the touch listener on the rl_root view. Child views are looked up once at construction.
 * After that, bindData stores the type and data and refreshes the views.
 */
package com.obdario.nearby.view.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.nearby.model.bean.CardTipsData;

public class CardTipsView extends RelativeLayout {
    /**
     * Compared with equals in updateViews; only this value gets the button layout, so typeRight or
     * any other string falls to the image layout.
     */
    public static String typeLeft = "1";
    public static String typeRight = "2";

    public ImageView imageView;
    public TextView titleView;
    public TextView subTitleView;
    public TextView tipsView;

    public TextView buttonView;


    /**
     * Replaced on every bindData call; read only by updateViews.
     */
    public String type = typeRight;

    public CardTipsData data = null;

    public CardTipsView(Context context) {
        this(context, null);
    }

    public CardTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    /**
     * Inflating with this as the root attaches the layout's children directly to this view, so the
     * findViewById lookups below must run after the inflate.
     */
    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_card_tips, this);

        imageView = findViewById(R.id.iv_img);
        titleView = findViewById(R.id.tv_title);
        subTitleView = findViewById(R.id.tv_sub_title);
        tipsView = findViewById(R.id.tv_tips);

        buttonView = findViewById(R.id.tv_btn);
    }

    /**
     * Type and data are stored even when data is null, but the views are then left showing
     * whatever they showed before.
     */
    public void bindData(String type, CardTipsData data) {
        this.type = type;
        this.data = data;

        if (null == data) {
            return;
        }

        updateViews();
    }

    /**
     * Dereferences data without a check, so a direct call while data is null throws
     * NullPointerException.
     */
    public final void updateViews() {
        if (typeLeft.equals(type)) {
            imageView.setVisibility(View.GONE);
            buttonView.setVisibility(View.VISIBLE);
            buttonView.setText(data.getLeft_button());
            titleView.setText(data.getLeft_title());
            subTitleView.setText(data.getLeft_sub_title());
            tipsView.setText(data.getLeft_tips());
        } else {
            imageView.setVisibility(View.VISIBLE);
            buttonView.setVisibility(View.GONE);
            titleView.setText(data.getRight_title());
            subTitleView.setText(data.getRight_sub_title());
            tipsView.setText(data.getRight_tips());

            findViewById(R.id.rl_root).setOnTouchListener(null);
        }
    }
}
