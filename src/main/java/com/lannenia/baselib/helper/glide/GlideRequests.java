package com.lannenia.baselib.helper.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.c_2;
import com.bumptech.glide.j;
import com.bumptech.glide.n.m;

import java.io.File;

/**
 * RequestManager的扩展
 */
public class GlideRequests extends j {

    public GlideRequests(@NonNull c_2 glide,
                         @NonNull com.bumptech.glide.n.h_2 requestTracker,
                         @NonNull m treeNode,
                         @NonNull Context context) {
        super(glide, requestTracker, treeNode, context);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Bitmap> b() {
        // The cast holds only when super returns a GlideRequest; otherwise it throws
        // ClassCastException.
        return (GlideRequest<Bitmap>) super.b();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> c() {
        return (GlideRequest<Drawable>) super.c();
    }

    @NonNull
    @Override
    @CheckResult
    public <ResourceType> GlideRequest<ResourceType> a(
            @NonNull Class<ResourceType> resourceClass) {
        // Builds a GlideRequest directly, so this path always yields the type that the casts in
        // GlideRequest expect.
        return new GlideRequest<>(a, this, resourceClass, b);
    }

    @Override
    protected void a(@NonNull com.bumptech.glide.q.f_2 options) {
        // Plain options are first wrapped in a new GlideOptions, so super only ever receives
        // GlideOptions from here.
        if (options instanceof GlideOptions) {
            super.a(options);
        } else {
            super.a(new GlideOptions().a(options));
        }
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> a(@Nullable String string) {
        return (GlideRequest<Drawable>) super.a(string);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> a(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.a(uri);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> a(@Nullable File file) {
        return (GlideRequest<Drawable>) super.a(file);
    }
}
