/*
 * Injects fields into an object by reflection: for the object's class it loads a helper class
 * named after that class plus "$$ARouter$$Autowired", keeps the helper in an LRU cache and calls
 * its inject method; init must run first because it creates both collections.
 */
package com.misadex;

import android.content.Context;
import android.util.LruCache;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.AutowiredService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.ArrayList;
import java.util.List;

@Route(
        path = "/arouter/service/autowired"
)
public class ArouterAutowiredService implements AutowiredService {
    public LruCache<String, ISyringe> classCache;
    public List<String> blackList;

    @Override
    public void init(Context context) {
        // Holds at most 66 helpers; evicted ones are loaded again on their next use.
        this.classCache = new LruCache<>(66);
        this.blackList = new ArrayList<>();
    }

    @Override
    public void autowire(Object instance) {
        String className = instance.getClass().getName();

        try {
            if (!this.blackList.contains(className)) {
                ISyringe syringe = this.classCache.get(className);
                if (syringe == null) {
                    syringe = (ISyringe)Class.forName(instance.getClass().getName() + "$$ARouter$$Autowired").getConstructor().newInstance();
                }

                syringe.inject(instance);
                this.classCache.put(className, syringe);
            }
        } catch (Exception e) {
            // Any failure, whether from loading the helper or from inject itself, marks the class
            // so later calls skip it without retrying.
            this.blackList.add(className);
        }

    }
}
