/*
 * Wraps ARouter for path navigation and hands tag links to ConfigSaver.handleUrl. One eagerly
 * created instance serves build, route and inject, while init and the debug and log switches are
 * static. init (or initRouter) must run with the Application before any build or inject, because
 * those go through ARouter.getInstance().
 */
package com.misadex;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The app's page router: paths ("/app/UserInfoDetailActivity") go through ARouter; tags
 * (obdario:// links) through ConfigSaver.handleUrl.
 */
public class Router {

    /**
     * Created when the class loads, so getInstance and getRouter return the same object on any
     * thread without locking.
     */
    private static final Router INSTANCE = new Router();

    public static Router getInstance() {
        return INSTANCE;
    }

    public static Router getRouter() {
        return INSTANCE;
    }

    public static void init(Application application) {
        ARouter.init(application);
    }

    /**
     * Same call as init.
     */
    public static void initRouter(Application application) {
        ARouter.init(application);
    }

    public static void enableDebugMode() {
        ARouter.openDebug();
    }

    public static void enableLogging() {
        ARouter.openLog();
    }

    public Postcard build(String path) {
        return ARouter.getInstance().build(path);
    }

    /**
     * Alias of build; the returned Postcard still needs navigation() to open the page.
     */
    public Postcard route(String path) {
        return build(path);
    }

    public void inject(Object target) {
        ARouter.getInstance().inject(target);
    }

    /** Opens an in-app link (obdario://...). */
    public static void navigate(String tag, Context context) {
        // All four static tag methods pass their arguments unchanged to ConfigSaver.handleUrl.
        ConfigSaver.handleUrl(tag, context);
    }

    public static void open(String tag, Context context) {
        ConfigSaver.handleUrl(tag, context);
    }

    public static void handleUrl(String tag, Context context) {
        ConfigSaver.handleUrl(tag, context);
    }

    public static void openUrl(String tag, Context context) {
        ConfigSaver.handleUrl(tag, context);
    }
}
