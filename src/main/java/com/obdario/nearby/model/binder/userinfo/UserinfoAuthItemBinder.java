/*
 * Draws one certification badge inside the grid built by UserinfoAuthBinder and decides what a tap
 * on it does. onClick reads the CertificationInfo stored as the item's tag and takes the first
 * matching action: open the tag URL, start an invite request, or act on popup_type (fetch
 * verification status, show a notice dialog, show a toast or show a details dialog). The binder
 * keeps the user id set by the outer binder and the context captured at inflation. The dialog
 * methods and the verification request return early while that context is null. The binder is also
 * the ResultCallback7 for the invite request: it toasts the server's content on success and a
 * mapped error message on failure.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.ApiError;
import com.misadex.AppEnv;
import com.misadex.AppLog;
import com.misadex.AuthDetailsDialog;
import com.misadex.AuthenticationDialog;
import com.misadex.AuthenticationTask;
import com.misadex.BaseDialog;
import com.misadex.ItemBinder;
import com.misadex.BeautyConfigLoader;
import com.misadex.BuglyHelper;
import com.misadex.ErrorMessageUtils;
import com.misadex.EventMessage;
import com.misadex.EventSender;
import com.misadex.ImageLoaderManager;
import com.misadex.BeanLoadTask2;
import com.misadex.ResultCallback7;
import com.misadex.StringUtils2;
import com.misadex.ToastUtil2;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.makx.liv.R;
import com.obdario.common.dialog.KXQCommon1Title1Desc2BtnDialog;
import com.obdario.me.model.AuthenticationResult;
import com.obdario.user.model.KXQUserAuthDetailsBean;
import com.obdario.user.model.UserInfo;

/**
 * 用户认证信息
 */
public class UserinfoAuthItemBinder extends ItemBinder<UserInfo.CertificationInfo, UserinfoAuthItemBinder.ViewHolder> implements View.OnClickListener, ResultCallback7 {
    /**
     * UserinfoAuthBinder sets this on each bind. It is sent with both the invite request and the
     * verification request.
     */
    public String  userId;
    /**
     * This is the context of the most recently inflated item, shared by all holders. It stays null
     * until onCreateViewHolder first runs.
     */
    public Context context;

