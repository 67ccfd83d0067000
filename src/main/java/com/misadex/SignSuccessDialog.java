/*
 * Dialog shown after a successful sign-in, filled from the popup info of a SignSuccessResultBean.
 * The constructor inflates the layout and finds the views, and onCreate sets the content before
 * bindData stores popupInfo for later clicks. onClick opens the popup's tag or next_tag through
 * BeautyConfigLoader.handleUrl and then reports index 0 or 1 to actionListener.
 * handleCalendarResult handles the return from the calendar step.
 */
package com.misadex;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.makx.liv.R;
import com.obdario.daily.data.SignPopupInfoBean;
import com.obdario.daily.data.SignSuccessResultBean;

public class SignSuccessDialog extends BaseDialog {

    public ImageView closeView, imageView, tagIconView;
    public TextView titleView,descView,signView, extraTaskView;
    public LinearLayout signContainer;
    public SignSuccessResultBean signResult;
    public SignPopupInfoBean popupInfo;
    public OnCloseListener closeListener;
    /**
     * Set by setSource; the value "tasklist" stops native_tasklist links from being opened from
     * that page.
     */
    public String source = "";

    public SignSuccessDialog(@NonNull Context context, SignSuccessResultBean signSuccessResultBean) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }
        contentView =  LayoutInflater.from(context).inflate(R.layout.dialog_sign_success, null);
        signResult = signSuccessResultBean;
        initViews();
    }

    public void initViews() {
        imageView = contentView.findViewById(com.kwad.sdk.R.id.image);
        titleView = contentView.findViewById(R.id.textTitle);
        descView = contentView.findViewById(R.id.textViewDesc);
        signView = contentView.findViewById(R.id.textViewSign);
        extraTaskView = contentView.findViewById(R.id.tvExtraTask);
        tagIconView = contentView.findViewById(R.id.ivBtnIcon);
        signContainer = contentView.findViewById(R.id.llSignContainer);
        closeView = contentView.findViewById(R.id.imageClose);
        // The dialog itself handles these two clicks in onClick; the close icon only dismisses.
        signContainer.setOnClickListener(this);
        extraTaskView.setOnClickListener(this);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public final void bindData(){
        // Without a result or popup info nothing is bound and popupInfo stays null, so
        // handleCalendarResult returns early and onClick opens no link.
        if(signResult == null){
            return;
        }
        popupInfo = signResult.getPopup_info();
        if(popupInfo == null){
            return;
        }
        ImageLoaderManager.getInstance().displayWithPlaceholder(getContext(),popupInfo.getImg_url_o(), imageView, -1);
        titleView.setText(popupInfo.getMessage());
        if (StringUtils2.isNotEmpty(popupInfo.getDouble_desc())) {
            descView.setText(Html.fromHtml(popupInfo.getDouble_desc()));
        }
        signView.setText(popupInfo.getTag_text());
        ImageLoaderManager.getInstance().displayWithPlaceholder(getContext(),popupInfo.getTag_text_icon(), tagIconView, -1);
        // The icon is hidden when its URL is empty, though its load was already requested.
        tagIconView.setVisibility(StringUtils.isEmpty(popupInfo.getTag_text_icon())?View.GONE:View.VISIBLE);
        // No else branch hides extraTaskView, so it keeps its layout visibility when next_tag_text
        // is empty.
        if (StringUtils2.isNotEmpty(popupInfo.getNext_tag_text())) {
            extraTaskView.setVisibility(View.VISIBLE);
            extraTaskView.setText(popupInfo.getNext_tag_text());
        }
    }

    /**
     * 打开日历返回
     */
    public void handleCalendarResult(ObjectCallback callback){
        // If the extra task text is showing, it is hidden and the dialog stays open. Otherwise,
        // when the main tag is the open_calendar link, the callback receives true and the dialog
        // closes. Any other tag does nothing.
        if(popupInfo == null || extraTaskView == null){
            return;
        }
        if(StringUtils2.isNotEmpty(popupInfo.getNext_tag_text()) && extraTaskView.getVisibility() == View.VISIBLE){
            extraTaskView.setVisibility(View.GONE);
        }else if("exampleapp://open_calendar".equals(popupInfo.getTag())){
            if( null != callback ){
                callback.accept(true);
            }
            dismiss();
        }
    }

    /**
     * 设置用于打开弹窗页面来源
     * @param source 来源标签，约定tasklist-任务列表页面调用
     */
    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llSignContainer) {
            // The dialog closes unless the tag starts with the open_calendar or video_ad link, so
            // those two flows keep it open.
            if (context == null || popupInfo == null || !StringUtils2.nullToEmpty(popupInfo.getTag()).startsWith("exampleapp://open_calendar") && !StringUtils2.nullToEmpty(popupInfo.getTag()).startsWith("exampleapp://video_ad")) {//不是打开日历或视频广告，点击，关闭弹窗
                dismiss();
            }
            if (context != null && popupInfo != null && StringUtils2.isNotEmpty(popupInfo.getTag())&& (!popupInfo.getTag().startsWith("exampleapp://native_tasklist")||!"tasklist".equals(StringUtils2.nullToEmpty(source)))) {
                BeautyConfigLoader.handleUrl(popupInfo.getTag(),context);
            }
            // closeListener runs only when tag_close is "1" and the tag is not an open_calendar
            // link.
            if (context == null || popupInfo == null || !StringUtils2.nullToEmpty(popupInfo.getTag()).startsWith("exampleapp://open_calendar")) {
                if(popupInfo != null && "1".equals(popupInfo.getTag_close())){
                    if(closeListener != null){
                        closeListener.onClose();
                    }
                }
            }
            // Both branches notify actionListener, with 0 for the sign button and 1 for the extra
            // task, even when popupInfo is null.
            if(actionListener != null){
                actionListener.onConfirm(0,popupInfo);
            }
        }else if (v.getId() == R.id.tvExtraTask) {
            // The same rule is applied to next_tag, except that only open_calendar keeps the
            // dialog open.
            if(context == null || popupInfo == null || !StringUtils2.nullToEmpty(popupInfo.getNext_tag()).startsWith("exampleapp://open_calendar")){ //不是打开日历，点击，关闭弹窗
                dismiss();
            }
            if(context != null && popupInfo != null && StringUtils2.isNotEmpty(popupInfo.getNext_tag()) &&(!popupInfo.getNext_tag().startsWith("exampleapp://native_tasklist")||!"tasklist".equals(StringUtils2.nullToEmpty(source)))){
                BeautyConfigLoader.handleUrl(popupInfo.getNext_tag(),context);
            }
            if(actionListener != null){
                actionListener.onConfirm(1,popupInfo);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView,new ViewGroup.LayoutParams(getScreenWidth() , ViewGroup.LayoutParams.MATCH_PARENT));
        bindData();
    }

    public void setOnNotifyListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public interface OnCloseListener {
        void onClose();
    }
}
