/*
 * Performs start-up of the common module from the Application: it sets the app environment, then
 * initializes config, image loading, routing, toasts and emoji support in that order, and finally
 * picks the log printer. Toast styling comes from a JSON string kept in preferences, mapped into a
 * SlotState and handed to ToastUtil.
 */
package com.misadex;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.bean.ToastConfigServer;
import com.rensavio.obdario.commonlibrary.service.ICommonModuleService;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.nostra13.universalimageloader.utils.L;

/**
 * 各模块初始化
 */
@Route(path = "/common/CommonModuleImple")
public class CommonModuleImpl implements ICommonModuleService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void initModule(Context context) {
        // Any non-Application context is rejected with a RuntimeException, which also keeps the
        // Application cast for Router.initRouter below from failing.
        if (!(context instanceof Application)) {
            throw new RuntimeException("CommonModuleImpl 初始化必须在Application");
        }
        AppEnv.debugFlag = false;
        AppEnv.appContext = context;
        AppConfig.getInstance().init(context);
        ImageLoaderManager.getInstance().init(context, 1);
        ImageLoaderManager.defaultPlaceholder = R.drawable.common_def_image_default;
        if (AppEnv.debugFlag) {
            Router.enableDebugMode();
            Router.enableLogging();
        }
        Router.initRouter((Application) context); //初始化路由
        ToastUtil.init(context);
        initToastConfig(context);
        RensaVioEmojiManager.init();

        L.writeLogs(false);
        L.writeDebugLogs(false);
        // A stored log level other than "0", which is also the default, routes AppLog through a
        // FileLogger; otherwise the printer is left as it is.
        String logLevel = PreferenceHelper2.getInstance().getStringWithDefault("common_key_log_level", "0");
        if (TextUtil.isNotEmpty(logLevel) && !"0".equals(logLevel)) {
            FileLogger fileLogger = new FileLogger();
            AppLog.setPrinter(fileLogger);
        }
    }

    public final void initToastConfig(Context context) {
        try {
            String config = PreferenceHelper2.getInstance().getStringWithDefault("common_KEY_TOAST_CONFIG", "");
            SlotState slotState = null;
            if (TextUtil.isNotEmpty(config)){
                ToastConfigServer server = new GsonParser().fromJson(config, ToastConfigServer.class);
                if (server != null){
                    slotState = new SlotState();
                    // Each flag is true only when the server field is exactly "1": center enables
                    // the second slot, top the first and other the third.
                    slotState.secondSlotEnabled = "1".equals(server.getCenter());
                    slotState.firstSlotEnabled = "1".equals(server.getTop());
                    slotState.thirdSlotEnabled = "1".equals(server.getOther());
                    if (TextUtil.isNotEmpty(server.getText_color())){
                        try {
                            // An unparseable color string is ignored and this slot is not set
                            // here.
                            slotState.secondSlot = Color.parseColor(server.getText_color());
                        }catch (Exception e){

                        }

                    }
                    if (TextUtil.isNotEmpty(server.getBackground_color())){
                        try {
                            slotState.firstSlot = Color.parseColor(server.getBackground_color());
                        }catch (Exception e){

                        }
                        // The 10 dp value is set whenever a background color string is present,
                        // even if parsing it failed.
                        slotState.thirdSlot = DensityUtils.dpToPx(context, 10);
                    }
                }
            }
            // An empty config or a null parse result falls back to all three slots enabled; an
            // exception anywhere is caught below and skips setConfig entirely.
            if (slotState == null) {
                slotState = new SlotState();
                slotState.secondSlotEnabled = true;
                slotState.thirdSlotEnabled = true;
                slotState.firstSlotEnabled = true;
            }
            ToastUtil.setConfig(slotState);
        }catch (Exception e){

        }

    }
}
