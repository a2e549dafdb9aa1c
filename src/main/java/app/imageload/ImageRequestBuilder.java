/*
 * Glide RequestBuilder subclass in which every override forwards to the superclass and casts the
 * result back to ImageRequestBuilder<TranscodeType>, so a chain of load, option, listener and
 * transition calls stays typed as this class. Instances are created by ImageRequestManager.as()
 * through the package-private constructor. Each cast holds only when the superclass returns this
 * builder or a clone of it. ImageRequestManager's own casts in turn expect the superclass's
 * asBitmap(), asDrawable() and load() to come back through its overridden as(), which is what
 * makes them instances of this class.
 */
package app.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

import com.bumptech.glide.load.Transformation;

/**
 * TranscodeType is the resource type the request finally delivers; GlideImageLoader works with
 * Drawable builders.
 */
public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Package-private, so only code in app.imageload can create builders; the four arguments pass
     * unchanged to RequestBuilder.
     */
    ImageRequestBuilder(Glide glide,
                                   RequestManager requestManager,
                                   Class<TranscodeType> transcodeClass,
                                   Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> addListener(com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        // Takes a RequestListener typed to the same TranscodeType, so a listener for another resource type
        // is rejected at compile time.
        return (ImageRequestBuilder<TranscodeType>) super.addListener(requestListener);
    }

    /**
     * Merges the options into this builder's options; GlideImageLoader calls apply repeatedly on
     * one builder to stack cache, placeholder, error, transform and format settings.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        return (ImageRequestBuilder<TranscodeType>) super.apply(options);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> centerInside() {
        return (ImageRequestBuilder<TranscodeType>) super.centerInside();
    }

    /**
     * A clone keeps the runtime class, so casting it back to ImageRequestBuilder holds.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> decode(@NonNull Class<?> clazz) {
        return (ImageRequestBuilder<TranscodeType>) super.decode(clazz);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        return (ImageRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        return (ImageRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    /**
     * The id is handed to super.error, so it is shown on failure; the name placeholderResId does
     * not make it a placeholder.
     */
    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> error(@DrawableRes int placeholderResId) {
        return (ImageRequestBuilder<TranscodeType>) super.error(placeholderResId);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> error(@Nullable Drawable placeholderDrawable) {
        return (ImageRequestBuilder<TranscodeType>) super.error(placeholderDrawable);
    }

    /**
     * A null bitmap is allowed by the annotation and is passed to the superclass unchanged, as in
     * the other load overloads.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> load(@Nullable Bitmap resourceBitmap) {
        return (ImageRequestBuilder<TranscodeType>) super.load(resourceBitmap);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
        return (ImageRequestBuilder<TranscodeType>) super.load(uri);
    }

    /**
     * The Integer may be a drawable or a raw resource id, as its two resource annotations allow.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> load(@Nullable @DrawableRes @RawRes Integer resourceId) {
        return (ImageRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    /**
     * Java picks the most specific overload, so only a model whose static type is none of Bitmap,
     * Uri, Integer or String lands here.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> load(@Nullable Object model) {
        return (ImageRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(@Nullable String string) {
        return (ImageRequestBuilder<TranscodeType>) super.load(string);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (ImageRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> optionalCenterInside() {
        return (ImageRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (ImageRequestBuilder<TranscodeType>) super.optionalCircleCrop();
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> optionalFitCenter() {
        return (ImageRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> override(int width, int height) {
        return (ImageRequestBuilder<TranscodeType>) super.override(width, height);
    }

    /**
     * Despite the name errorResId, the id goes to super.placeholder and is shown while loading.
     */
    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> placeholder(int errorResId) {
        return (ImageRequestBuilder<TranscodeType>) super.placeholder(errorResId);
    }

    /**
     * A null drawable is accepted and forwarded unchanged to super.placeholder.
     */
    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> placeholder(@Nullable Drawable errorDrawable) {
        return (ImageRequestBuilder<TranscodeType>) super.placeholder(errorDrawable);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        return (ImageRequestBuilder<TranscodeType>) super.priority(priority);
    }

    /**
     * The generic Y binds the value to the Option's declared type at compile time.
     */
    @NonNull
    @Override
    public <Y> ImageRequestBuilder<TranscodeType> set(@NonNull com.bumptech.glide.load.Option<Y> option, @NonNull Y value) {
        return (ImageRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> signature(@NonNull com.bumptech.glide.load.Key signature) {
        return (ImageRequestBuilder<TranscodeType>) super.signature(signature);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return (ImageRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        return (ImageRequestBuilder<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
    }

    /**
     * The thumbnail request must deliver the same TranscodeType as this one; null is allowed by
     * the annotation and passed through.
     */
    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> thumbnail(
            @Nullable RequestBuilder<TranscodeType> thumbRequest) {
        return (ImageRequestBuilder<TranscodeType>) super.thumbnail(thumbRequest);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        return (ImageRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    /**
     * Accepts transition options for TranscodeType or any supertype of it, which is how
     * GlideImageLoader's DrawableTransitionOptions fit a Drawable builder.
     */
    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> transition(
            @NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (ImageRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    /**
     * The flag is forwarded to super.useAnimationPool under a different parameter name; the name
     * does not change its effect.
     */
    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> useAnimationPool(boolean isTransformationRequired) {
        return (ImageRequestBuilder<TranscodeType>) super.useAnimationPool(isTransformationRequired);
    }
}
