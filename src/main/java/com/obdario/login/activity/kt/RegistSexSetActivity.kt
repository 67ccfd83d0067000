/*
 * Registration step where the user picks a gender by tapping one of two avatars and then submits
 * it. Tapping an avatar swaps the highlighted images and stores the choice in UserProfileManager.
 * It then shows a toast or a modal dialog, depending on a type value from the presenter's gender
 * config. The submit listener either wobbles both avatars when nothing is chosen, or saves the
 * choice and asks the presenter to submit it, guarded by isSubmiting. The presenter answers
 * through onSuccess, which moves on to the nickname screen, or through onErrorAction, which clears
 * the guard; a broadcast receiver re-reads the stored gender whenever user details change.
 */
package com.obdario.login.activity.kt

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import com.rensavio.obdario.commonlibrary.view.button.CommonButton
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum
import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView
import com.alibaba.android.arouter.facade.annotation.Route
import com.misadex.ApiError
import com.misadex.AppConfig
import com.misadex.AppLog
import com.misadex.BaseDialog
import com.misadex.CallActionConstants
import com.misadex.CustomObdarioDialog
import com.misadex.LogoutDialog
import com.misadex.PreferenceManager2
import com.misadex.RegistSexPresenter
import com.misadex.RegistSexPresenterImpl
import com.misadex.RegistSexView
import com.misadex.ServiceRouter
import com.misadex.StringUtils2
import com.misadex.ToastUtil
import com.misadex.UserProfileManager
import com.makx.liv.R
import com.obdario.R.id
import com.obdario.common.view.CircleImageView
import com.obdario.login.activity.BaseLoginActivity
import com.obdario.login.activity.LoginActivity
import com.obdario.login.data.model.GenderConfigModel
import com.obdario.user.model.UserInfo
import com.dorrerel.tools.SharePreferenceHelp

@Route(path = "/app/RegistSexSetActivity")
class RegistSexSetActivity :BaseLoginActivity(), RegistSexView{

    /**
     * Both sets are created in onCreate, filled on each playAvatarAnimation call and cancelled in
     * onDestroy.
     */
    private var womanAnimator: AnimatorSet? = null
    private var manAnimator: AnimatorSet? = null
    /**
     * Holds UserInfo.MAN, UserInfo.WOMAN, null, or an empty string after logout; submit only
     * proceeds on MAN or WOMAN.
     */
    private var gender: String? = null
    /**
     * Filled at the end of onCreate from the presenter; while it is null, selectGender falls back
     * to the default tip and type "2".
     */
    private var genderConfig //性别配置
            : GenderConfigModel? = null
    private var presenter: RegistSexPresenter? = null
    private var logoutDialog: LogoutDialog? = null
    private var tipDialog: CustomObdarioDialog? = null

    /**
     * Set just before submitGender and cleared only in onErrorAction, so taps while a request is
     * pending do not send a second one.
     */
    private var isSubmiting = false
    /**
     * "2" means the tip is shown as a toast; any other non-blank value shows the modal dialog
     * instead.
     */
    private var gendertype: String? = "2"
    private var proptips //提示语
            : String? = null



    /**
     * Each avatar rotates 0 → -20 → 14 → -10 → 6 → 0 degrees in five 130 ms steps (650 ms in
     * total), so it makes a damped wobble.
     */
    fun playAvatarAnimation() {
        val objectAnimator1 = ObjectAnimator.ofFloat(
                findViewById<View>(id.image_view_woman),
                "rotation",
                0f, -20f).setDuration(130L)
        val objectAnimator2 = ObjectAnimator.ofFloat(
                findViewById<View>(id.image_view_woman),
                "rotation",
                -20f, 14f).setDuration(130L)
        val objectAnimator3 = ObjectAnimator.ofFloat(
                findViewById<View>(id.image_view_woman),
                "rotation", 14f, -10f).setDuration(130L)
        val objectAnimator4 = ObjectAnimator.ofFloat(
                findViewById<View>(id.image_view_woman),
                "rotation", -10f, 6f).setDuration(130L)
        val objectAnimator5 = ObjectAnimator.ofFloat(
                findViewById<View>(id.image_view_woman),
                "rotation",
                6f, 0f).setDuration(130L)
        womanAnimator?.playSequentially(objectAnimator1, objectAnimator2, objectAnimator3, objectAnimator4, objectAnimator5)

        val aObjectAnimator1 = ObjectAnimator.ofFloat(
                findViewById<View>(id.image_view_man),
                "rotation",
                0f, -20f).setDuration(130L)
        val aObjectAnimator2 = ObjectAnimator.ofFloat(
                findViewById<View>(id.image_view_man),
                "rotation",
                -20f, 14f).setDuration(130L)
        val aObjectAnimator3 = ObjectAnimator.ofFloat(
                findViewById<View>(id.image_view_man),
                "rotation", 14f, -10f).setDuration(130L)
        val aObjectAnimator4 = ObjectAnimator.ofFloat(
                findViewById<View>(id.image_view_man),
                "rotation", -10f, 6f).setDuration(130L)
        val aObjectAnimator5 = ObjectAnimator.ofFloat(
                findViewById<View>(id.image_view_man),
                "rotation",
                6f, 0f).setDuration(130L)
        manAnimator?.playSequentially(aObjectAnimator1, aObjectAnimator2, aObjectAnimator3, aObjectAnimator4, aObjectAnimator5)
        // The man avatar starts 250 ms after the woman avatar, so the two wobbles overlap with a
        // stagger.
        womanAnimator?.start()
        findViewById<View>(id.image_view_woman).postDelayed(object : Runnable {
            override fun run() {
                manAnimator?.start()
            }
        }, 250)
    }

