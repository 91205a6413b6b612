package com.lannenia.baselib.helper.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.c_2;

public final class GlideRequestsHelper {

    @NonNull
    public static GlideRequests getRequestManager(@NonNull Context context) {
        // The cast holds only when the returned manager is a GlideRequests; otherwise it throws
        // ClassCastException.
        return (GlideRequests) c_2.d(context);
    }


}
