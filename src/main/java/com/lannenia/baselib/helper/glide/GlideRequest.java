package com.lannenia.baselib.helper.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.c_2;
import com.bumptech.glide.j;
import com.bumptech.glide.load.m;
import com.bumptech.glide.load.q.d.l;
import com.bumptech.glide.q.a;

import java.io.File;

/**
 * RequestBuilder的扩展，以支持链式调用
 */
public class GlideRequest<TranscodeType> extends com.bumptech.glide.i_2<TranscodeType> implements Cloneable{

    /**
     * Package-private, so only classes in this package, such as GlideRequests, can create
     * instances.
     */
    GlideRequest(@NonNull c_2 glide,
                 @NonNull j requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> copyAsGlideRequest() {
        // A named wrapper over super.e() rather than an override, so it adds to the API instead of
        // replacing anything.
        return (GlideRequest<TranscodeType>) super.e();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> H() {
        // Each override narrows the return type so that chained calls stay GlideRequest; the cast
        // throws ClassCastException if super returns another type.
        return (GlideRequest<TranscodeType>) super.H();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> I() {
        return (GlideRequest<TranscodeType>) super.I();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> J() {
        return (GlideRequest<TranscodeType>) super.J();
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> withOverride(int overrideWidth) {
        // Passes its single value to super.c(int); unlike a(int, int), it has no separate height.
        return (GlideRequest<TranscodeType>) super.c(overrideWidth);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> f() {
        return (GlideRequest<TranscodeType>) super.f();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> b(boolean useAnimationPool) {
        return (GlideRequest<TranscodeType>) super.b(useAnimationPool);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> c() {
        return (GlideRequest<TranscodeType>) super.c();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> d(@DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>) super.d(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> b(@DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>) super.b(resourceId);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> clone() {
        // Cast like the others, so copies keep the GlideRequest type.
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> d() {
        return (GlideRequest<TranscodeType>) super.d();
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> listener(@Nullable com.bumptech.glide.q.e_2<TranscodeType> requestListener) {
        // Routes to super.b, while a(e_2) below routes to super.a; these are different super
        // methods taking the same listener type.
        return (GlideRequest<TranscodeType>) super.b(requestListener);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> a(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // Annotated to lie between 0.0 and 1.0 inclusive.
        return (GlideRequest<TranscodeType>) super.a(sizeMultiplier);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> a(@NonNull com.bumptech.glide.load.o.j strategy) {
        return (GlideRequest<TranscodeType>) super.a(strategy);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> a(@NonNull com.bumptech.glide.g_2 priority) {
        return (GlideRequest<TranscodeType>) super.a(priority);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> a(@DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>) super.a(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> a(boolean useAnimationPool) {
        return (GlideRequest<TranscodeType>) super.a(useAnimationPool);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> a(int overrideWidth, int overrideHeight) {
        return (GlideRequest<TranscodeType>) super.a(overrideWidth, overrideHeight);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> a(@NonNull com.bumptech.glide.load.g_2 signature) {
        return (GlideRequest<TranscodeType>) super.a(signature);
    }

    @NonNull
    @Override
    @CheckResult
    public <Y> GlideRequest<TranscodeType> a(
            @NonNull com.bumptech.glide.load.h_2<Y> option, @NonNull Y value) {
        // Y binds the value to the option's type, so a mismatched pair fails to compile.
        return (GlideRequest<TranscodeType>) super.a(option, value);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> a(@NonNull Class<?> resourceClass) {
        return (GlideRequest<TranscodeType>) super.a(resourceClass);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> a(@NonNull l downsampleStrategy) {
        return (GlideRequest<TranscodeType>) super.a(downsampleStrategy);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> a(@NonNull m<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.a(transformation);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> a(@NonNull a<?> options) {
        return (GlideRequest<TranscodeType>) super.a(options);
    }


    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> a(
            @Nullable com.bumptech.glide.q.e_2<TranscodeType> requestListener) {
        // Ignores the return value of super and returns this, so the chain continues on this same
        // instance; the model overloads below do the same.
        super.a(requestListener);
        return this;
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> a(@Nullable Object model) {
        // Separate Object, String, Uri and File overloads let each call bind to the matching super
        // overload at compile time.
        super.a(model);
        return this;
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> a(@Nullable String model) {
        super.a(model);
        return this;
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> a(@Nullable Uri model) {
        super.a(model);
        return this;
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> a(@Nullable File model) {
        super.a(model);
        return this;
    }
}
