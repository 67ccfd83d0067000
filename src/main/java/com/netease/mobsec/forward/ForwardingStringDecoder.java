/*
 * StringDecoder implementation that builds a NativeStringDecoder from the given context and passes
 * both decoding calls straight to it, returning its results unchanged.
 */
package com.netease.mobsec.forward;

import android.content.Context;

import com.netease.mobsec.factory.NativeStringDecoder;

public class ForwardingStringDecoder implements StringDecoder {

    public Context context;

    public NativeStringDecoder decoder;

    public ForwardingStringDecoder(Context context) {
        this.context = context;
        decoder = new NativeStringDecoder(context);
    }

    @Override
    public final String decodeStringsAlt(String[] strArr) {
        return decoder.decodeStringsAlt(strArr);
    }

    @Override
    public final String decodeStrings(String[] strArr) {
        return decoder.decodeStrings(strArr);
    }
}
