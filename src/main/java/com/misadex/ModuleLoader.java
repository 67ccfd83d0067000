/*
 * Initializes the router with the application, injects into this loader, then looks up module init
 * services by route path. The context must be an Application or the cast throws
 * ClassCastException.
 */
package com.misadex;

import android.app.Application;
import android.content.Context;

import com.rensavio.obdario.commonlibrary.service.IModuleInitService;

public class ModuleLoader {

    public ModuleLoader(Context context) {
        Router.init((Application) context);
        Router.getInstance().inject(this);
    }


    /**
     * 获取modulle 实现类
     *
     * @param modulePath modulle实现类路径
     * @return moduleSerivice
     */
    public IModuleInitService getModuleService(String modulePath) {
        IModuleInitService service = (IModuleInitService) Router.getInstance().build(modulePath).navigation();
        // A missing route throws a NullPointerException naming the path instead of returning null.
        if (service == null) {
            throw new NullPointerException(modulePath + " ModuleInitService 初始化失败,检查是否有正常引入Module");
        }
        return service;
    }
}
