/*
 * Wraps Glide behind a fluent Request whose setters only store options in fields. into() reads
 * them once, builds a drawable request from the request manager for the view's context and starts
 * it. A request from with(view) calls into() inside load() and loadFile(), so for it options set
 * after load() are not applied to that load, unlike requests from the no-argument factories.
 */
package app.imageload

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import java.io.File

/**
 * Loads an image into an ImageView through the app's Glide request managers:
 * `ImageLoader.getInstance().load(url).placeholder(res).into(view)`. Options may come before or
 * after load(); into() starts the request. A request made with with(view) starts on load().
 */
interface ImageLoader {

    /**
     * target is non-null only for requests made by with(view).
     */
    class Request internal constructor(private val target: ImageView?) {
        private var model: Any? = null
        @DrawableRes
        private var placeholderRes = 0
        private var placeholderDrawable: Drawable? = null
        @DrawableRes
        private var errorRes = 0
        private var errorDrawable: Drawable? = null
        private var circle = false
        private var cornerRadius = 0
        private var sizeReady: ((Int, Int) -> Unit)? = null

        /** Sets the image's address; with a target view from with(view) the load starts here. */
        fun load(url: String?): Request {
            model = url
            // Each call on a targeted request starts a fresh Glide load into the same view.
            target?.let { into(it) }
            return this
        }

        fun loadUrl(url: String?): Request = load(url)

        /** Sets a local file as the image. */
        fun loadFile(path: String?): Request {
            // A null path leaves the model null rather than creating a File.
            model = path?.let { File(it) }
            target?.let { into(it) }
            return this
        }

        fun loadPath(path: String?): Request = loadFile(path)

        /**
         * A resource id of 0 counts as unset in into().
         */
        fun placeholder(@DrawableRes resId: Int): Request = apply { placeholderRes = resId }

        fun placeholder(drawable: Drawable?): Request = apply { placeholderDrawable = drawable }

        fun error(@DrawableRes resId: Int): Request = apply { errorRes = resId }

        fun error(drawable: Drawable?): Request = apply { errorDrawable = drawable }

        fun circleCrop(): Request = apply { circle = true }

        /**
         * Radius 0 or below applies no rounding.
         */
        fun roundedCorners(radius: Int): Request = apply { cornerRadius = radius }

        /** [callback] gets the loaded image's width and height. */
        fun onSizeReady(callback: (Int, Int) -> Unit): Request = apply { sizeReady = callback }

        /** A null view (a binding not inflated yet) loads nothing. */
        fun into(view: ImageView?) {
            if (view == null) return
            var builder = RequestManagers.requestManagerOf(view.context).asDrawable().load(model)
            // A placeholder drawable takes precedence over a placeholder resource id; the same
            // holds for error below.
            if (placeholderDrawable != null) builder = builder.placeholder(placeholderDrawable)
            else if (placeholderRes != 0) builder = builder.placeholder(placeholderRes)
            if (errorDrawable != null) builder = builder.error(errorDrawable)
            else if (errorRes != 0) builder = builder.error(errorRes)
            // circleCrop wins over roundedCorners; a request with both is only circle-cropped.
            if (circle) builder = builder.apply(RequestOptions.circleCropTransform())
            else if (cornerRadius > 0) builder = builder.transform(RoundedCorners(cornerRadius))
            val callback = sizeReady
            if (callback != null) {
                // A listener is attached only when onSizeReady was set.
                builder = builder.addListener(object : RequestListener<Drawable> {
                    // Returning false lets Glide run its normal failure handling; the size
                    // callback is not called on failure.
                    override fun onLoadFailed(
                        e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
                    ): Boolean = false

                    override fun onResourceReady(
                        resource: Drawable, model: Any, target: Target<Drawable>?,
                        dataSource: DataSource, isFirstResource: Boolean
                    ): Boolean {
                        // Intrinsic sizes are the drawable's own, for example -1 for a drawable
                        // with no intrinsic size, not the view's size.
                        callback(resource.intrinsicWidth, resource.intrinsicHeight)
                        // false keeps Glide setting the image on the view after the callback.
                        return false
                    }
                })
            }
            builder.into(view)
        }

        fun loadInto(view: ImageView) = into(view)
    }

    companion object {
        /**
         * Each factory returns a new Request with no target, so nothing loads until into() or
         * loadInto() is called.
         */
        @JvmStatic fun getInstance(): Request = Request(null)
        @JvmStatic fun get(): Request = Request(null)
        @JvmStatic fun instance(): Request = Request(null)
        @JvmStatic fun create(): Request = Request(null)
        @JvmStatic fun with(): Request = Request(null)
        @JvmStatic fun getLoader(): Request = Request(null)

        /** A request for [view]: load() starts it. */
        @JvmStatic fun with(view: ImageView): Request = Request(view)
    }
}
