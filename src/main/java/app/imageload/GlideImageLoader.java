/*
 * Turns one ImageLoadParams into a Glide request and starts it into params.target. The source is
 * picked first: a non-null uri wins, otherwise the first non-null of url, path and fallbackUrl is
 * loaded as a string. Both source branches cache everything on disk. Placeholder and error images,
 * optional rounded-corner and circle transforms, an optional cross-fade and ARGB_8888 decoding are
 * then added before into() runs the request.
 */
package app.imageload;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;

import loader.ImageLoadParams;
import app.imageload.ImageLoader;
import transform.CircleTransformation;
import transform.RoundedCornerTransformation;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void load(@NonNull ImageLoadParams params) {
        String url = params.url;
        // Fallback order is url, then path, then fallbackUrl; if all three are null, url stays
        // null and that null is what load() receives.
        if (null == url) url = params.path;
        if (null == url) url = params.fallbackUrl;

        RequestBuilder<Drawable> builder;
        // A uri beats every string source, so url, path and fallbackUrl are ignored whenever uri
        // is set.
        if (null != params.uri) {
            builder = RequestManagers.requestManagerOf(params.context).loadUri(params.uri).apply(ImageOptions.diskCacheStrategyOf(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL));
        } else {
            builder = RequestManagers.requestManagerOf(params.context).load(url).apply(ImageOptions.diskCacheStrategyOf(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL));
        }

        // The drawable takes precedence; placeholderResId is used only when placeholderDrawable is
        // null, and the same rule holds for the error image below.
        if (params.placeholderDrawable != null) {
            builder.apply(ImageOptions.placeholderOf(params.placeholderDrawable));
        } else {
            builder.apply(ImageOptions.placeholderOf(params.placeholderResId));
        }

        if (params.errorDrawable != null) {
            builder.apply(ImageOptions.errorOf(params.errorDrawable));
        } else {
            builder.apply(ImageOptions.errorOf(params.errorResId));
        }

        // Only a positive radius adds rounding; zero or a negative value skips it.
        if (params.cornerRadius > 0) {
            builder.apply(ImageOptions.bitmapTransform(new RoundedCornerTransformation(params.cornerRadius)));
        }

        // When cornerRadius is positive and circle is true, both transform calls run, rounded
        // corners first.
        if (params.circle) {
            builder.apply(ImageOptions.bitmapTransform(new CircleTransformation()));
        }

        if (params.crossFade) {
            // The factory is built with a 200 ms duration and cross-fading turned on.
            builder.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.with(new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder(200).setCrossFadeEnabled(true).build()));
        }

        // The decode format is added last, and into() then starts the load for params.target.
        builder.apply(ImageOptions.formatOf(DecodeFormat.PREFER_ARGB_8888)).into(params.target);
    }
}
