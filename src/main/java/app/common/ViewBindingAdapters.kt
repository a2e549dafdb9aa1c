/*
 * Top-level helpers that set view properties, compiled into the Java class named by the JvmName
 * annotation. Images go through an ImageLoader builder or a tinted drawable. Margins are written
 * back into the view's MarginLayoutParams. bindMotionState links an ObservableBoolean to a
 * MotionLayout and keeps its registration in a view tag. Several names are aliases for one
 * implementation.
 */
@file:JvmName("ViewBindingAdapters")

package app.common

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import app.imageload.ImageLoader
import com.zenvaro.jd100.R
import com.zenvaro.widget.StateImageView
import com.zenvaro.widget.StateTextView

/**
 * Circle crop wins, so cornerRadius is ignored when circleCrop is true. A radius of 0 or less adds
 * no rounding, and a fractional radius is truncated, so 6.8 becomes 6.
 */
fun loadImage(
    iv: ImageView, s: String?,
    placeholder: Drawable?, errorDrawable: Drawable?,
    cornerRadius: Float, circleCrop: Boolean
) {
    var builder = ImageLoader.get().load(s)
    if (placeholder != null) {
        builder = builder.placeholder(placeholder)
    }
    if (errorDrawable != null) {
        builder = builder.error(errorDrawable)
    }
    if (circleCrop) {
        builder = builder.circleCrop()
    } else if (cornerRadius > 0f) {
        builder = builder.roundedCorners(cornerRadius.toInt())
    }
    builder.into(iv)
}

/**
 * mutate() gives this drawable its own state, so the tint does not reach other drawables loaded
 * from the same resource. A tint of 0 shows the drawable as given.
 */
fun setImageTint(imageView: ImageView, drawable: Drawable, tintColor: Int) {
    var d = drawable
    if (tintColor != 0) {
        d = drawable.mutate()
        d.setTint(tintColor)
    }
    imageView.setImageDrawable(d)
}

/**
 * setDrawable, setImage and setImageDrawable all forward to setImageTint.
 */
fun setDrawable(imageView: ImageView, drawable: Drawable, tintColor: Int) = setImageTint(imageView, drawable, tintColor)

fun setImage(imageView: ImageView, drawable: Drawable, tintColor: Int) = setImageTint(imageView, drawable, tintColor)

fun setImageDrawable(imageView: ImageView, drawable: Drawable, tintColor: Int) = setImageTint(imageView, drawable, tintColor)

fun setImageNormalColor(view: StateImageView, color: Int) {
    view.setNormalColor(color)
}

/**
 * The cast throws unless the view's layout params support margins. Assigning layoutParams back
 * makes the new margin take effect.
 */
fun setBottomMargin(view: View, margin: Float) {
    val params = view.layoutParams as ViewGroup.MarginLayoutParams
    params.bottomMargin = margin.toInt()
    view.layoutParams = params
}

/** The margin below the view, as the binding sets it under the name setLayoutMargin. */
fun setLayoutMargin(view: View, margin: Float) = setBottomMargin(view, margin)

fun setStartMargin(view: View, margin: Float) {
    val params = view.layoutParams as ViewGroup.MarginLayoutParams
    params.marginStart = margin.toInt()
    view.layoutParams = params
}

fun setTopMargin(view: View, margin: Float) {
    val params = view.layoutParams as ViewGroup.MarginLayoutParams
    params.topMargin = margin.toInt()
    view.layoutParams = params
}

/**
 * Keeps the MotionLayout in step with an ObservableBoolean: true calls transitionToEnd(), false calls transitionToStart(). A
 * null state calls transitionToStart() and registers nothing; a previous binding's callback is dropped either way.
 */
fun bindMotionState(motionLayout: MotionLayout, state: ObservableBoolean?) {
    // Drop the callback registered by a previous binding from the state it was registered on
    val existing =
        motionLayout.getTag(R.interpolator.btn_checkbox_checked_mtrl_animation_interpolator_1) as? Pair<*, *>
    // Without this removal, the earlier state would keep moving this layout.
    existing?.let { (it.first as Observable).removeOnPropertyChangedCallback(it.second as Observable.OnPropertyChangedCallback) }
    if (state == null) {
        motionLayout.transitionToStart()
        return
    }
    val callback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            if (sender == state) {
                if (state.get()) {
                    motionLayout.transitionToEnd()
                } else {
                    motionLayout.transitionToStart()
                }
            }
        }
    }
    // The tag remembers this state and callback so that the next binding can remove it.
    motionLayout.setTag(R.interpolator.btn_checkbox_checked_mtrl_animation_interpolator_1,
        Pair(state, callback))
    state.addOnPropertyChangedCallback(callback)
    // Applies the current value at once, since the callback fires only on later changes.
    if (state.get()) {
        motionLayout.transitionToEnd()
    } else {
        motionLayout.transitionToStart()
    }
}

/**
 * A null typeface with a style selects the default typeface in that style, replacing any custom
 * font.
 */
fun setBoldText(view: AppCompatTextView, bold: Boolean) {
    if (bold) {
        view.setTypeface(null, Typeface.BOLD)
    } else {
        view.setTypeface(null, Typeface.NORMAL)
    }
}

fun setTextColorRes(view: StateTextView, color: Int) {
    view.setTextColors(color)
}
