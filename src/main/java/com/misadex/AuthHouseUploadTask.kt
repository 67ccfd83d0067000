/*
 * Submits a house verification request in the background. It first uploads every local picture in
 * the request and rewrites each picture url to its upload key, then posts the request and parses
 * the reply into a BaseBean. A null result means either an upload failed or the submit gave no
 * usable body.
 */
package com.misadex

import com.rensavio.obdario.commonlibrary.bean.BaseBean
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper
import com.luck.picture.lib.tools.UriUtil
import com.obdario.me.model.request.kt.AuthHouseRequest

class AuthHouseUploadTask(
    iAscTaskCallBack: ResultCallback7<BaseBean>,
    val request: AuthHouseRequest
) : CallbackAsyncTask2<String, Int, BaseBean>(iAscTaskCallBack) {


    override fun doInBackground(vararg params: String): BaseBean? {
        var baseBean: BaseBean? = null
        var result = ""

        //如果需要上传图片
        if (ListUtils.isNotEmpty(request.pic)) {
            val photoDataList = request.pic
            if (photoDataList != null) {
                for (pic in photoDataList) {
                    // Urls starting with http count as already uploaded and are kept as they are;
                    // a null url is treated as an empty string.
                    if ((pic.url?:String()).startsWith("http")) {
                        continue
                    }
                    val address: String = uploadPicture(pic.url?:String()) ?: ""
                    if(StringUtils2.isBlank(address)){
                        // One failed upload stops the task before anything is submitted, and
                        // pictures handled before it keep their rewritten urls.
                        return null
                    }
                    // Changes the request in place, so the submit below sends the upload key
                    // rather than the local path.
                    pic.url = address
                }
            }
        }


        val info = HttpApi.submitHouseVerify(this.request)
        // A failed call or any status other than 200 leaves result empty, so no BaseBean is parsed
        // and null is returned.
        if (info.success && info.statusCode == 200) {
            result = info.body ?: ""
        }
        if (StringUtils2.isNotEmpty(result)) {
            baseBean = GsonParser().fromJson<BaseBean>(result, BaseBean::class.java)
        }
        return baseBean
    }

    /**
     * 上传认证图片
     */
    fun uploadPicture(localPicAddress: String?): String? {
        if (StringUtils2.isBlank(localPicAddress)) {
            return null
        }
        val ossPicAddress =
            AliOssHelper.getInstance().buildObjectKey("auth", localPicAddress)
        val result = AliOssHelper.getInstance().uploadImageSync(
            "type_auth",
            ossPicAddress, UriUtil.getUriFromFilePath(
                AppEnv.appContext, localPicAddress,
                1
            )
        )
        // Returns the object key built above, not the upload call's own return value; a blank
        // upload result yields null.
        return if (!StringUtils2.isBlank(result)) {
            ossPicAddress
        } else {
            null
        }
    }
}
