/*
 * Runs the avatar step of registration: the user picks a photo, the photo is uploaded to OSS, the
 * resulting file name is sent to the server, and a submit button sends the profile to the
 * presenter. The picker result goes from onActivityResult to uploadAvatarToOss and then to
 * uploadAvatarFile, whose parsed reply stores the avatar in the ApplicationBase user info and in
 * UserProfileManager. The uploading flag is shared between this upload chain and the submit check,
 * and the upload callbacks post their UI changes with runOnUiThread. The presenter reports back
 * through onSuccess, which saves flags and user data and opens the main tab screen, or through
 * onRequestError.
 */
package com.obdario.login.activity.kt

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.misadex.ApiError
import com.misadex.AppEnv
import com.misadex.EventBus2
import com.misadex.EventMessage
import com.misadex.BuglyHelper
import com.misadex.CustomObdarioDialog
import com.misadex.ImageLoaderManager
import com.misadex.HttpRequests
import com.misadex.JsonUtils3
import com.misadex.NetworkUtils2
import com.misadex.PictureSelectUtil
import com.misadex.PrefsUtils
import com.misadex.PreferenceHelper2
import com.misadex.RegistPresenter
import com.misadex.RegistPresenterImpl
import com.misadex.RegistView
import com.misadex.Router
import com.misadex.StringUtils2
import com.misadex.ToastUtil2
import com.misadex.UserInfoDao
import com.misadex.UserLoginBiz
import com.misadex.UserProfileManager
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper
import com.rensavio.obdario.commonlibrary.view.button.CommonButton
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum
import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView
import com.alibaba.android.arouter.facade.annotation.Route
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.UriUtil
import com.makx.liv.R
import com.obdario.R.id
import com.obdario.control.init.ApplicationBase
import com.obdario.login.activity.BaseLoginActivity
import com.obdario.user.model.UserInfo
import com.obdario.view.activity.MainTabActivity
import com.dorrerel.tools.SharePreferenceHelp
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

@Route(path = "/app/RegistPhotoMainActivity")
class RegistPhotoMainActivity : BaseLoginActivity(), RegistView {

    private var avatarView: ImageView? = null
    /**
     * Assigned only in setPresenter; while it is null, submitting shows the progress dialog but
     * sends nothing.
     */
    private var presenter: RegistPresenter? = null
    private var dialog: CustomObdarioDialog? = null
    private var avatarPath: String? = null
    /**
     * Set to true when an upload starts and reset when it fails, so submit skips the avatar hint
     * only while an upload is pending or after it succeeds.
     */
    private var uploading = false

    /**
     * Closes the progress dialog opened on submit before the shared error handling runs.
     */
    override fun onRequestError(error: ApiError) {
        dismissCustomizeDialog()
        handleErrorAction(error)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 188 is the picture selector request code
        if (Activity.RESULT_OK != resultCode || 188 != requestCode) return

        // Only the first selected item is used, since the picker is opened for a single avatar.
        val selectedList = PictureSelector.obtainMultipleResult(data)
        if (selectedList != null) {
            val localMedia = selectedList[0] as LocalMedia
            // The compressed file is preferred; the cropped file is the fallback when compressPath
            // is blank.
            var imagePath = localMedia.compressPath
            if (StringUtils2.isBlank(imagePath)) {
                imagePath = localMedia.cutPath
            }
            ImageLoaderManager.getInstance().display(this, File(imagePath), avatarView)
            // The preview is shown before the network check, so the hint text is hidden as soon as
            // an image is chosen.
            findViewById<TextView>(id.textView6).visibility = View.INVISIBLE

            if (!NetworkUtils2.isConnected(ApplicationBase.instance)) {
                ToastUtil2.showDefault(resources.getString(R.string.common_error_network_faild))
                // No upload starts, so the preview goes back to the placeholder and avatarPath
                // keeps its old value.
                ImageLoaderManager.getInstance().displayResource(this, R.drawable.register_head_icon, avatarView)
                BuglyHelper.logWithTag("注册", "新版完善资料第三步，网络不可用，直接上传图片失败")
                return
            }

            avatarPath = imagePath
            // Starts the two-stage upload; uploading becomes true here, before any network reply.
            uploadAvatarToOss(imagePath!!)
        }
    }

    /**
     * Back goes explicitly to the nickname route and closes this screen instead of using the
     * default back stack.
     */
    override fun onBackPressed() {
        Router.getInstance().build("/app/RegistNickNameActivity").navigation()
        finish()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_regist_photo_main)
        openCheckSoftInput = true
        avatarView = findViewById(R.id.roundImageView)
        // The new instance is not stored here; the presenter field is filled only when
        // setPresenter is called.
        RegistPresenterImpl(this)

