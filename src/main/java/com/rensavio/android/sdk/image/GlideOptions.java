package com.rensavio.android.sdk.image;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options the app's Glide request manager keeps.
 */
public final class GlideOptions extends RequestOptions {
}
