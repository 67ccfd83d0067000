/*
 * Shows a retention dialog that the user cannot cancel, comparing an original offer with a
 * discounted one, filled from a PopupInfoBean. The constructor inflates the layout, looks up views
 * in initViews and then binds data. Closing, the countdown running out and the main button each
 * dismiss the dialog and pass the listener a Pair of view id and payload. The button's payload is
 * the payment info stored in its tag.
 */
package com.misadex

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import com.makx.liv.R
import com.obdario.common.entity.RechargeStayPopupBean
import com.obdario.more.view.widget.CountDownTextView

class RechargeSeckillDialog(
        context: Context, bean: RechargeStayPopupBean.PopupInfoBean?
) : BaseDialog(
        context, R.style.commonMyDialog2
) {
    /**
     * Read only when an event fires, so a listener set after construction still receives the
     * countdown, close and button events.
     */
    private var clickListener: ObjectCallback? = null
    private lateinit var ivUpgradeMember: ImageView
    private lateinit var ivPlus: ImageView
    private lateinit var ivImg: ImageView
    private lateinit var ivOriginalDiamond: ImageView
    private lateinit var ivUpgradeDiamond: ImageView
    private lateinit var tvUpdate: TextView
    private lateinit var tvMember: TextView
    private lateinit var tvOriginal: TextView
    private lateinit var tvBtn: TextView
    private lateinit var tvSeckillPrice: TextView
    private lateinit var tvOriginalPrice: TextView
    private lateinit var tvCountDown: CountDownTextView
    private lateinit var tvTitleSeckill: TextView
    private lateinit var tvTitle: TextView

    init {
        window?.run {
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_recharge_seckill_retain, null)
        // Width is the screen width minus 40 dp; -2 is WRAP_CONTENT for the height.
        setContentView(contentView, ViewGroup.LayoutParams(getScreenWidth() - dpToPx(40), -2))
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // Must run before bindData, which writes to these lateinit views; reversing the order
        // would throw UninitializedPropertyAccessException.
        initViews(context)
        bindData(context, bean)
    }

    /**
     * 开始按钮的缩放动画
     */
    private fun startButtonAnimation() {
        // Scales from 1 to 1.05 about the view's centre; with REVERSE and INFINITE each 400 ms
        // pass grows or shrinks, so one full pulse takes 800 ms.
        val scaleAnimation = ScaleAnimation(1f, 1.05f, 1f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.repeatCount = Animation.INFINITE // 重复
        scaleAnimation.duration = 400 // 动画时长
        scaleAnimation.repeatMode = Animation.REVERSE // 重复模式
        tvBtn.startAnimation(scaleAnimation)
    }

    /**
     * 绑定数据
     */
    private fun bindData(context: Context, bean: RechargeStayPopupBean.PopupInfoBean?) {
        bean?.run {
            // The tag carries the payment info to onClick, which passes it on to the listener.
            tvBtn.tag = payment_info
            tvTitleSeckill.text = top_title
            ImageLoaderManager.getInstance().display(context, top_img, ivImg)

            title?.let {
                // Two placeholder styles are handled. With %s, format fills text_1 then text_2.
                // Otherwise the first two literal "s%" are replaced in turn, so "Save s% get s%"
                // with "10" and "2" becomes "Save 10 get 2".
                tvTitle.text = if (it.title_text.contains("%s")) {
                    String.format(it.title_text, it.text_1, it.text_2)
                } else {
                    it.title_text.replaceFirst("s%", it.text_1).replaceFirst("s%", it.text_2)
                }
            }

            tvCountDown.startCountDown(bean.end_time)
            // Expiry acts like pressing close: dismiss, then report iv_close with an empty
            // payload.
            tvCountDown.setOnCountDownListener {
                dismiss()
                clickListener?.accept(Pair(R.id.iv_close, ""))
            }

            tvBtn.text = button_text

            left_info?.run {
                // 原价多少钻
                tvOriginal.text = gold
                ImageLoaderManager.getInstance().display(context, icon_diamond, ivOriginalDiamond)
                // 原价商品价格
                tvOriginalPrice.text = price
            }

            right_info?.run {
                // 秒杀后多少钻石
                tvUpdate.text = gold
                // 秒杀后开通天数
                tvMember.text = vip_day
                // 秒杀商品价格
                tvSeckillPrice.text = price
                ImageLoaderManager.getInstance().display(context, icon_diamond, ivUpgradeDiamond)
                // Only a VIP bean makes the plus sign, VIP icon and member days visible; otherwise
                // this code leaves their visibility untouched.
                if (bean.isVip) {
                    ImageLoaderManager.getInstance().display(context, icon_vip, ivUpgradeMember)
                    setVipViewsVisibility(View.VISIBLE)
                }
            }

            // Pulses only when play_scale is exactly "1"; TextUtils.equals returns false for a
            // null play_scale.
            if (TextUtils.equals("1", play_scale)) {
                startButtonAnimation()
            }
        }
    }

    /**
     * 初始化控件
     */
    private fun initViews(context: Context) {
        contentView.run {
            // 关闭按钮
            findViewById<ImageView>(R.id.iv_close).setOnClickListener(this@RechargeSeckillDialog)

            // 秒杀标题
            tvTitleSeckill = findViewById(R.id.tv_seckill)

            // 标题
            tvTitle = findViewById(R.id.tv_title)

            // 距离结束时间
            tvCountDown = findViewById(R.id.tv_countdown)

            // 左边原商品描线价
            tvOriginalPrice = findViewById(R.id.tv_original_price)

            // 左边商品原内容
            tvOriginal = findViewById(R.id.tv_original)

            // 右边商品秒杀价格
            tvSeckillPrice = findViewById(R.id.tv_seckill_price)

            // 右边秒杀后奖励的钻石数量
            tvUpdate = findViewById(R.id.tv_upgrade)

            // 右边秒杀后开通会员天数
            tvMember = findViewById(R.id.tv_member)

            tvBtn = findViewById(R.id.tv_btn)
            tvBtn.setOnClickListener(this@RechargeSeckillDialog)

            // 左边原商品钻石图标
            ivOriginalDiamond = findViewById(R.id.iv_original_diamond)

            // 右边秒杀后奖励的钻石图标
            ivUpgradeDiamond = findViewById(R.id.iv_upgrade_diamond)

            // 右边升级会员图标
            ivUpgradeMember = findViewById(R.id.iv_upgrade_member)

            // 顶部图片
            ivImg = findViewById(R.id.iv_img)

            // 中间加号
            ivPlus = findViewById(R.id.iv_plus)

        }
    }

    /**
     * 控制会员升级视图的显示与隐藏
     */
    private fun setVipViewsVisibility(visibility: Int) {
        ivPlus.visibility = visibility
        ivUpgradeMember.visibility = visibility
        tvMember.visibility = visibility
    }

    fun setClickListener(clickListener: ObjectCallback) {
        this.clickListener = clickListener
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_close -> {
                dismiss()
                clickListener?.accept(Pair(R.id.iv_close, ""))
            }
            // Reports before dismissing, passing the tag that bindData set.
            R.id.tv_btn -> {
                clickListener?.accept(Pair(R.id.tv_btn, view?.tag))
                dismiss()
            }
        }
    }
}