        val avatar = avatarView
        avatar?.setOnClickListener {
            // Clicks are blocked for 500 ms so a double tap does not open the picker twice.
            avatar.isClickable = false
            openAvatarPicker()
            avatar.postDelayed({ avatar.isClickable = true }, 500)
        }

        findViewById<TextView>(id.textView6)?.setOnClickListener {
            findViewById<TextView>(id.textView6).isClickable = false
            openAvatarPicker()
            findViewById<TextView>(id.textView6).postDelayed({ findViewById<TextView>(id.textView6).isClickable = true }, 500)
        }

        findViewById<CommonTitleView>(id.titleBar).iv_left.setOnClickListener {
            onBackPressed()
        }

        findViewById<CommonButton>(id.commonButton).setOnClickListener {
            findViewById<CommonButton>(id.commonButton).isClickable = false

            // The hint is shown only when the gender is not MAN, no avatar path is stored and no
            // upload is running. For example, a woman with no avatar and no pending upload sees
            // the dialog, while a man with no avatar goes on to the network check.
            if (UserProfileManager.getInstance().gender != UserInfo.MAN &&
                StringUtils2.isBlank(UserProfileManager.getInstance().avatarPath) &&
                !uploading
            ) {
                showUploadHintDialog()
            } else if (!NetworkUtils2.isConnected(ApplicationBase.instance)) {
                ToastUtil2.showDefault(resources.getString(R.string.common_error_network_faild))
            } else {
                val userInfo = UserInfo()
                // The avatar path goes through nullToEmpty so that a missing path is not sent as
                // null.
                userInfo.avatar_large = StringUtils2.nullToEmpty(UserProfileManager.getInstance().avatarPath)
                showCustomizeDialog()
                // The result arrives later through onSuccess or onRequestError, and each of them
                // dismisses the dialog shown just before.
                presenter?.submitUserInfo("3", userInfo)
            }

            // The button is re-enabled after 500 ms in each of the three branches above.
            findViewById<CommonButton>(id.commonButton).postDelayed({ findViewById<CommonButton>(id.commonButton).isClickable = true }, 500)
        }

        // If an earlier visit already stored an avatar, it is shown again and the hint text is
        // hidden.
        if (StringUtils2.isNotEmpty(UserProfileManager.getInstance().avatarPath)) {
            ImageLoaderManager.getInstance().display(this, UserProfileManager.getInstance().avatarPath, avatarView)
            findViewById<TextView>(id.textView6).visibility = View.INVISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released with the activity, so no further callbacks should reach this
        // screen.
        presenter?.destroy()
    }

