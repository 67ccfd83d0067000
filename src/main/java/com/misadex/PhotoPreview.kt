/*
 * Opens IntimacyPhotoActivity with a shared-element transition from an ImageView, and reads back
 * the four extras it sends through typed Intent getters. The keys written in openPhotoPreview must
 * match the string keys those getters read.
 */
package com.misadex

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.widget.ImageView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import com.obdario.chat.activity.kt.IntimacyPhotoActivity
import com.obdario.chat.data.IntimacyMaskResult

/**
 * Unwraps ContextWrapper layers through baseContext until it reaches an Activity. It returns null
 * for a null context or one that is not a wrapper.
 */
internal fun findActivity(context: Context?): Activity? {
    var currentContext = context
    while (currentContext is ContextWrapper) {
        if (currentContext is Activity) {
            return currentContext
        }
        currentContext = currentContext.baseContext
    }
    return null
}

internal fun Intent.getImageData(): IntimacyMaskResult? {
    return getSerializableExtra("extra_image_data") as? IntimacyMaskResult
}

internal fun Intent.getImageUrl(): String? {
    return getStringExtra("extra_image_url")
}

internal fun Intent.getPreviewStartIndex(): Int {
    // -1 means no start index was put on the intent.
    return getIntExtra("extra_start_index", -1)
}

internal fun Intent.getPreviewTransitionName(): String? {
    return getStringExtra("extra_transition_name")
}


// Opens the photo preview with a shared-element transition from this image view.
internal fun ImageView.openPhotoPreview(
    imageResList: IntimacyMaskResult,
    startIndex: Int,
    imageUrl: String
) {
    // If no Activity hosts the view, the call returns without doing anything.
    val activity = findActivity(context) ?: return
    // An existing transition name is reused so the view and the launched activity agree on it;
    // otherwise a fixed default is set on the view.
    val transitionName = ViewCompat.getTransitionName(this) ?: "photo_preview_shared"
    ViewCompat.setTransitionName(this, transitionName)

    val intent = Intent(activity, IntimacyPhotoActivity::class.java).apply {
        putExtra("extra_image_data", imageResList)
        putExtra("extra_image_url", imageUrl)
        putExtra("extra_start_index", startIndex)
        putExtra("extra_transition_name", transitionName)
    }

    val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
        activity,
        this,
        transitionName
    )
    activity.startActivity(intent, options.toBundle())
}
