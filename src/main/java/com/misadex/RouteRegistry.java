/*
 * Holds the router's shared state in static fields: route group classes, route metadata, provider
 * instances keyed by class, interceptor classes keyed by priority, and interceptor instances. The
 * priority map is a tree map ordered by integer priority that rejects a second interceptor with
 * the same priority. All the other maps are plain HashMaps.
 */
package com.misadex;

import com.alibaba.android.arouter.base.UniqueKeyTreeMap;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All routes and providers.
 */
public class RouteRegistry {
    /**
     * Save the RouteGroup
     */
    public static Map<String, Class<? extends IRouteGroup>> routeGroups = new HashMap<>();

    public static Map<String, RouteMeta> routeMetas = new HashMap<>();

    public static Map<Class, IProvider> providers = new HashMap<>();

    public static Map<String, RouteMeta> routeMetasByPath = new HashMap<>();

    /**
     * Save interceptors
     */
    public static Map<Integer, Class<? extends IInterceptor>> interceptorPriorityMap = new UniqueKeyTreeMap<>("More than one interceptors use same priority [%s]");
    public static List<IInterceptor> interceptors = new ArrayList<>();
}
