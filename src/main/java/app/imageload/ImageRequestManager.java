/*
 * RequestManager subclass that makes every builder it creates an ImageRequestBuilder by overriding
 * as(), and keeps its stored request options as ImageOptions. asBitmap(), asDrawable(), loadUri()
 * and the load overloads call the superclass and cast the result, so they rely on the superclass
 * building through the overridden as(). loadUri() is the Uri entry point GlideImageLoader calls.
 */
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

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public class ImageRequestManager extends RequestManager {

    public ImageRequestManager(Glide glide,
                               Lifecycle lifecycle,
                               RequestManagerTreeNode treeNode,
                               Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public <ResourceType> ImageRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Builds the builder itself instead of calling super.as, passing this manager plus its
        // inherited glide and context fields.
        return new ImageRequestBuilder<>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<Bitmap> asBitmap() {
        return (ImageRequestBuilder<Bitmap>) super.asBitmap();
    }

    @NonNull
    @Override
    public ImageRequestBuilder<Drawable> asDrawable() {
        return (ImageRequestBuilder<Drawable>) super.asDrawable();
    }

    /**
     * A new name rather than an override of load(Uri); it calls super.load(uri) and casts to the
     * Drawable builder type.
     */
    @NonNull
    public ImageRequestBuilder<Drawable> loadUri(@Nullable Uri uri) {
        return (ImageRequestBuilder<Drawable>) super.load(uri);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<Drawable> load(@Nullable @DrawableRes @RawRes Integer resourceId) {
        return (ImageRequestBuilder<Drawable>) super.load(resourceId);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<Drawable> load(@Nullable String string) {
        return (ImageRequestBuilder<Drawable>) super.load(string);
    }

    /**
     * Both branches hand ImageOptions to super.z: other option types are merged into a fresh
     * ImageOptions first, so the options stored here are never a plain RequestOptions.
     */
    @Override
    protected void setRequestOptions(@NonNull com.bumptech.glide.request.RequestOptions requestOptions) {
        // Example: a plain RequestOptions carrying a placeholder fails this check and is stored as
        // a new ImageOptions with that placeholder merged in.
        if (requestOptions instanceof ImageOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new ImageOptions().apply(requestOptions));
        }
    }
}
