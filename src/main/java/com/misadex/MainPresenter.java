/*
 * Acts as one presenter shared by several screens. Each constructor binds a single view interface
 * and registers itself on it through setPresenter. Each onEvent method starts one background task
 * whose callback sends the result or ApiError to the matching view. Views are only reached through
 * null checks, so once detachView clears every field, callbacks from tasks still running are
 * dropped rather than delivered. Some views serve several events: verifyView takes the
 * verification and mobile-change calls, exchangeView takes the credit, check and exchange calls,
 * and onEventJ reports to both settingView and configView.
 */
package com.misadex;

import android.text.TextUtils;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.asynctask.SetConfigAsyncTask;
import com.obdario.common.entity.ConfigSettingNetworkEntity;
import com.obdario.common.entity.CreditBean;
import com.obdario.common.entity.KXQCallChargeBean;
import com.obdario.common.entity.KXQSetAddressBean;
import com.obdario.more.entity.ChangeMobileConfBean;
import com.obdario.more.entity.ExchangeBean;
import com.obdario.more.entity.ExchangeCheckBean;
import com.obdario.more.entity.ExchangeListBean;
import com.obdario.more.entity.FontListResult;
import com.obdario.more.entity.PermissionBean;
import com.obdario.more.entity.RemoveBlackListBean;
import com.obdario.view.asynctask.VerifyCodeComparisonAsyncTask;
import com.obdario.view.model.bean.VerifycodeBean;

import java.util.HashMap;
import java.util.Map;

public class MainPresenter implements ChatMessageView2 {

    /**
     * Each view field is set by one constructor only, so an instance built through a constructor
     * starts with a single non-null view. Events aimed at another view still run their task, but
     * the callback finds null and does nothing.
     */
    public SetConfigView settingView;
    public BlacklistView blacklistView;
    public BaseBeanView verifyView;
    public AddressSetView addressView;
    public CallChargeView callChargeView;
    public SetConfigCallback configView;
    public FontView fontView;
    public PermissionView permissionView;
    public ExchangeCallback exchangeView;
    public ExchangeListView exchangeListView;

    /**
     * Every constructor follows the same two steps: keep the view, then hand this presenter to it
     * via setPresenter so the view can fire the onEvent calls.
     */
    public MainPresenter(AddressSetView view) {
        this.addressView = view;
        view.setPresenter(this);
    }

    public MainPresenter(SetConfigView view) {
        this.settingView = view;
        view.setPresenter(this);
    }

    public MainPresenter(BlacklistView view) {
        this.blacklistView = view;
        view.setPresenter(this);
    }

    public MainPresenter(ExchangeListView view) {
        this.exchangeListView = view;
        view.setPresenter(this);
    }
    public MainPresenter(ExchangeCallback view) {
        this.exchangeView = view;
        view.setPresenter(this);
    }

    public MainPresenter(BaseBeanView view) {
        this.verifyView = view;
        view.setPresenter(this);
    }

    public MainPresenter(CallChargeView view) {
        this.callChargeView = view;
        view.setPresenter(this);
    }

    public MainPresenter(SetConfigCallback view) {
        this.configView = view;
        view.setPresenter(this);
    }

    public MainPresenter(FontView view) {
        this.fontView = view;
        view.setPresenter(this);
    }

    public MainPresenter(PermissionView view) {
        this.permissionView = view;
        view.setPresenter(this);
    }

    /**
     * Does no work; tasks are started only by the event methods.
     */
    @Override
    public void start() {

    }

