/*
 * Subclass of Glide's RequestOptions in which every override calls the superclass and casts the
 * result to ImageOptions, so a chain of option calls keeps the ImageOptions type. Each cast
 * succeeds only when the superclass returns an ImageOptions, which is the case when it returns
 * this object or a clone of it. The static factories GlideImageLoader calls, such as placeholderOf
 * and errorOf, are inherited from RequestOptions and are declared to return RequestOptions, not
 * ImageOptions. ImageRequestManager relies on apply() to turn any plain RequestOptions into an
 * ImageOptions.
 */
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

import com.bumptech.glide.load.Transformation;

public final class ImageOptions extends com.bumptech.glide.request.RequestOptions {

    @NonNull
    @Override
    public ImageOptions optionalCenterCrop() {
        return (ImageOptions) super.optionalCenterCrop();
    }

    @NonNull
    @Override
    public ImageOptions optionalCenterInside() {
        return (ImageOptions) super.optionalCenterInside();
    }

    @NonNull
    @Override
    public ImageOptions optionalCircleCrop() {
        return (ImageOptions) super.optionalCircleCrop();
    }

    @NonNull
    @Override
    public ImageOptions optionalFitCenter() {
        return (ImageOptions) super.optionalFitCenter();
    }

    @NonNull
    @Override
    public ImageOptions override(int width, int height) {
        return (ImageOptions) super.override(width, height);
    }

    /**
     * The id is passed to super.placeholder, so despite its name errorId it sets the image shown
     * while loading, not the failure image.
     */
    @NonNull
    @Override
    public ImageOptions placeholder(@DrawableRes int errorId) {
        return (ImageOptions) super.placeholder(errorId);
    }

    /**
     * A null drawable is allowed by the annotation and is forwarded unchanged to the superclass.
     */
    @NonNull
    @Override
    public ImageOptions placeholder(@Nullable Drawable errorPlaceholder) {
        return (ImageOptions) super.placeholder(errorPlaceholder);
    }

    @NonNull
    @Override
    public ImageOptions priority(@NonNull Priority priority) {
        return (ImageOptions) super.priority(priority);
    }

    /**
     * The generic Y ties the value to the Option's declared type, so a mismatched value is
     * rejected at compile time.
     */
    @NonNull
    @Override
    public <Y> ImageOptions set(@NonNull com.bumptech.glide.load.Option<Y> option, @NonNull Y value) {
        return (ImageOptions) super.set(option, value);
    }

    @NonNull
    @Override
    public ImageOptions signature(@NonNull com.bumptech.glide.load.Key signature) {
        return (ImageOptions) super.signature(signature);
    }

    @NonNull
    @Override
    public ImageOptions sizeMultiplier(float sizeMultiplier) {
        return (ImageOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @Override
    public ImageOptions skipMemoryCache(boolean skipMemoryCache) {
        return (ImageOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @NonNull
    @Override
    public ImageOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (ImageOptions) super.transform(transformation);
    }

    /**
     * The flag goes straight to super.useAnimationPool; its parameter name does not change what
     * that call controls.
     */
    @NonNull
    @Override
    public ImageOptions useAnimationPool(boolean isTransformationRequired) {
        return (ImageOptions) super.useAnimationPool(isTransformationRequired);
    }

    @NonNull
    @Override
    public ImageOptions decode(@NonNull Class<?> clazz) {
        return (ImageOptions) super.decode(clazz);
    }

    @NonNull
    @Override
    public ImageOptions diskCacheStrategy(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        return (ImageOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @NonNull
    @Override
    public ImageOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (ImageOptions) super.downsample(strategy);
    }

    /**
     * The id is passed to super.error, so it is the image shown when loading fails, whatever the
     * name placeholderResId suggests.
     */
    @NonNull
    @Override
    public ImageOptions error(@DrawableRes int placeholderResId) {
        return (ImageOptions) super.error(placeholderResId);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageOptions error(@Nullable Drawable placeholderDrawable) {
        return (ImageOptions) super.error(placeholderDrawable);
    }

    @NonNull
    @Override
    public ImageOptions format(@NonNull DecodeFormat decodeFormat) {
        return (ImageOptions) super.format(decodeFormat);
    }

    /**
     * Merges the given options into this one through the superclass; ImageRequestManager calls it
     * on a fresh ImageOptions to wrap options of another type.
     */
    @NonNull
    @Override
    public ImageOptions apply(@NonNull BaseRequestOptions<?> options) {
        return (ImageOptions) super.apply(options);
    }

    @NonNull
    @Override
    public ImageOptions autoClone() {
        return (ImageOptions) super.autoClone();
    }

    /**
     * A clone of an ImageOptions keeps that runtime class, so the cast holds.
     */
    @NonNull
    @Override
    public ImageOptions clone() {
        return (ImageOptions) super.clone();
    }
}
