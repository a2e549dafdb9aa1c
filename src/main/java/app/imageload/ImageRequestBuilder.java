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

import o3.g_2;

/**
 * Mirrors RequestBuilder with every chaining method narrowed to ImageRequestBuilder, so a chain
 * started from ImageRequestManager keeps this type to the end. Each override delegates to super
 * and casts; the cast throws ClassCastException if super returns an object of another class. No
 * override adds behaviour of its own.
 */
public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Package-private, so only code in app.imageload can create one; ImageRequestManager.d is the
     * place that does.
     */
    ImageRequestBuilder(Glide glide,
                                   RequestManager requestManager,
                                   Class<TranscodeType> transcodeClass,
                                   Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> n0(g4.b_2<TranscodeType> requestListener) {
        // Takes a g4.b_2 typed to the same TranscodeType, so a listener for another resource type
        // is rejected at compile time.
        return (ImageRequestBuilder<TranscodeType>) super.n0(requestListener);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> a(BaseRequestOptions<?> options) {
        // Options of any BaseRequestOptions subtype are merged here, including ImageOptions.
        return (ImageRequestBuilder<TranscodeType>) super.a(options);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> d() {
        return (ImageRequestBuilder<TranscodeType>) super.d();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        // Narrowed clone, so a copied builder can keep chaining without a cast.
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> f(@NonNull Class<?> clazz) {
        return (ImageRequestBuilder<TranscodeType>) super.f(clazz);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> g(@NonNull q3.a_2 diskCacheStrategy) {
        return (ImageRequestBuilder<TranscodeType>) super.g(diskCacheStrategy);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> h(@NonNull DownsampleStrategy strategy) {
        return (ImageRequestBuilder<TranscodeType>) super.h(strategy);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> i(@DrawableRes int placeholderResId) {
        return (ImageRequestBuilder<TranscodeType>) super.i(placeholderResId);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> j(@Nullable Drawable placeholderDrawable) {
        return (ImageRequestBuilder<TranscodeType>) super.j(placeholderDrawable);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> B0(@Nullable Bitmap resourceBitmap) {
        // B0 to F0 accept the model as a Bitmap, Uri, resource id, arbitrary Object or String;
        // each is nullable.
        return (ImageRequestBuilder<TranscodeType>) super.B0(resourceBitmap);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> C0(@Nullable Uri uri) {
        return (ImageRequestBuilder<TranscodeType>) super.C0(uri);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> D0(@Nullable @DrawableRes @RawRes Integer resourceId) {
        // The id may name either a drawable or a raw resource.
        return (ImageRequestBuilder<TranscodeType>) super.D0(resourceId);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> E0(@Nullable Object model) {
        return (ImageRequestBuilder<TranscodeType>) super.E0(model);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> F0(@Nullable String string) {
        return (ImageRequestBuilder<TranscodeType>) super.F0(string);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> O() {
        return (ImageRequestBuilder<TranscodeType>) super.O();
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> P() {
        return (ImageRequestBuilder<TranscodeType>) super.P();
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> Q() {
        return (ImageRequestBuilder<TranscodeType>) super.Q();
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> R() {
        return (ImageRequestBuilder<TranscodeType>) super.R();
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> X(int width, int height) {
        return (ImageRequestBuilder<TranscodeType>) super.X(width, height);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> Y(int errorResId) {
        return (ImageRequestBuilder<TranscodeType>) super.Y(errorResId);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> Z(@Nullable Drawable errorDrawable) {
        return (ImageRequestBuilder<TranscodeType>) super.Z(errorDrawable);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> a0(@NonNull Priority priority) {
        return (ImageRequestBuilder<TranscodeType>) super.a0(priority);
    }

    @NonNull
    @Override
    public <Y> ImageRequestBuilder<TranscodeType> e0(@NonNull o3.c_2<Y> option, @NonNull Y value) {
        return (ImageRequestBuilder<TranscodeType>) super.e0(option, value);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> f0(@NonNull o3.b_2 signature) {
        return (ImageRequestBuilder<TranscodeType>) super.f0(signature);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> g0(float sizeMultiplier) {
        return (ImageRequestBuilder<TranscodeType>) super.g0(sizeMultiplier);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> h0(boolean skipMemoryCache) {
        return (ImageRequestBuilder<TranscodeType>) super.h0(skipMemoryCache);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> I0(
            @Nullable RequestBuilder<TranscodeType> thumbRequest) {
        return (ImageRequestBuilder<TranscodeType>) super.I0(thumbRequest);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> k0(@NonNull g_2<Bitmap> transformation) {
        return (ImageRequestBuilder<TranscodeType>) super.k0(transformation);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> J0(
            @NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (ImageRequestBuilder<TranscodeType>) super.J0(transitionOptions);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> m0(boolean isTransformationRequired) {
        return (ImageRequestBuilder<TranscodeType>) super.m0(isTransformationRequired);
    }
}
