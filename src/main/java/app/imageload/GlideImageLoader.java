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
        // Source precedence is url, then path, then fallbackUrl; a non-null uri overrides all
        // three.
        String url = params.url;
        if (null == url) url = params.path;
        if (null == url) url = params.fallbackUrl;

        RequestBuilder<Drawable> builder;
        if (null != params.uri) {
            builder = RequestManagers.requestManagerOf(params.context).loadUri(params.uri).a(ImageOptions.q0(q3.a_2.a));
        } else {
            builder = RequestManagers.requestManagerOf(params.context).u(url).a(ImageOptions.q0(q3.a_2.a));
        }

        // The drawable wins over the resource id; the id is used whenever the drawable is null.
        if (params.placeholderDrawable != null) {
            builder.a(ImageOptions.v0(params.placeholderDrawable));
        } else {
            builder.a(ImageOptions.u0(params.placeholderResId));
        }

        if (params.errorDrawable != null) {
            builder.a(ImageOptions.s0(params.errorDrawable));
        } else {
            builder.a(ImageOptions.r0(params.errorResId));
        }

        // A radius of zero or less skips rounding; rounding and circle may both be requested.
        if (params.cornerRadius > 0) {
            builder.a(ImageOptions.n0(new RoundedCornerTransformation(params.cornerRadius)));
        }

        if (params.circle) {
            builder.a(ImageOptions.n0(new CircleTransformation()));
        }

        if (params.crossFade) {
            builder.J0(z3.c_2.g(new i4.a_2.a_3(200).b(true).a()));
        }

        // Decode format is added last, after every other option, before z0 receives params.target.
        builder.a(ImageOptions.t0(DecodeFormat.PREFER_ARGB_8888)).z0(params.target);
    }
}
