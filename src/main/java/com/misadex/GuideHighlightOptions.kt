/*
 * Holds the settings for one highlighted guide step: the view to highlight, its shape and rect, a
 * tips view or layout id, size, offsets, animation and placement constraints. The nested Builder
 * writes each value straight into one options object and returns itself for chaining. build hands
 * back that same object, so later builder calls still change the options already returned.
 */
package com.misadex

import android.graphics.RectF
import android.view.View
import android.view.animation.Animation


class GuideHighlightOptions {

    private var offsetY: Float = 0f //Y轴偏移量
    private var offsetX: Float = 0f //X轴偏移量
    private var width: Int = 0
    private var height: Int = 0


    /**
     * Only code inside the module can assign this directly; setHighLightView and the Builder write
     * to the same field.
     */
    var highLightView: View? = null
        internal set

    fun setHighLightView(highLightView: View) {
      this.highLightView = highLightView
    }
    private var highLightStyle = -1


    fun getHighLightStyle(): Int {
        return highLightStyle
    }

    private var highlightShape: HighlightShape? = null

    fun getHighlightShape(): HighlightShape? {
        return highlightShape
    }

    fun setHighlightShape(highlightShape: HighlightShape?) {
        this.highlightShape = highlightShape
    }

    private var tipsView: View? = null

    /**
     * This is internal, so outside the module a tips view is set through Builder.tipsView.
     */
    internal fun setTipsView(tipsView: View?) {
        this.tipsView = tipsView
    }


    fun getOffsetX(): Float {
        return offsetX
    }

    private var tipsLayoutId = -1

    private var highLightRect: RectF = RectF() //当前高亮View对应rect
    private var animation: Animation? = null //进出动画

    fun getTipsConfig(): TipsConfig {
        return tipsConfig
    }

    private var tipsConfig: TipsConfig = TipsConfig()

    fun getWidth(): Int {
        return width
    }

    fun getHeight(): Int {
        return height
    }

    fun getHighLightRect(): RectF {
        return highLightRect
    }

    fun setHeight(height: Int) {
      this.height = height
    }
    /**
     * Stores the given RectF itself rather than a copy, so later changes the caller makes to that
     * rect show through getHighLightRect.
     */
    fun setHighLightRect(highLightRect: RectF) {
      this.highLightRect = highLightRect
    }
    /**
     * Defaults to RightGravity, then StartGravity. getConstraints returns this live list, and the
     * Builder clears and refills it.
     */
    private val constraints: MutableList<LocationGravity> = mutableListOf(LocationGravity.RightGravity, LocationGravity.StartGravity)

    fun getConstraints(): MutableList<LocationGravity> {
        return constraints
    }


    fun getAnimation(): Animation? {
        return animation
    }

    fun getTipsView(): View? {
        return tipsView
    }

    fun getTipsLayoutId(): Int {
        return tipsLayoutId
    }

    fun getOffsetY(): Float {
        return offsetY
    }


    class Builder {

        private val options = GuideHighlightOptions()

        fun build(): GuideHighlightOptions {
            return options
        }


        fun height(height: Int): Builder {
            options.setHeight(height)
            return this
        }


        /**
         * Replaces rather than appends: an empty list leaves no constraints, and duplicates stay
         * as given.
         */
        fun constraints(constraints: List<LocationGravity>): Builder {
            options.getConstraints().clear()
            options.getConstraints().addAll(constraints)
            return this
        }

        fun highlightShape(highlightShape: HighlightShape): Builder {
            options.setHighlightShape(highlightShape)
            return this
        }
        fun highLightView(highLightView: View): Builder {
            options.highLightView = highLightView
            return this
        }
        fun tipsView(tipsView: View): Builder {
            options.setTipsView(tipsView)
            return this
        }
    }


}
