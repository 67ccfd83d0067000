/*
 * Shows poster images, one per string URL, each overlaid with the same caption and QR code taken
 * from codeText and codeData. setCodeInfo stores both values, and convert reads them on every
 * bind, so a call made after rows are bound affects only rows bound later.
 */
package com.obdario.promote.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.misadex.ImageLoaderManager;
import com.misadex.QrCodeUtil;

import java.util.List;

public class KXQPromotePosterAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    /**
     * Shared by every row; it is the content encoded into the QR code. It is null until
     * setCodeInfo is called.
     */
    public String codeData;
    public String codeText;

    public KXQPromotePosterAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }
    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {
        ImageView promoteIv = helper.getView(R.id.promote_iv);
        ImageLoaderManager.getInstance().display(mContext, item, promoteIv);
        helper.setText(R.id.code_tv,codeText);
        ImageView codeUrlIV = helper.getView(R.id.code_url_iv);
        // The QR bitmap is rebuilt on each bind from codeData, with 45 passed as the third
        // argument to createScreenQrCode.
        Bitmap bitmap =  QrCodeUtil.createScreenQrCode(mContext, codeData, 45);
        Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.rensavio_icon);
        // The app icon is decoded from resources on every bind and merged onto the QR bitmap
        // before display.
        bitmap =  QrCodeUtil.overlayBitmap(bitmap,icon);
        ImageLoaderManager.getInstance().display(mContext, bitmap, codeUrlIV);
    }

    public void setCodeInfo(String data,String text){
        this.codeData =data;
        this.codeText =text;
    }
}
