/*
 * Shows start, success and error drawables in an ImageView. It keeps an Animatable drawable
 * running only between the lifecycle's onStart and onStop. Both lifecycle callbacks and every
 * drawable swap end in syncAnimation, which reads the shared started flag. replaceDrawable stops
 * the outgoing drawable before the swap.
 */
package app.image

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.transition.DrawableTarget

/**
 * An [ImageView] target that stops the animated drawable it replaces and runs the
 * current one only while the lifecycle owner is started.
 */
class LifecycleImageTarget(

    val view: ImageView

) : DrawableTarget, DefaultLifecycleObserver, ImageLoadTarget {

    /**
     * Only the lifecycle callbacks write this flag. It stays false until the owner first starts,
     * so a drawable set earlier is stopped, not run.
     */
    private var started = false

    override fun onStart(owner: LifecycleOwner) {

        started = true

        syncAnimation()

    }

    override fun onStop(owner: LifecycleOwner) {

        started = false

        syncAnimation()

    }

    override val drawable: Drawable?
        get() = view.drawable

    override fun onError(error: Drawable?) {

        replaceDrawable(error)

    }

    override fun onSuccess(result: Drawable) {

        replaceDrawable(result)

    }

    /**
     * Equality and hashCode use only the view, so two targets on the same ImageView are equal.
     */
    override fun equals(other: Any?) : Boolean {

        if (this === other) return true

        return (other is LifecycleImageTarget)
            && (view == other.view)

    }

    override fun hashCode(): Int = view.hashCode()

    /**
     * This is the image-load overload, separate from the lifecycle onStart; it leaves started
     * unchanged.
     */
    override fun onStart(drawable: Drawable?) {

        replaceDrawable(drawable)

    }

    private fun syncAnimation() {

        // With no drawable there is nothing to start or stop.
        val drawable = view.drawable ?: return

        if (drawable is Animatable) {

            if (started) drawable.start() else drawable.stop()

        }

    }

    private fun replaceDrawable(drawable: Drawable?) {

        // The old drawable is stopped here because syncAnimation afterwards sees only the new one
        // and would leave the old one running.
        val imageView = view

        (imageView.drawable as? Animatable)?.stop()

        imageView.setImageDrawable(drawable)

        syncAnimation()

    }

}
