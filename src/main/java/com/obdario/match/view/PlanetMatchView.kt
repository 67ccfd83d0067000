/*
 * Draws up to seven round avatar images that pop out around the view's centre one after another,
 * fill with images from a URL list, and can then circle the centre or shrink back into it.
 * populateAvatars builds the image views and their radii, and a posted call starts a chain of
 * spread animations. Each spread animation places its avatar at an angle from calculateAngle,
 * loads the next URL and, one third of the way through, starts the next avatar's animation.
 * startOrbit moves every avatar round the centre from its recorded start angle, dismissAvatars
 * collapses them, and the pause, resume and reset calls act on both animator lists through the
 * shared isPaused flag.
 */
package com.obdario.match.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import com.misadex.AppLog
import com.misadex.AppUtils
import com.misadex.DensityUtils
import com.misadex.ImageLoaderManager
import com.misadex.ObjectCallback
import com.misadex.RandomUtils
import com.makx.liv.R
import com.obdario.match.entity.MatchAvatarConfig

import kotlin.math.cos
import kotlin.math.sin

class PlanetMatchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val logTag = "PlanetMatchView"
    private val avatarConfigs = mutableListOf<MatchAvatarConfig>()
    /**
     * Spread animators still running; each removes itself on end, so at one new animation per
     * second and three seconds each, about three are here at once.
     */
    private val runningAnimators = mutableListOf<ValueAnimator>()
    private val orbitAnimators = mutableListOf<ValueAnimator>()
    private var isPaused = false
    var isOrbiting = false
        private set
    var allAvatarsUrl: MutableList<String> = mutableListOf() // 保存全部头像URL
    /**
     * Reset only when an avatar is the first of a group of seven, and shared by later calls, so
     * the angles of positions 1 to 6 depend on the earlier calls.
     */
    private var baseAngle: Float = 0f  // 动态基准角度
    private var secondAngle: Float = 0f  // 动态基准角度
    private var thirdAngle: Float = 0f  // 动态基准角度
    /**
     * Counts loaded avatar URLs across rounds; it picks the next URL and, through calculateAngle,
     * the group of seven whose angle range is used.
     */
    private var nextAvatarIndex: Int = 0;
    private val avatarCount = 7
    private val avatarSize = 60

    // 计算当前头像角度
    private fun calculateAngle(i: Int): Float {

        // Example: i = 9 gives cycle 1 and position 2, so the angle is the baseAngle from i = 7
        // plus twice a value from 115 to 125.
        val cycle = i / avatarCount  // 当前循环次数
        val indexInCircle = i % avatarCount       // 在循环中的位置

        // 每循环7个，左侧角度范围右移40°
        if(indexInCircle % avatarCount == 0) {
            // 每7个加载后，角度范围向右移动40°
            baseAngle = RandomUtils.generator.nextInt((cycle * 40) + 210, (cycle * 40) + 240).toFloat()
        }

        return when (indexInCircle) {
            0 -> baseAngle // 第1个：baseAngle（动态范围）210-240
            1 -> {
                secondAngle = baseAngle + RandomUtils.generator.nextInt(110, 130)
                secondAngle
            } // 第2个：+110~130°
            2 -> {
                val i = baseAngle + RandomUtils.generator.nextInt(115, 125) *2;
                thirdAngle = i
                thirdAngle
            } // 第3个：+230~250°
            3 -> baseAngle + RandomUtils.generator.nextInt(20, 40) // 第4个：+20~40°
            4 -> secondAngle - RandomUtils.generator.nextInt(10, 30) // 第5个：第2个 -10~30°
            5 -> secondAngle + RandomUtils.generator.nextInt(30, 50) // 第6个：第2个 +30~50°
            else -> thirdAngle + RandomUtils.generator.nextInt(20, 30) // 第7个：第3个 +20~30°
        }
    }

    // 填充头像
    fun populateAvatars(urls: List<String>?) {
        // Nothing is cleared when the list is empty or null, so the avatars already shown stay as
        // they are.
        if(urls == null || urls.isEmpty() || AppUtils.isContextDestroyed(context)) return
        removeAllViews() // 清除已有视图
        avatarConfigs.clear() // 清除已有配置
        cancelAllAnimations() // 停止现有动画
        nextAvatarIndex = 0;
        isPaused = false // 重置暂停状态
        allAvatarsUrl.clear()
        allAvatarsUrl.addAll(urls);

        // 动态半径计算
        val centerX = width / 2f
        val centerY = height / 2f

        val avatarSizePx = DensityUtils.dpToPxInt(context, avatarSize.toFloat())
        val minRadius = DensityUtils.dpToPx(context, 118f)
        var maxRadius = width / 2f - DensityUtils.dpToPx(context, 40f) // 预留边距
        // When the view is too narrow for any range, the radius is drawn from a band 10 dp wide
        // above the minimum.
        if (minRadius >= maxRadius) {
            maxRadius = DensityUtils.dpToPx(context, 10f) + minRadius.toFloat()
        }

        // 生成头像（初始隐藏）
        for (i in 0 until avatarCount) {

            // Each avatar keeps this radius for both the spread and the orbit until the next
            // populateAvatars call.
            val radius = RandomUtils.generator.nextDouble(minRadius.toDouble(), maxRadius.toDouble()).toFloat()
            val avatarView = ImageView(context).apply {
                layoutParams = LayoutParams(avatarSizePx, avatarSizePx)
                setBackgroundResource(R.drawable.shape_oval_white)
                val padding: Int = DensityUtils.dpToPxInt(context, 2f)
                setPadding(padding, padding, padding, padding)
                scaleType = ImageView.ScaleType.CENTER_CROP
                scaleX = 0f
                scaleY = 0f
                x = centerX - avatarSizePx / 2f
                y = centerY - avatarSizePx / 2f
            }

            addView(avatarView)
            avatarConfigs.add(MatchAvatarConfig(avatarView, radius, 0F))
        }
        // Runs the first animation from the message queue, after this call has returned and the
        // added views are attached.
        post {
            startFirstAvatarAnimation()
        }
    }


    // 启动单个头像动画
    private fun startAvatarAnimation(index: Int) {
        // Guards against a chain still running after reset or dismissAvatars has cleared the
        // configs.
        if (avatarConfigs.isEmpty() || index >= avatarConfigs.size) return

        val config = avatarConfigs[index]
        val centerX = width / 2f
        val centerY = height / 2f

        // The URL counter stands for the angle index while its position in the group of seven
        // matches this avatar; otherwise the plain index is used. Example: on the second round
        // index 0 meets counter 7, and 7 % 7 = 0, so calculateAngle(7) uses the shifted range.
        var startAngle = nextAvatarIndex
        if (index != startAngle % avatarCount) {
            startAngle = index
        }
        // 计算并记录当前头像的起始角度
        val startAngleValue = calculateAngle(startAngle)
        // Stored so that startOrbit sets off from the angle where the avatar last appeared.
        config.setStartAngle(startAngleValue)

        // 刷新起始位置坐标（每次动画启动时更新）
        val startRadians = Math.toRadians(startAngleValue.toDouble())
        config.getView().x = centerX + config.getRadius() * cos(startRadians).toFloat() - config.getView().layoutParams.width / 2f
        config.getView().y = centerY + config.getRadius() * sin(startRadians).toFloat() - config.getView().layoutParams.height / 2f
        // 加载头像
        if(config.getView() is ImageView && allAvatarsUrl.isNotEmpty()) {

            val imageView = config.getView() as ImageView
            // The modulo repeats the URL list when there are fewer URLs than avatars shown.
            val urlIdx: Int = nextAvatarIndex % allAvatarsUrl.size
            if(urlIdx < allAvatarsUrl.size) {
                ImageLoaderManager.getInstance().displayUrlRoundedWithPlaceholder(context, allAvatarsUrl[urlIdx], imageView, R.drawable.common_bg_transparent);
                nextAvatarIndex++
            }
        }

        // 创建主动画（扩散 + 渐隐）
        val spreadAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 3000L // 3秒
            interpolator = LinearInterpolator()
            var isSecondaryTriggered = false // 标记次级动画是否已触发

            addUpdateListener { animation ->
                val progress = animation.animatedValue as Float

                // 主动画透明度控制
                val alpha = when {
                    progress < 0.33333333f -> progress / 0.33333333f // 0-1s 淡入
                    progress < 0.83333333f -> 1f                 // 1-2.5s 完全显示
                    else -> 1f - (progress - 0.83333333f) / (1f - 0.83333333f) // 2.5-3s 淡出
                }

                config.getView().scaleX = alpha
                config.getView().scaleY = alpha
                config.getView().alpha = alpha

                // 提前2秒触发次级动画
                if (!isSecondaryTriggered && progress >= 0.33333333f) {
                    isSecondaryTriggered = true
                    // this@apply refers to the ValueAnimator, so this reads the animator's own
                    // paused state rather than the view's flag.
                    if (!this@apply.isPaused) {
                        val nextIndex = (index + 1) % avatarConfigs.size
                        startAvatarAnimation(nextIndex) // 启动下一个头像
                    }
                }
            }

            // 动画结束清理
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    runningAnimators.remove(animation) // 移除主动画
                }
            })
        }

        // 注册并启动动画
        runningAnimators.add(spreadAnimator)
        spreadAnimator.start()
        // An animation started while the view is paused stops at once and waits for
        // resumeAnimations.
        if (isPaused) spreadAnimator.pause() // 应用暂停状态
    }

    override fun onDetachedFromWindow() {
        // Stops the animators before the view leaves the window, so no update listener moves a
        // detached view.
        reset()
        super.onDetachedFromWindow()
    }

    // 开始轨道运动（基于记录的起始角度）
    fun startOrbit() {
        if (isOrbiting || avatarConfigs.isEmpty()) return

        isOrbiting = true
        // Also restarts the spread chain from the first avatar; the chain then keeps setting scale
        // and alpha while the orbit sets the position.
        stopAnimations()
        avatarConfigs.forEach { config ->
            // 轨道运动时长：基础24秒 + 半径/10 毫秒
            val baseDuration = 24000L
            // Example: a radius of 400 px adds 40 ms, giving one turn in 24040 ms.
            val speedFactor = (config.getRadius() /10).toLong() // 半径越大周期越长
            val finalDuration = baseDuration + speedFactor

            ValueAnimator.ofFloat(0f, 360f).apply {
                duration = finalDuration
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
                addUpdateListener { anim ->
                    val angleOffset = anim.animatedValue as Float
                    val centerX = width / 2f
                    val centerY = height / 2f

                    // 基于自身记录的起始角度计算
                    val currentAngle = config.getStartAngle() - angleOffset // 逆时针旋转
                    val radians = Math.toRadians(currentAngle.toDouble())

                    // 更新坐标
                    config.getView().x = centerX + config.getRadius() * cos(radians).toFloat() - config.getView().width / 2f
                    config.getView().y = centerY + config.getRadius() * sin(radians).toFloat() - config.getView().height / 2f
                }
                orbitAnimators.add(this)
                start()
                if (this@PlanetMatchView.isPaused) pause()
            }
        }
    }

    // 取消所有动画（包括轨道动画）
    private fun cancelAllAnimations() {
        // The lists are copied first because cancel calls onAnimationEnd, which removes the spread
        // animator from the list during the loop.
        runningAnimators.toList().forEach { it.cancel() }
        runningAnimators.clear()
        orbitAnimators.toList().forEach { it.cancel() }
        orbitAnimators.clear()
        // The handler is null while the view is not attached, so then nothing is removed here.
        handler?.removeCallbacksAndMessages(null)
        isOrbiting = false
    }

    // 消散动画
    fun dismissAvatars(callback: ObjectCallback?) {
        cancelAllAnimations()
        val centerX = width / 2f
        val centerY = height / 2f
        // Taken before the configs are cleared below, because the end listeners run after that.
        val totalAvatars = avatarConfigs.size

        avatarConfigs.forEachIndexed { index, config ->
            val currentX = config.getView().x
            val currentY = config.getView().y

            // 收缩到中心 + 透明度渐变
            AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(config.getView(), View.X, currentX, centerX - config.getView().width / 2f),
                    ObjectAnimator.ofFloat(config.getView(), View.Y, currentY, centerY - config.getView().height / 2f),
                    ObjectAnimator.ofFloat(config.getView(), View.SCALE_X, config.getView().scaleX, 0f),
                    ObjectAnimator.ofFloat(config.getView(), View.SCALE_Y, config.getView().scaleY, 0f),
                    ObjectAnimator.ofFloat(config.getView(), View.ALPHA, config.getView().alpha, 0f)
                )
                duration = 300L
                interpolator = AccelerateInterpolator()

                // 动画结束移除视图
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        removeView(config.getView())
                        // 当所有动画结束时回调通知
                        if (index == totalAvatars - 1) {
                            callback?.accept("")
                        }
                    }
                })
                start()
            }
        }
        // Cleared straight away while the views are still shrinking; each view removes itself when
        // its set ends.
        avatarConfigs.clear()
        isOrbiting = false
    }

    // 停止扩散动画并从第一个头像重新开始
    fun stopAnimations() {
        runningAnimators.toList().forEach { it.cancel() }
        runningAnimators.clear()
        // Drops pending work such as a posted first animation, so the chain is started only once
        // below.
        handler?.removeCallbacksAndMessages(null)
        avatarConfigs.forEach {
            it.getView().scaleX = 0f
            it.getView().scaleY = 0f
            it.getView().alpha = 0f
        }
        isPaused = false
        startFirstAvatarAnimation()
    }


    // 暂停所有动画
    fun pauseAnimations() {
        AppLog.debugTag(logTag, "pauseAnimations isPaused:" + isPaused)
        // The guard makes a repeated call do nothing, so each pause is matched by one resume.
        if (isPaused) return
        isPaused = true
        runningAnimators.forEach { it.pause() }
        orbitAnimators.forEach { it.pause() }
    }

    // 恢复所有动画
    fun resumeAnimations() {
        AppLog.debugTag(logTag, "resumeAnimations isPaused:" + isPaused)
        if (!isPaused) return
        isPaused = false
        runningAnimators.forEach { it.resume() }
        orbitAnimators.forEach { it.resume() }
    }

    // 重置视图的方法，供外部调用
    fun reset() {
        // The views stay in the layout; only the animators and the configs that drive them are
        // dropped.
        cancelAllAnimations()
        avatarConfigs.clear()
    }

    // 启动第一个头像动画
    private fun startFirstAvatarAnimation() {
        // Returns quietly when no avatars have been populated, or after reset or dismissAvatars.
        if (avatarConfigs.isEmpty())
            return
        startAvatarAnimation(0)
    }

}