    /**
     * Loads credit data for type. showTab reaches the task through setToken, and the outcome goes
     * to exchangeView.
     */
    @Override
    public void onEventY(final String type, String showTab) {

        // The showTab value is set on the task after it is built and before execute(). Setting it after
        // execute() may be too late for the request.
        CreditRequestTask task = new CreditRequestTask(type, new ResultCallback7<CreditBean>() {
            @Override
            public void onSuccess(CreditBean result) {
                if (exchangeView != null){
                    exchangeView.onCreditLoaded(result);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (exchangeView != null){
                    exchangeView.attachView(error);
                }
            }
        });
        task.setToken(showTab);
        task.execute();
    }

    /**
     * Checks one exchange id. Success goes to onExchangeChecked, and any ApiError goes to
     * exchangeView.attachView.
     */
    @Override
    public void onEventD(String exchangeId) {
        new ExchangeCheckTask(new ResultCallback7<ExchangeCheckBean>() {
            @Override
            public void onSuccess(ExchangeCheckBean result) {
                if (exchangeView != null){
                    exchangeView.onExchangeChecked(result);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (exchangeView != null){
                    exchangeView.attachView(error);
                }
            }
        },exchangeId).execute();
    }

    /**
     * Submits the exchange for exchangeId with the given code, and reports the ExchangeBean or the
     * error to exchangeView.
     */
    @Override
    public void onEventB(final String exchangeId, String code) {
        // The code must be set before execute(), like the showTab value in onEventY.
        ExchangeTask task = new ExchangeTask(new ResultCallback7<ExchangeBean>() {
            @Override
            public void onSuccess(ExchangeBean result) {
                if (exchangeView != null){
                    exchangeView.onExchangeResult(result);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (exchangeView != null){
                    exchangeView.attachView(error);
                }
            }
        },exchangeId);
        task.setCode(code);
        task.execute();
    }

    /**
     * Results go to exchangeListView, not exchangeView, so an instance built for an
     * ExchangeCallback receives nothing from this call.
     */
    @Override
    public void onEventU(String name) {
        new ExchangeListTask(new ResultCallback7<ExchangeListBean>() {
            @Override
            public void onSuccess(ExchangeListBean result) {
                if (exchangeListView != null){
                    exchangeListView.showExchangeList(result);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (exchangeListView != null){
                    exchangeListView.attachView(error);
                }
            }
        },name).execute();
    }

    /**
     * The four strings are passed to execute in the order mobile, areaCode, verifyToken,
     * verifyCode. This task has a single callback with no separate error path, and whatever
     * BaseBean it returns is handed to verifyView.onDataFailed.
     */
    @Override
    public void onEventC(String mobile, String areaCode, String verifyToken, String verifyCode) {
        new VerifyCodeComparisonAsyncTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTask(BaseBean result) {
                if (verifyView != null){
                    verifyView.onDataFailed(result);
                }
            }
        }).execute(mobile, areaCode, verifyToken, verifyCode);
    }

    /**
     * Loads the mobile-change configuration and passes it to verifyView.onDataLoaded.
     */
    @Override
    public void onEventI4() {
        new ChangeMobileTask(new ResultCallback7<ChangeMobileConfBean>() {
            @Override
            public void onSuccess(ChangeMobileConfBean result) {
                if (verifyView !=null){
                    verifyView.onDataLoaded(result);
                }
            }

            @Override
            public void onFailure(ApiError error) {

            }
        }).execute();
    }

    @Override
    public void onEventI(String mobile, String smsType, String codeType) {
        new VerifyTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTask(BaseBean result) {
                if (verifyView != null) {
                    // Only a VerifycodeBean is forwarded; a null or any other BaseBean ends here
                    // with no call to the view.
                    if (result != null && (result instanceof VerifycodeBean)) {
                        verifyView.onDataLoaded((VerifycodeBean) result);
                    }
                }
            }
        }).execute("", mobile, smsType, codeType);
    }

