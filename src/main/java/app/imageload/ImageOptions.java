package app.imageload;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

import o3.g_2;

/**
 * Every override only narrows the return type to ImageOptions so chained calls keep this type
 * without casts at the call site. Each delegates to super and casts the result; the cast throws
 * ClassCastException if super ever returns an object that is not an ImageOptions.
 */
public final class ImageOptions extends g4.c_2 {

    @NonNull
    @Override
    public ImageOptions O() {
        return (ImageOptions) super.O();
    }

    @NonNull
    @Override
    public ImageOptions P() {
        return (ImageOptions) super.P();
    }

    @NonNull
    @Override
    public ImageOptions Q() {
        return (ImageOptions) super.Q();
    }

    @NonNull
    @Override
    public ImageOptions R() {
        return (ImageOptions) super.R();
    }

    @NonNull
    @Override
    public ImageOptions X(int width, int height) {
        return (ImageOptions) super.X(width, height);
    }

    @NonNull
    @Override
    public ImageOptions Y(@DrawableRes int errorId) {
        return (ImageOptions) super.Y(errorId);
    }

    @NonNull
    @Override
    public ImageOptions Z(@Nullable Drawable errorPlaceholder) {
        return (ImageOptions) super.Z(errorPlaceholder);
    }

    @NonNull
    @Override
    public ImageOptions a0(@NonNull Priority priority) {
        return (ImageOptions) super.a0(priority);
    }

    @NonNull
    @Override
    public <Y> ImageOptions e0(@NonNull o3.c_2<Y> option, @NonNull Y value) {
        return (ImageOptions) super.e0(option, value);
    }

    @NonNull
    @Override
    public ImageOptions f0(@NonNull o3.b_2 signature) {
        return (ImageOptions) super.f0(signature);
    }

    @NonNull
    @Override
    public ImageOptions g0(float sizeMultiplier) {
        return (ImageOptions) super.g0(sizeMultiplier);
    }

    @NonNull
    @Override
    public ImageOptions h0(boolean skipMemoryCache) {
        return (ImageOptions) super.h0(skipMemoryCache);
    }

    @NonNull
    @Override
    public ImageOptions k0(@NonNull g_2<Bitmap> transformation) {
        return (ImageOptions) super.k0(transformation);
    }

    @NonNull
    @Override
    public ImageOptions m0(boolean isTransformationRequired) {
        return (ImageOptions) super.m0(isTransformationRequired);
    }

    @NonNull
    @Override
    public ImageOptions f(@NonNull Class<?> clazz) {
        return (ImageOptions) super.f(clazz);
    }

    @NonNull
    @Override
    public ImageOptions g(@NonNull q3.a_2 diskCacheStrategy) {
        return (ImageOptions) super.g(diskCacheStrategy);
    }

    @NonNull
    @Override
    public ImageOptions h(@NonNull DownsampleStrategy strategy) {
        return (ImageOptions) super.h(strategy);
    }

    @NonNull
    @Override
    public ImageOptions i(@DrawableRes int placeholderResId) {
        return (ImageOptions) super.i(placeholderResId);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageOptions j(@Nullable Drawable placeholderDrawable) {
        // @CheckResult marks that callers should use the returned object rather than rely on the
        // call alone.
        return (ImageOptions) super.j(placeholderDrawable);
    }

    @NonNull
    @Override
    public ImageOptions k(@NonNull DecodeFormat decodeFormat) {
        return (ImageOptions) super.k(decodeFormat);
    }

    /**
     * Accepts any BaseRequestOptions subtype to merge into this one; the merged result is still
     * typed as ImageOptions.
     */
    @NonNull
    @Override
    public ImageOptions a(@NonNull BaseRequestOptions<?> options) {
        return (ImageOptions) super.a(options);
    }

    @NonNull
    @Override
    public ImageOptions b() {
        return (ImageOptions) super.b();
    }

    @NonNull
    @Override
    public ImageOptions clone() {
        // Clone is narrowed too, so copies can be chained without a cast; it throws if super.clone
        // yields another type.
        return (ImageOptions) super.clone();
    }
}
