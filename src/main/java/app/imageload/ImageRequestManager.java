package app.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import d4.l_2;
import d4.r_2;

/**
 * Every request factory returns ImageRequestBuilder so callers get the narrowed chaining type.
 * Only d builds one directly; the others cast what super returns and throw ClassCastException if
 * super builds a builder another way.
 */
public class ImageRequestManager extends RequestManager {

    public ImageRequestManager(Glide glide,
                               l_2 lifecycle,
                               r_2 treeNode,
                               Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public <ResourceType> ImageRequestBuilder<ResourceType> d(@NonNull Class<ResourceType> resourceClass) {
        // a and b are the Glide instance and context held by RequestManager, passed straight to
        // the builder.
        return new ImageRequestBuilder<>(a, this, resourceClass, b);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<Bitmap> i() {
        return (ImageRequestBuilder<Bitmap>) super.i();
    }

    @NonNull
    @Override
    public ImageRequestBuilder<Drawable> m() {
        return (ImageRequestBuilder<Drawable>) super.m();
    }

    @NonNull
    public ImageRequestBuilder<Drawable> loadUri(@Nullable Uri uri) {
        // Kept as a separate name over super.s rather than an override; the cast carries the same
        // ClassCastException risk.
        return (ImageRequestBuilder<Drawable>) super.s(uri);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<Drawable> t(@Nullable @DrawableRes @RawRes Integer resourceId) {
        return (ImageRequestBuilder<Drawable>) super.t(resourceId);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<Drawable> u(@Nullable String string) {
        return (ImageRequestBuilder<Drawable>) super.u(string);
    }

    /**
     * Both branches hand ImageOptions to super.z: other option types are merged into a fresh
     * ImageOptions first, so the options stored here are never a plain g4.c_2.
     */
    @Override
    protected void z(@NonNull g4.c_2 requestOptions) {
        if (requestOptions instanceof ImageOptions) {
            super.z(requestOptions);
        } else {
            super.z(new ImageOptions().a(requestOptions));
        }
    }
}
