/*
 * Returns Glide's request manager for a context, cast to GlideRequests. The cast throws
 * ClassCastException if Glide supplies a different manager type.
 */
package com.lannenia.baselib.helper.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

public final class GlideRequestsHelper {

    @NonNull
    public static GlideRequests getRequestManager(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }


}
