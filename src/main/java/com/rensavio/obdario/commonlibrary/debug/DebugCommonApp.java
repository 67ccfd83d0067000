/*
 * Debug Application that sets global pull-to-refresh defaults and initialises the common module.
 * The static block runs once when the class is loaded, before onCreate and before any
 * SmartRefreshLayout is built, so layouts created afterwards get an ObdaRioRefreshHeader and a
 * ClassicsFooter by default.
 */
package com.rensavio.obdario.commonlibrary.debug;

import android.app.Application;
import android.content.Context;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.view.refresh.ObdaRioRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.misadex.AdFooterFactory;
import com.misadex.AdViewFactory;
import com.misadex.AdView;
import com.misadex.AdView2;
import com.misadex.AppEnv;
import com.misadex.CommonModuleImpl;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class DebugCommonApp extends Application {

    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new AdViewFactory() {
            @Override
            public AdView2 createAdView(Context context, RefreshLayout layout) {
                // Applies common_c_666666 and white as the layout's primary colours each time a
                // header is created for it.
                layout.setPrimaryColorsId(R.color.common_c_666666, android.R.color.white);
                return  new ObdaRioRefreshHeader(context);
            }
        });

        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new AdFooterFactory() {
            @Override
            public AdView createAdView(Context context, RefreshLayout layout) {
                //指定为经典Footer
                InternalClassics<ClassicsFooter> classics = new ClassicsFooter(context);
                classics.m(20f);
                return (AdView) classics;
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initModule, so the application context is already in AppEnv when module
        // setup runs.
        AppEnv.appContext = this;

        CommonModuleImpl moduleImpl = new CommonModuleImpl();
        moduleImpl.initModule(this);
    }
}
