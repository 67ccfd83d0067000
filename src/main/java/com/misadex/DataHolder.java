/*
 * Holds two sparse arrays, a list and a JSON object as public fields, plus a value created lazily
 * under synchronized Kotlin laziness.
 */
package com.misadex;

import android.util.SparseArray;

import java.util.ArrayList;

import kotlin.LazyThreadSafetyMode;

import org.json.JSONObject;

public final class DataHolder {

    public SparseArray itemsById;
    public SparseArray itemsByType;
    public ArrayList list;
    public JSONObject json;

    public final static ValueProvider2 lazyInstance = ValueProviders.create(LazyThreadSafetyMode.SYNCHRONIZED, DataHolderInitializer.INSTANCE);
}
