/*
 * Serializable record for one expression image; its Gson names map server fields onto the id,
 * original and thumbnail URLs, time and file hash. Two instances count as equal by faceId whenever
 * this object's faceId is not null.
 */
package com.rensavio.obdario.commonlibrary.view.express;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExpressionImageInfo implements Serializable {

    public static final long serialVersionUID = 2961333247158665079L;

    /**
     * Id of the local add-button entry, which shows faceResId instead of loading from a URL.
     */
    public static final String DEFAULT_ID_ADD = "-1";

    //表情类型，2为用户表情
    public static final int EXPRESS_USER = 2;
    public static final int EXPRESS_OBDARIO = 3;

    public Long _id;
    @SerializedName("expression_id")
    public String faceId = "";
    public int faceResId = 0;//表情资源id
    @SerializedName("large")
    public String faceUrl = "";//表情原图
    @SerializedName("thumb")
    public String faceThumbUrl = "";//表情缩略图
    @SerializedName("time")
    public String time = "";
    @SerializedName("file_md5")
    public String fileMd5;//表情md5
    public String fileName = "";//表情名称
    public String localPath = "";//本地路径
    public int expressType = EXPRESS_USER;
    public String extJson;//扩展json
    public boolean isSelect = false;//是否选中
    public ExpressionImageInfo() {
    }

    public ExpressionImageInfo(String faceId,int resId) {
        this.faceId = faceId;
        this.faceResId=resId;
    }





    @Override
    public boolean equals(@Nullable Object obj) {
        // Entries with the same faceId are equal whatever their other fields hold; when this
        // faceId is null or the other object is not an ExpressionImageInfo, the result comes from
        // Object identity.
        if (null != obj && obj instanceof ExpressionImageInfo && null != this.faceId) {
            return this.faceId.equals(((ExpressionImageInfo) obj).faceId);
        }
        return super.equals(obj);
    }

}