    /**
     * Submits the new number with its area code and verification code.
     */
    @Override
    public void onEventN(String areaCode, String newmobile, String verifycode) {
        new BaseBeanFetchTask(new ResultCallback7<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                if (verifyView != null){
                    // newmobile travels back as the tag, so the view gets the number it submitted
                    // together with the result.
                    verifyView.onDataLoadedWithTag(result, newmobile);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (verifyView != null){
                    verifyView.attachView(error);
                }
            }
        },areaCode,newmobile,verifycode).execute();
    }

    @Override
    public void onEventL4(String toBindingUserid) {
        new UserInfoTask2(new ResultCallback7<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                if (verifyView != null){
                    verifyView.onDataFailed(result);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (verifyView != null){
                    verifyView.attachView(error);
                }
            }
        },toBindingUserid).execute();
    }

    @Override
    public void onEventR() {
        new ConfigSettingTask(new ResultCallback7<ConfigSettingNetworkEntity>() {
            @Override
            public void onSuccess(ConfigSettingNetworkEntity result) {
                // Forwarded only when the result and its setting menu are both present and the
                // menu is non-empty. An empty menu calls neither settingView method, so the view
                // gets no signal at all.
                if (settingView != null && result != null && result.getSetting_menu() != null && !result.getSetting_menu().isEmpty()) {
                    settingView.onNetworkSetting(result);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (settingView != null){
                    settingView.attachView(error);
                }
            }
        }).execute();

    }

    @Override
    public void onEventS() {
        // Fetches the font list for fontView; errors go to fontView.attachView.
        new FontListTask(new ResultCallback7<FontListResult>() {
            @Override
            public void onSuccess(FontListResult result) {
                if (fontView != null) {
                    fontView.onFontListLoaded(result);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (fontView != null){
                    fontView.attachView(error);
                }
            }
        }).execute();
    }
    @Override
    public void onEventL(String name, String url) {
        // Sends name and url to the address task, then passes the KXQSetAddressBean or the error
        // to addressView.
        new AddressTask(new ResultCallback7<KXQSetAddressBean>() {
            @Override
            public void onSuccess(KXQSetAddressBean result) {
                if (addressView !=null){
                    addressView.setAddress(result);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (addressView !=null){
                    addressView.attachView(error);
                }
            }
        },name,url).execute();
    }

    @Override
    public void onEventM() {
        // Unlike the other events, a failure here goes to permissionView.onLoadError instead of
        // attachView.
        new PermissionTask(new ResultCallback7<PermissionBean>() {
            @Override
            public void onSuccess(PermissionBean result) {
                if (permissionView != null) {
                    permissionView.showPermissions(result);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (permissionView != null) {
                    permissionView.onLoadError(error);
                }
            }
        }).execute();
    }

    @Override
    public void onEventP(final HashMap<String, String> params) {
        new CallChargeTask(new ResultCallback7<KXQCallChargeBean>() {
            @Override
            public void onSuccess(KXQCallChargeBean result) {
                if (callChargeView != null){
                    // TextUtils.equals also accepts null. With {"act":"init"} the result goes to
                    // onCallChargeInit. With {"act":"pay"}, or with no act key at all, the
                    // comparison is false and onCallChargeResult gets the result along with the
                    // same params.
                    if (TextUtils.equals(params.get("act"),"init")){
                        callChargeView.onCallChargeInit(result);
                    }else {
                        callChargeView.onCallChargeResult(result, params);
                    }
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (callChargeView != null){
                    // A 403 error goes to onCallChargeForbidden together with the request params,
                    // so the view can see which call was refused. Any other code takes the usual
                    // attachView path.
                    if (error.getCode() == 403){
                        callChargeView.onCallChargeForbidden(error, params);
                    }else {
                        callChargeView.attachView(error);
                    }
                }
            }
        },params).execute();
    }

    @Override
    public void onEventJ(Map map) {
        // The map is passed straight to SetConfigAsyncTask. Both the result and any error go to
        // whichever of settingView and configView are still attached, so either screen kind can
        // issue this call.
        new SetConfigAsyncTask(map, new ResultCallback7<SetConfigAsyncTask.SetConfigBean>() {
            @Override
            public void onSuccess(SetConfigAsyncTask.SetConfigBean result) {
                if (settingView != null) {
                    settingView.onSetConfig(result);
                }
                if (configView != null) {
                    configView.onSetConfig(result);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (settingView != null) {
                    settingView.attachView(error);
                }
                if (configView != null) {
                    configView.attachView(error);
                }
            }
        }).execute();
    }

    @Override
    public void removeBlackList(final String userid) {
        new RemoveBlackListTask(new ResultCallback7<RemoveBlackListBean>() {
            @Override
            public void onSuccess(RemoveBlackListBean result) {
                if (blacklistView != null){
                    // The removed userid is copied onto the result so the view knows which entry
                    // to drop. A null result skips the copy but is still passed to
                    // onRemoveBlackList.
                    if (result!=null) {
                        result.setUserId(userid);
                    }
                    blacklistView.onRemoveBlackList(result);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (blacklistView != null){
                    blacklistView.attachView(error);
                }
            }
        },userid).execute();
    }

    /**
     * Clears all ten view references. Any task that finishes afterwards then fails every null
     * check and delivers nothing.
     */
    @Override
    public void detachView() {
        exchangeView = null;
        settingView = null;
        blacklistView = null;
        verifyView = null;
        addressView = null;
        callChargeView = null;
        configView = null;
        fontView = null;
        permissionView=null;
        exchangeListView = null;
    }
}
