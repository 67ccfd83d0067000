/*
 * Dispatches network requests on a thread pool: each request is wrapped in a NetworkDispatcher
 * that shares this executor's network and delivery objects.
 */
package com.misadex;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskExecutor2 {

    public final Network network;

    public ThreadPoolExecutor executor = null;

    public final ResponseDelivery delivery;

    public TaskExecutor2(Network network, int min, int max) {
        // Without an explicit delivery, results go through a ThreadPoolFactory over
        // ThreadPools.deliveryExecutor.
        this(network, min, max, new ThreadPoolFactory(ThreadPools.deliveryExecutor));
    }

    public TaskExecutor2(Network network, int min, int max, ResponseDelivery delivery) {
        new AtomicInteger();
        new HashSet<>();
        BlockingRequestQueue requestQueue = new BlockingRequestQueue();
        new ArrayList<>();
        this.network = network;
        this.delivery = delivery;
        // The queue keeps a reference to the executor it feeds; threads above min exit after 60
        // idle seconds, and when a task is rejected DiscardOldestPolicy drops the oldest queued
        // task to make room.
        requestQueue.executor = executor = new ThreadPoolExecutor(min, max, 60L, TimeUnit.SECONDS, requestQueue, new NamedThreadFactory(), new ThreadPoolExecutor.DiscardOldestPolicy());
        new HashMap<>(10);
    }

    public final void addRequest(Request2 request) {
        String url = request.getUrl();
        // Requests with a null or empty URL are dropped silently.
        if(TextUtils.isEmpty(url)) {
            return;
        }

        try {
            executor.submit(new NetworkDispatcher(this.network, request, this.delivery));
        } catch (Exception e) {
            Log.e("GT-Volley",MessageFormatter.format("add request error"), e);
        }
    }

}
