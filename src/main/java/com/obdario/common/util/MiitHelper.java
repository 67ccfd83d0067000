/*
 * Requests device identifiers from the MdidSdkHelper SDK and reports them back. getDeviceIds
 * starts the SDK with this object as its listener. When the SDK later calls OnSupport, the OAID,
 * VAID and AAID are formatted into one text block, a non-empty OAID is stored in preferences, and
 * the text goes to the IdsCallback given to the constructor.
 */
package com.obdario.common.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.misadex.AppLog;
import com.misadex.PrefsUtils;
import com.misadex.StringUtils2;

public class MiitHelper implements IIdentifierListener
{
    public interface IdsCallback
    {
        void onIdsReady(@NonNull String ids);
    }

    public IdsCallback _listener = null;

    public MiitHelper(IdsCallback listener)
    {
        _listener = listener;
    }

    public static final String TAG = "MiitHelper";

    public void getDeviceIds(Context cxt)
    {
        final long timekj1 = System.currentTimeMillis();
        // The returned code is only logged; the identifiers themselves arrive later through
        // OnSupport.
        int code = CallFromReflect(cxt);
        final long timekj2 = System.currentTimeMillis();

        AppLog.debugTag(TAG, "return value:" + String.valueOf(code));
    }

    private int DirectCall(Context cxt)
    {
        int CODE = 0;
        return CODE;
    }

    private int CallFromReflect(Context cxt)
    {
        try {
            int InitSdkCode = MdidSdkHelper.InitSdk(cxt, true, this);
            return InitSdkCode;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached only when InitSdk throws; this fixed value takes the place of an SDK code.
        return 1008615;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier)
    {
        // Without a supplier the callback is never invoked.
        if (_supplier == null) {
            return;
        }
        String oaid = _supplier.getOAID();
        String vaid = _supplier.getVAID();
        String aaid = _supplier.getAAID();
        StringBuilder builder = new StringBuilder();
        builder.append("support: ").append(isSupport ? "true" : "false").append("\n");
        builder.append("OAID: ").append(oaid).append("\n");
        builder.append("VAID: ").append(vaid).append("\n");
        builder.append("AAID: ").append(aaid).append("\n");
        String idstext = builder.toString();
        AppLog.debugTag(TAG, "idstext:" + idstext);
        // Only a non-empty OAID overwrites the stored "OAID" preference, so an earlier value
        // survives an empty lookup.
        if(StringUtils2.isNotEmpty(oaid)){
            PrefsUtils.putString("OAID", oaid);
        }
        if(_listener != null){
            _listener.onIdsReady(idstext);
        }
    }

}