    override fun onSuccess() {
        dismissCustomizeDialog()
        SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("playUserVoice", true)
        // commit() writes synchronously, so the flag is on disk before the screen changes.
        ApplicationBase.defaultPrefs.edit().putInt("isblank", 0).commit()
        PreferenceHelper2.getInstance().putBooleanSync("login_KEY_LOGIN_OUT_PWD", true)
        // Counts registrations by storing the stored value plus one; a stored 2 becomes 3.
        val registerCount = PreferenceHelper2.getInstance().getInt2("login_KEY_REGISTER_INFO_A")
        PreferenceHelper2.getInstance().putIntSync("login_KEY_REGISTER_INFO_A", registerCount + 1)

        // If either object is null, nothing below runs: the dialog is closed, but the screen stays
        // open and the profile is kept.
        if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserLoginInfo() != null) {
            ApplicationBase.getUserInfo().userid = ApplicationBase.getUserLoginInfo().userid
            ApplicationBase.getUserInfo().nickname = UserProfileManager.getInstance().nickname
            ApplicationBase.getUserInfo().birthday = UserProfileManager.getInstance().birthday
            ApplicationBase.getUserInfo().gender = UserProfileManager.getInstance().gender
            ApplicationBase.getUserLoginInfo().gender = UserProfileManager.getInstance().gender
            // isGirl is true only for WOMAN; every other gender value stores false.
            PrefsUtils.putBoolean("isGirl", UserInfo.WOMAN == UserProfileManager.getInstance().gender)
            UserInfoDao().saveUserInfo(ApplicationBase.getUserInfo())
            UserLoginBiz().updateUserFlag(UserProfileManager.getInstance().gender)
            ApplicationBase.defaultPrefs.edit().putBoolean("isFirstPop", true).commit()
            EventBus2.getInstance().sendEvent(EventMessage<Any>("EVENT_CODE_0165"))
            startMyActivity(Intent(this, MainTabActivity::class.java))
            // The profile is cleared only after every field above has been copied from it, since
            // clearing first would copy emptied values.
            UserProfileManager.getInstance().clear()
            finish()
        }
    }
    override fun startMyActivity(intent: Intent) {
        startActivity(intent)
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.fade_out)
    }

    private fun openAvatarPicker() {
        // The same size is passed for width and height, so the picker is asked for a square image.
        val avatarSize = ApplicationBase.getUserHeaderBigSize()
        PictureSelectUtil.openImageWithSize(this, avatarSize, avatarSize)
    }
    override fun setPresenter(presenter: RegistPresenter) {
        this.presenter = presenter
    }

    /**
     * The dialog is created once and reused; its texts and listener are set again on each call.
     */
    private fun showUploadHintDialog() {
        if (dialog == null) {
            dialog = CustomObdarioDialog(this)
        }
        dialog?.setTitle("温馨提示")
        dialog?.setMessageWithService("请上传头像")
        dialog?.setButtonTexts("确定", null, null)
        dialog?.setButtons(DialogEnum.DialogType.ok, object : CustomObdarioDialog.DialogEventListener {
            // Confirming the hint opens the same picker as a tap on the avatar.
            override fun EventActivated(pick: DialogEnum.DialogPick?, eventDialog: CustomObdarioDialog?, data: Any?, extra: Any?) {
                val avatarSize = ApplicationBase.getUserHeaderBigSize()
                PictureSelectUtil.openImageWithSize(this@RegistPhotoMainActivity, avatarSize, avatarSize)
            }
        })
        dialog?.show()
    }

    private fun uploadAvatarFile(avatarUrl: String) {
        HttpRequests.uploadAvatarUrl(avatarUrl, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // OkHttp runs its callbacks on a worker thread, so the flag and the views are
                // changed on the UI thread.
                runOnUiThread {
                    uploading = false
                    ToastUtil2.showDefault(resources.getString(R.string.login_upload_img_faild))
                    ImageLoaderManager.getInstance().displayResource(this@RegistPhotoMainActivity, R.drawable.register_head_icon, avatarView)
                    BuglyHelper.logWithTag("注册", "新版完善资料第三步，网络可用，但是上传图片失败")
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read on the callback thread, because reading it is blocking I/O and
                // must not run on the UI thread.
                val responseText = response.body!!.string()
                runOnUiThread {
                    val jsonObject = JsonUtils3.parseJsonObject(responseText, false)
                    // A missing errno defaults to -1 and so counts as a failure.
                    val errno = JsonUtils3.optInt(jsonObject, "errno", -1)
                    val content = JsonUtils3.optString(jsonObject, "content")
                    val avatar = JsonUtils3.optString(jsonObject, "avatar")
                    val avatarLarge = JsonUtils3.optString(jsonObject, "avatar_large")
                    // Success needs both errno 0 and a non-empty avatar. For example, a reply with
                    // errno 0 and an empty avatar takes the else branch and toasts the server's
                    // content.
                    if (errno == 0 && StringUtils2.isNotEmpty(avatar)) {
                        if (ApplicationBase.getUserInfo() != null) {
                            ApplicationBase.getUserInfo().avatar_large = avatarLarge
                            ApplicationBase.getUserInfo().avatar = avatar
                            ApplicationBase.getUserInfo().userid = ApplicationBase.getUserLoginInfo().userid
                            UserInfoDao().saveUserInfo(ApplicationBase.getUserInfo())
                        }
                        // uploading stays true after success, so the submit check skips the hint
                        // from then on.
                        UserProfileManager.getInstance().saveAvatarLarge(avatarLarge)
                    } else {
                        uploading = false
                        ToastUtil2.showDefault(content)
                    }
                }
            }
        })
    }

    private fun uploadAvatarToOss(imagePath: String) {
        uploading = true
        // The object key is built from a fixed prefix and the local image path.
        val avatarObjectKey = AliOssHelper.getInstance().buildObjectKey("avatar_194/l", imagePath)
        val uri = UriUtil.getUriFromFilePath(AppEnv.appContext, imagePath, 1)
        AliOssHelper.getInstance().uploadFileAsync("type_avatar", avatarObjectKey, uri, object : AliOssHelper.UploadCallback {
            override fun onUploadSuccess(url: String, path: Uri, fileName: String) {
                // The file name, not the returned URL, is what the server step receives; this
                // callback only starts that request.
                uploadAvatarFile(fileName)
            }

            // On failure a toast is shown, the preview goes back to the placeholder and uploading is reset.
            override fun onUploadFailure(filePath: Uri, fileName: String) {
                // The failure may arrive off the UI thread, so the reset and the toast are posted
                // to it.
                runOnUiThread {
                    uploading = false
                    ToastUtil2.showDefault(resources.getString(R.string.login_upload_img_faild))
                    ImageLoaderManager.getInstance().displayResource(this@RegistPhotoMainActivity, R.drawable.register_head_icon, avatarView)
                }
            }
        })
    }
}
