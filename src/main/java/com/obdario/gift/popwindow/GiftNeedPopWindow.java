package com.obdario.gift.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.misadex.BackgroundTask;
import com.misadex.HttpApi;
import com.misadex.HttpClient;
import com.misadex.ToastUtil2;
import com.misadex.StringUtils;

import com.makx.liv.R;
import com.obdario.chat.entity.Gift;
import com.obdario.common.entity.MsgListCfg;
import com.obdario.control.init.ApplicationBase;

import kotlin.Metadata;

import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0D\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u000b\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u0007\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0011\b\u0016\u0012\b\u0010\u0002\u001a\u0004\u0018\u00010\u0003\u00a2\u0006\u0002\u0010\u0004J\u000e\u0010\u001e\u001a\u00020\u001f2\u0006\u0010 \u001a\u00020!J\u0006\u0010\"\u001a\u00020\u001fR\u001c\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0007\u0010\b\"\u0004\b\t\u0010\nR\u0010\u0010\u000b\u001a\u0004\u0018\u00010\fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\r\u001a\u0004\u0018\u00010\u000eX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u000f\u001a\u0004\u0018\u00010\u000eX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0010\u001a\u0004\u0018\u00010\u0011X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001c\u0010\u0012\u001a\u0004\u0018\u00010\u0013X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0014\u0010\u0015\"\u0004\b\u0016\u0010\u0017R\u001c\u0010\u0018\u001a\u0004\u0018\u00010\u0013X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0019\u0010\u0015\"\u0004\b\u001a\u0010\u0017R\u001c\u0010\u001b\u001a\u0004\u0018\u00010\u0013X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001c\u0010\u0015\"\u0004\b\u001d\u0010\u0017\u00a8\u0006#", d2 = {"Lcom/obdario/gift/popwindow/GiftNeedPopWindow;", "Landroid/widget/PopupWindow;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "gift", "Lcom/obdario/chat/entity/Gift;", "getGift", "()Lcom/obdario/chat/entity/Gift;", "setGift", "(Lcom/obdario/chat/entity/Gift;)V", "mIvArrow", "Landroid/widget/ImageView;", "mText", "Landroid/widget/TextView;", "mTvBnt", "mllLayout", "Landroid/widget/LinearLayout;", "number", "", "getNumber", "()Ljava/lang/String;", "setNumber", "(Ljava/lang/String;)V", "scene", "getScene", "setScene", "userid", "getUserid", "setUserid", "setArrowPosition", "", "position", "", "setInit", "obdario_ailiaov2Release"}, k = 1, mv = {1, 1, 15})
public final class GiftNeedPopWindow extends PopupWindow {
    @Nullable
    public Gift gift;
    public ImageView mIvArrow;
    public TextView mText;
    public TextView mTvBnt;
    public LinearLayout mllLayout;
    @Nullable
    public String number;
    @Nullable
    public String scene;
    @Nullable
    public String userid;

    public GiftNeedPopWindow(@Nullable Context context) {
        super(context);
        setContentView(LayoutInflater.from(context).inflate(R.layout.pop_gift_need, null));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        if (context != null) {
            setBackgroundDrawable(ContextCompat.getDrawable(context, android.R.color.transparent));
        }
        setOutsideTouchable(true);
        setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.mIvArrow = (ImageView) getContentView().findViewById(R.id.iv_arrow);
        this.mText = (TextView) getContentView().findViewById(R.id.text);
        this.mTvBnt = (TextView) getContentView().findViewById(R.id.tv_bnt);
        this.mllLayout = (LinearLayout) getContentView().findViewById(R.id.ll_layout);
    }

    @Nullable
    public final Gift getGift() {
        return this.gift;
    }

    public final void setGift(@Nullable Gift gift2) {
        this.gift = gift2;
    }

    @Nullable
    public final String getNumber() {
        return this.number;
    }

    public final void setNumber(@Nullable String number) {
        this.number = number;
    }

    public final void setScene(@Nullable String scene) {
        this.scene = scene;
    }

    @Nullable
    public final String getScene() {
        return this.scene;
    }

    @Nullable
    public final String getUserid() {
        return this.userid;
    }

    public final void setUserid(@Nullable String userid) {
        this.userid = userid;
    }

    public final void setInit() {
        String pressText;
        String giftName;
        String buttonText;
        MsgListCfg m = ApplicationBase.getMsgListCfg();
        MsgListCfg.GiftLongPressInfo gift_long_press_info = m.getGift_long_press_info();
        TextView textView = this.mText;
        if (textView != null) {
            if (gift_long_press_info == null || (pressText = gift_long_press_info.getLong_press_text()) == null) {
                pressText = "";
            }
            Gift gift2 = this.gift;
            if (gift2 == null || (giftName = gift2.getName()) == null) {
                giftName = "";
            }
            textView.setText(StringUtils.formatText(pressText.replace("{text}", giftName)));
        }
        TextView buttonView = this.mTvBnt;
        if (buttonView != null) {
            if (gift_long_press_info == null || (buttonText = gift_long_press_info.getLong_press_bnt_text()) == null) {
                buttonText = "求礼物";
            }
            buttonView.setText(StringUtils.formatText(buttonText));
            buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Gift gift = GiftNeedPopWindow.this.getGift();
                    if (gift != null) {
                        askForGift("0", GiftNeedPopWindow.this.getUserid(), gift.getId(),
                                GiftNeedPopWindow.this.getNumber(), gift.getPrice(),
                                GiftNeedPopWindow.this.getScene());
                    }
                    GiftNeedPopWindow.this.dismiss();
                }
            });
        }
    }

    /**
     * Asks the receiver for the gift (beg_gift_check); the server's answer text, when it has
     * one, is shown as a toast.
     */
    public static void askForGift(final String isSend, final String userId, final String giftId,
                                  final String num, final String price, final String scene) {
        new BackgroundTask() {
            @Override
            public Object runInBackground(Object[] o) {
                HttpClient.HttpResult result = HttpApi.checkBegGift(isSend, userId, giftId, num, price, scene);
                return result != null && result.success && result.statusCode == 200 ? result.body : null;
            }

            @Override
            public void onPostExecute(Object body) {
                if (body == null) {
                    ToastUtil2.show2("网络异常，请检查网络");
                    return;
                }
                try {
                    String content = new org.json.JSONObject((String) body).optString("content");
                    if (!StringUtils.isEmpty(content)) {
                        ToastUtil2.show2(content);
                    }
                } catch (org.json.JSONException ignored) {
                }
            }
        }.executeTask();
    }

    public final void setArrowPosition(float f) {
        ImageView imageView = this.mIvArrow;
        if (imageView != null) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) layoutParams).horizontalBias = f;
            }
            imageView.setLayoutParams(layoutParams);
        }
    }
}