    @Override
    public void onBindViewHolder(ViewHolder holder, UserInfo.CertificationInfo info) {
        // onClick reads this tag to learn which badge was tapped.
        holder.itemView.setTag(info);
        // When pic is empty, no image is loaded and the icon view is left untouched.
        if (StringUtils2.isNotEmpty(info.getPic())) {
            ImageLoaderManager.getInstance().displayWithPlaceholder(holder.itemView.getContext(), info.getPic(), holder.iconView, 0);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_userinfo_auth_item, parent, false);
        if (view != null) {
            context = view.getContext();
        }
        return new ViewHolder(view, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_userinfo_auth_item:
                Object tag = view.getTag();
                if (tag instanceof UserInfo.CertificationInfo) {
                    UserInfo.CertificationInfo info = (UserInfo.CertificationInfo) tag;
                    // The branches are checked in a fixed order. A non-empty tag wins over
                    // invite_type and popup_type, so an entry with a tag and popup_type "2" opens
                    // the URL, sends the event and shows no dialog.
                    if (StringUtils2.isNotEmpty(info.getTag())) {
                        BeautyConfigLoader.handleUrl(StringUtils2.nullToEmpty(info.getTag()),
                                view.getContext());
                        EventSender.getInstance().sendEvent(new EventMessage<>("nearby_EVENT_CODE_010"));
                    } else if ("1".equals(StringUtils2.nullToEmpty(info.getInvite_type()))) {
                        // For invite_type "1" this binder is the callback, so the outcome arrives
                        // in onSuccess or onFailure below. The request carries the user id and the
                        // invite classify value.
                        new BeanLoadTask2(this, userId, info.getInvite_type_classify()).executeTask(new Void[0]);
                    } else if (StringUtils2.isNotEmpty(info.getPopup_type()) && !"0".equals(StringUtils2.nullToEmpty(info.getPopup_type()))) {
                        String popupType = StringUtils2.nullToEmpty(info.getPopup_type());
                        switch (popupType) {
                            case "1":
                                /*请求是否认证等信息，做相应认证*/
                                requestVerify(info);
                                break;
                            case "2":
                                /*显示一种弹窗*/
                                showNoticeDialog(info);
                                break;
                            case "3":
                                /*显示toast*/
                                showToast(info);
                                break;
                            case "4":
                                /*解析detailBean显示弹窗*/
                                showDetailDialog(info.getName(), info.getPopup_content());
                                break;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(ApiError error) {
        // A null error is ignored. Any exception during message lookup is reported through
        // BuglyHelper instead of being thrown.
        if (error != null) {
            try {
                String errorMessage = ErrorMessageUtils.getErrorMessage(AppEnv.appContext, String.valueOf(error.getCode()), error.getMessage(), true);
                if (StringUtils2.isNotEmpty(errorMessage)) {
                    ToastUtil2.showDefault(errorMessage);
                }
            } catch (Exception e) {
                BuglyHelper.reportException("错误消息解析异常:" + e.toString());
            }
        }
    }

    @Override
    public void onSuccess(Object object) {
        // A toast is shown only for a BaseBean with non-empty content. Any other result is
        // ignored.
        if (object instanceof BaseBean) {
            BaseBean resultInfo = (BaseBean)object;
            if (StringUtils2.isNotEmpty(resultInfo.getContent())) {
                ToastUtil2.showDefault(resultInfo.getContent());
            }
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView         iconView;
        public ConstraintLayout  itemLayout;


        public ViewHolder(@NonNull View itemView, View.OnClickListener listener) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.cl_userinfo_auth_item);
            // The whole item layout is the click target, and its id is the one onClick switches
            // on.
            itemLayout.setOnClickListener(listener);
            iconView = itemView.findViewById(R.id.iv_icon);
        }
    }

    /**
     * 显示Alert弹窗类型Dialog
     */
    public final void showNoticeDialog(UserInfo.CertificationInfo info) {
        if (context == null) {
            return;
        }
        // Without notice_info there is no dialog. A null button_tag becomes an empty string below,
        // so confirming then only closes the dialog.
        final UserInfo.CertificationInfo.NoticeInfo notice_info = info.getNotice_info();
        if (notice_info == null) {
            return;
        }
        final String buttonTag = StringUtils2.nullToEmpty(notice_info.getButton_tag());
        final KXQCommon1Title1Desc2BtnDialog dialog = new KXQCommon1Title1Desc2BtnDialog(context);
        // The dialog cannot be cancelled, so it closes only through its confirm or cancel button.
        dialog.setCancelable(false);
        KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean bean = new KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean();
        bean.setTitle("温馨提示");
        bean.setDesc(StringUtils2.nullToEmpty(notice_info.getMessage()));
        bean.setOk(notice_info.getButton_text());
        bean.setCancel("暂不");
        dialog.setBean(bean);
        dialog.setActionListener(new BaseDialog.OnDialogActionListener() {
            @Override
            public void onConfirm(int item, Object data) {
                // On confirm, a non-empty button tag is opened as a URL before the dismiss. The
                // cancel button only dismisses.
                if (StringUtils2.isNotEmpty(buttonTag)) {
                    BeautyConfigLoader.handleUrl(buttonTag,
                            context);
                }
                dialog.dismiss();
            }

            @Override
            public void onSelect(int item) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 显示详情Dialog
     */
    public final void showDetailDialog(String title, KXQUserAuthDetailsBean detailBean) {
        if (context == null || TextUtils.isEmpty(title)) {
            return;
        }
        final AuthDetailsDialog dialog = new AuthDetailsDialog(context, title);
        dialog.bindData(detailBean);
        dialog.show();
    }

    /**
     * 显示Toast
     */
    public final void showToast(UserInfo.CertificationInfo info) {
        // A toast is shown only when the badge has a non-empty toast message.
        if (StringUtils2.isNotEmpty(info.getToast_message())) {
            ToastUtil2.show2(StringUtils2.nullToEmpty(info.getToast_message()));
        }
    }

    public final void requestVerify(UserInfo.CertificationInfo info) {
        if (context == null) {
            return;
        }
        // The verification request uses this binder's userId and the badge's verify_type, and its
        // result goes to an anonymous callback instead of this binder.
        new AuthenticationTask(new ResultCallback7<AuthenticationResult>() {
            @Override
            public void onSuccess(AuthenticationResult result) {
                // A null result is ignored. Otherwise the result is given the binder's userId
                // before showVerifyDialog displays it.
                if (result != null) {
                    result.setUserid(userId);
                    showVerifyDialog(result);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                try {
                    // Failures are mapped to a message and toasted as in onFailure above. An
                    // exception during lookup is reported through BuglyHelper.
                    String errorMessage = ErrorMessageUtils.getErrorMessage(AppEnv.appContext, String.valueOf(error.getCode()), error.getMessage(), true);
                    if (StringUtils2.isNotEmpty(errorMessage)) {
                        ToastUtil2.showDefault(StringUtils2.nullToEmpty(errorMessage));
                    }
                } catch (Exception e) {
                    BuglyHelper.reportException("错误消息解析异常:" + e.toString());
                }
            }
        }, userId, info.getVerify_type()).executeTask(new Void[0]);
    }

    /**
     * 显示认证弹窗
     */
    public final void showVerifyDialog(AuthenticationResult result) {
        if (context == null) {
            return;
        }
        // The dialog needs verify_info. Without it, the method only writes a debug log and
        // returns.
        if (result == null || result.getVerify_info() == null) {
            AppLog.debugTag("UserinfoAuthItemBinder", "verifyInfo信息为空");
            return;
        }
        AuthenticationDialog dialog = new AuthenticationDialog(context);
        dialog.bindResult(result);
        dialog.show();
    }
}
