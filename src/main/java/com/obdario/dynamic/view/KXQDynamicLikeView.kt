/*
 * A like control that puts an icon, a count label and an SVGA animation view, all from one
 * inflated layout, inside a FrameLayout. A tap anywhere on the control starts decoding the like
 * animation from assets and then reports the tap to onLikeClickCall. When decoding succeeds, the
 * icon is hidden while the animation plays, and the finish callback shows it again. The tap itself
 * never changes the liked state or the count. The owner sets those through setLikeStatus and
 * setLikeCount.
 */
package com.obdario.dynamic.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.misadex.StringUtils2
import com.misadex.SvgaCallback
import com.makx.liv.R
import com.obdario.nearby.view.RensaVioSVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class KXQDynamicLikeView : FrameLayout {

    private var praiseIcon: ImageView? = null
    private var praiseCountView: TextView? = null
    private var praiseSvgaView: RensaVioSVGAImageView? = null
    /**
     * Read on every tap, so it can be set or replaced at any time after construction. While it is
     * null, a tap only plays the animation.
     */
    var onLikeClickCall: OnLikeClickListener? = null
    private var svgaParser: SVGAParser? = null

    interface OnLikeClickListener {
        fun onLike(view: View)
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.kxq_dynamic_like_view, this)
        initViews()
    }

    private fun initViews() {
        // The shared parser gets the context here before loadLikeSvga decodes any asset with it.
        SVGAParser.shareParser().init(context)
        svgaParser = SVGAParser.shareParser()
        praiseIcon = findViewById<ImageView>(R.id.dynamicViewPraise)!!
        praiseSvgaView = findViewById<RensaVioSVGAImageView>(R.id.dynamicViewPraiseSVGA)!!
        praiseCountView = findViewById<TextView>(R.id.dynamicViewPraiseCount)!!
        // The listener is on the whole FrameLayout, so taps on the icon or on the count both count
        // as a like tap.
        setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // onLike runs right after the decode is requested, not after the animation has
                // started or finished.
                loadLikeSvga()
                onLikeClickCall?.onLike(this@KXQDynamicLikeView)
            }
        })
        praiseSvgaView?.setCallback(object : SvgaCallback {

            override fun onRepeat() {
            }

            override fun onStep(frame: Int, percentage: Double) {
            }

            override fun onPause() {

            }

            // Undoes the INVISIBLE that onComplete set, so the icon comes back once the animation
            // ends.
            override fun onFinished() {
                praiseIcon!!.visibility = View.VISIBLE
            }
        })
    }

    private fun loadLikeSvga() {
        svgaParser?.decodeFromAssets("dynamic_like.svga", object : SVGAParser.ParseCompletion {

            override fun onComplete(videoItem: SVGAVideoEntity) {
                praiseIcon?.visibility = View.INVISIBLE
                praiseSvgaView?.visibility = View.VISIBLE
                praiseSvgaView?.setVideoItem(videoItem)
                praiseSvgaView?.startAnimation()
            }

            // On a decode failure no view changes and the icon stays visible. The onLike call made
            // in the click handler still happens.
            override fun onError() {
            }
        })
    }

    fun setLikeStatus(isPraises: String?) {
        // Only the exact string "1" counts as liked. A null value, "0" or any other text selects
        // the unliked drawable and the grey count colour.
        if ("1" == isPraises) {
            praiseIcon?.setImageResource(R.drawable.kxq_dynamic_zan)
            praiseCountView?.setTextColor(ContextCompat.getColor(context, R.color.common_c_ff1556))
        } else {
            praiseIcon?.setImageResource(R.drawable.kxq_dynamic_zan_n)
            praiseCountView?.setTextColor(ContextCompat.getColor(context, R.color.common_c_969ba7))
        }
    }

    fun setLikeCount(count: String?) {
        // A blank count or "0" clears the text the view shows.
        if (!StringUtils2.isNullOrBlank(count) && "0" != count) {
            praiseCountView?.text = count
        } else {
            praiseCountView?.text = ""
        }
    }
}
