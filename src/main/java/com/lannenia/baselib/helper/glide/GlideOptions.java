package com.lannenia.baselib.helper.glide;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.m;
import com.bumptech.glide.load.o.j;
import com.bumptech.glide.load.q.d.l;
import com.bumptech.glide.q.a;

/**
 * RequestOptions的扩展，目的让方法支持链式调用
 */
public final class GlideOptions extends com.bumptech.glide.q.f_2 implements Cloneable {

    /**
     * Unlike the other overrides, this returns this itself and ignores whatever super returns.
     */
    @NonNull
    @Override
    public GlideOptions G() {
        super.G();
        return this;
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions H() {
        // Each override narrows the return type so that chained calls stay GlideOptions; the cast
        // throws ClassCastException if super returns any other type.
        return (GlideOptions) super.H();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions I() {
        return (GlideOptions) super.I();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions J() {
        return (GlideOptions) super.J();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions c() {
        return (GlideOptions) super.c();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions f() {
        return (GlideOptions) super.f();
    }

    @CheckResult
    @Override
    public GlideOptions clone() {
        // Cast like the other overrides; a clone of another runtime type would throw here.
        return (GlideOptions) super.clone();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions d(@DrawableRes int resourceId) {
        // d(int), b(int) and a(int) each take a drawable resource id, per the annotation, and go
        // to the super overload of the same name.
        return (GlideOptions) super.d(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions b(boolean flag) {
        return (GlideOptions) super.b(flag);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions d() {
        return (GlideOptions) super.d();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions b(@DrawableRes int resourceId) {
        return (GlideOptions) super.b(resourceId);
    }

    @NonNull
    @Override
    public GlideOptions b() {
        return (GlideOptions) super.b();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions a(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // The multiplier is annotated to lie between 0.0 and 1.0 inclusive.
        return (GlideOptions) super.a(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions a(@NonNull j strategy) {
        return (GlideOptions) super.a(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions a(@NonNull com.bumptech.glide.g_2 priority) {
        return (GlideOptions) super.a(priority);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions a(@DrawableRes int resourceId) {
        return (GlideOptions) super.a(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions a(boolean useAnimationPool) {
        return (GlideOptions) super.a(useAnimationPool);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions a(int overrideWidth, int overrideHeight) {
        return (GlideOptions) super.a(overrideWidth, overrideHeight);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions a(@NonNull com.bumptech.glide.load.g_2 signature) {
        return (GlideOptions) super.a(signature);
    }

    @CheckResult
    @NonNull
    @Override
    public <Y> GlideOptions a(@NonNull com.bumptech.glide.load.h_2<Y> option,
                              @NonNull Y value) {
        // Y ties the value to the option's type, so a mismatched pair fails to compile.
        return (GlideOptions) super.a(option, value);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions a(@NonNull Class<?> resourceClass) {
        return (GlideOptions) super.a(resourceClass);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions a(@NonNull l downsampleStrategy) {
        return (GlideOptions) super.a(downsampleStrategy);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions a(@NonNull m<Bitmap> transformation) {
        return (GlideOptions) super.a(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions a(@NonNull a<?> other) {
        // Accepts any a<?> options, not only GlideOptions, and still hands back GlideOptions
        // through the cast; GlideRequests relies on this to wrap plain options.
        return (GlideOptions) super.a(other);
    }
}