    /**
     * A non-empty stored gender wins over the local field; an unknown value leaves both avatars
     * unhighlighted.
     */
    private fun refreshGender() {
        if (StringUtils2.isNotEmpty(UserProfileManager.getInstance().getGender())) {
            gender = UserProfileManager.getInstance().getGender()
        }
        if (UserInfo.MAN == gender) {
            findViewById<CircleImageView>(id.image_view_man).setImageResource(R.drawable.register_gender_man_h)
            findViewById<CircleImageView>(id.image_view_woman).setImageResource(R.drawable.register_gender_woman_n)
            gender = UserInfo.MAN
        } else if (UserInfo.WOMAN == gender) {
            findViewById<CircleImageView>(id.image_view_man).setImageResource(R.drawable.register_gender_man_n)
            findViewById<CircleImageView>(id.image_view_woman).setImageResource(R.drawable.register_gender_woman_h)
            gender = UserInfo.WOMAN
        } else {
            findViewById<CircleImageView>(id.image_view_woman).setImageResource(R.drawable.register_gender_woman_n)
            findViewById<CircleImageView>(id.image_view_man).setImageResource(R.drawable.register_gender_man_n)
        }
        // Writes back even when neither branch matched, so the stored value always equals the
        // local field afterwards.
        UserProfileManager.getInstance().setGender(gender)
    }

