package com.lannenia.baselib.notification

import android.content.Context
import android.graphics.drawable.Drawable
import com.lannenia.baselib.helper.glide.GlideRequest
import com.lannenia.baselib.helper.glide.GlideRequestsHelper

/**
 * Starts a Glide request for an image url; the caller adds placeholders and the target.
 */
object ImageLoader {

    fun load(context: Context, url: String?): GlideRequest<Drawable> =
        GlideRequestsHelper.getRequestManager(context).load(url)
}