    /**
     * updateReceiver is a property initializer, so it already exists when onCreate calls this.
     */
    private fun registerUpdateReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(CallActionConstants.USER_DETAIL_UPDATE_ACTION)
        registerReceiver(updateReceiver, intentFilter)
    }

    /**
     * @param isMan true 男，false 女
     */
    private fun selectGender(isMan: Boolean) {
        // Tapping the avatar that is already selected returns early, so the tip is not shown
        // again.
        if (isMan && UserInfo.MAN == gender) {
            return
        }
        if (!isMan && UserInfo.WOMAN == gender) {
            return
        }
        if (isMan) {
            findViewById<CircleImageView>(id.image_view_man).setImageResource(R.drawable.register_gender_man_h)
            findViewById<CircleImageView>(id.image_view_woman).setImageResource(R.drawable.register_gender_woman_n)
            gender = UserInfo.MAN
            proptips = genderConfig?.getBoyMsg()
            gendertype = genderConfig?.getBoyType()
        } else {
            findViewById<CircleImageView>(id.image_view_woman).setImageResource(R.drawable.register_gender_woman_h)
            findViewById<CircleImageView>(id.image_view_man).setImageResource(R.drawable.register_gender_man_n)
            gender = UserInfo.WOMAN
            proptips = genderConfig?.getGirlMsg()
            gendertype = genderConfig?.getGirlType()
        }
        UserProfileManager.getInstance().setGender(gender)
        // Example: boyMsg null and boyType "1" gives the default string as the tip, and because
        // "1" is not "2" the dialog is shown.
        if (StringUtils2.isBlank(proptips)) {
            proptips = resources.getString(R.string.regist_sex_tips)
        }
        if (StringUtils2.isBlank(gendertype)) {
            gendertype = "2"
        }
        if ("2" == gendertype) {
            ToastUtil.showDefault(proptips)
        } else {
            showTipDialog()
        }
    }

    /**
     * Reuses one dialog instance; it is not cancelable, so only its single button closes it.
     */
    fun showTipDialog() {
        if (tipDialog == null) {
            tipDialog = CustomObdarioDialog(this)
        }
        tipDialog!!.setCancelable(false)
        tipDialog!!.setMessageWithService(proptips)
        tipDialog!!.setTitle("温馨提示")
        tipDialog!!.setButtonTexts("我知道了", null, null)
        tipDialog!!.setButtons(DialogEnum.DialogType.ok,
                object : CustomObdarioDialog.DialogEventListener {
                    override fun EventActivated(pick: DialogEnum.DialogPick?, dialog: CustomObdarioDialog, obj1: Any?, obj2: Any?) {
                        tipDialog!!.dismiss()
                    }
                })
        tipDialog!!.show()
    }

    /**
     * The dialog and its listener are built once; confirming clears the profile, the token and the
     * password flag, opens LoginActivity and finishes this screen.
     */
    private fun showLogoutDialog() {
        if (logoutDialog == null) {
            logoutDialog = LogoutDialog(this)
            logoutDialog!!.setActionListener(object : BaseDialog.OnDialogActionListener {
                override fun onConfirm(index: Int, data: Any?) {
                    logoutDialog!!.dismiss()

                    UserProfileManager.getInstance().clear()
                    SharePreferenceHelp.getInstance(this@RegistSexSetActivity).setStringValue("token", "")
                    PreferenceManager2.getInstance().putBooleanSync("login_KEY_LOGIN_OUT_PWD", false)
                    // Cleared so that onStop, which runs after finish, stores an empty gender
                    // instead of the old choice.
                    gender = ""
                    val intent = Intent(
                            this@RegistSexSetActivity,
                            LoginActivity::class.java
                    )
                    startActivity(intent)
                    finish()
                }

                // Selecting anything other than confirm does nothing, so the user stays on this
                // screen.
                override fun onSelect(index: Int) {

                }
            })
        }
        logoutDialog!!.show()
    }

    /**
     * This is the only place presenter is assigned; onCreate builds RegistSexPresenterImpl with
     * this view and does not keep the result.
     */
    override fun setPresenter(presenter: RegistSexPresenter?) {
        this.presenter = presenter
    }

    /**
     * The back key and the title bar's left icon both come here, so leaving the screen always goes
     * through the logout prompt.
     */
    override fun onBackPressed() {
        showLogoutDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_regist_sex)
        registerUpdateReceiver()

        // Must run before getGenderConfig below, because presenter is only set through the
        // setPresenter callback.
        RegistSexPresenterImpl(this)

        // The button is re-enabled 500 ms after each tap.
        findViewById<CommonButton>(id.commonButton).setOnClickListener(SubmitClickListener(findViewById<CommonButton>(id.commonButton), 500, this))
        findViewById<View>(id.image_view_man).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                selectGender(true)
            }
        })
        findViewById<View>(id.image_view_woman).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                selectGender(false)
            }
        })
        findViewById<CommonTitleView>(id.titleBar).iv_left.setOnClickListener(object :View.OnClickListener {
            override fun onClick(p0: View?) {
                onBackPressed()
            }
        })
        womanAnimator = AnimatorSet()
        manAnimator = AnimatorSet()
        // Runs before genderConfig is loaded; refreshGender only touches images and the stored
        // gender, not the tips.
        refreshGender()
        genderConfig = presenter?.getGenderConfig()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.release()
        // Pairs with registerUpdateReceiver in onCreate.
        unregisterReceiver(updateReceiver)
        if (null != womanAnimator) {
            womanAnimator!!.cancel()
        }
        if (null != manAnimator) {
            manAnimator!!.cancel()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        // Persists the current choice when the screen stops, even when it is null or empty.
        UserProfileManager.getInstance().setGender(gender)
    }

    override fun onSuccess() {
        // Records that this registration step is done before routing to the nickname screen.
        UserProfileManager.getInstance().setRegisterStep("2")
        ServiceRouter.getInstance().build("/app/RegistNickNameActivity").navigation()
        finish()
    }

    override fun onErrorAction(accostEventListener: ApiError?) {
        // Clearing the guard lets the next tap on the button submit again.
        isSubmiting = false
        handleErrorAction(accostEventListener)
    }

    /**
     * Reacts only to the user detail update action; any other action that reaches it is ignored.
     */
    private val  updateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (CallActionConstants.USER_DETAIL_UPDATE_ACTION == intent.action) {
                AppLog.debugTag(TAG, "更新信息" + UserProfileManager.getInstance().getGender())
                refreshGender()
            }
        }
    }

     /**
      * A nested class, not inner, so it reaches the activity's private fields through the stored
      * reference.
      */
     internal class SubmitClickListener: View.OnClickListener {
        private var view: View? = null
        private var delay: Long = 0
        private var activity: RegistSexSetActivity? = null;
        constructor(view: View, delay: Long, activity: RegistSexSetActivity) {
            this.view = view
            this.delay = delay
            this.activity = activity;
        }

        override fun onClick(v: View) {
            // Disabled on every tap and re-enabled after the delay, whichever branch runs.
            view!!.setClickable(false)
            if (UserInfo.MAN != activity!!.gender && UserInfo.WOMAN != activity!!.gender) {
                activity!!.playAvatarAnimation()
                ToastUtil.showDefault("您还没有选择性别")
            } else {
                val entity = UserInfo()
                entity.setGender(activity!!.gender)
                // The key carries the logged-in user id, and the value is saved before the
                // isSubmiting check, so it is also written on taps that are ignored.
                PreferenceManager2.getInstance().putStringSync("login_KEY_REGISTER_SUBMIT_GENDER_" + AppConfig.getInstance().getLoginUserId(), entity.getGender())
                //如果正在提交、点击事件无效
                if (!activity!!.isSubmiting) {
                    activity!!.isSubmiting = true
                    activity!!.presenter?.submitGender("1", entity)
                }
            }
            view!!.postDelayed(object :Runnable{
                override fun run() {
                    view!!.isClickable = true
                }

            }, delay)
        }
    }
}
