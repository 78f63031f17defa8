/*
 * Holds an image painter and its drawing settings together with a parent scope, and implements
 * both D_2 and y_2. Its y_2 member a is passed straight to the parent scope, so alignment behaves
 * as it does in the parent. equals, hashCode and toString use all eight constructor values, so two
 * scopes built from equal values compare equal and hash alike.
 */
package app.flow3

import C.y_2
import E0.k
import app.flow3.D_2
import app.flow3.n_2
import l0.g_2
import l0.p_2
import r0.u_2

/**
 * Image scope holding the image content settings.
 * Layout alignment is delegated to the parent scope.
 */
class RealSubcomposeAsyncImageScope(
    val parentScope: y_2,
    val painter: n_2,
    val contentDescription: String?,
    val alignment: g_2,
    val contentScale: k,
    val alpha: Float,
    val colorFilter: u_2?,
    val clipToBounds: Boolean,
) : D_2, y_2 {
    override fun a(modifier: p_2, contentAlignment: g_2): p_2 {
        return parentScope.a(modifier, contentAlignment)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RealSubcomposeAsyncImageScope) return false

        if (parentScope != other.parentScope) return false
        if (painter != other.painter) return false
        if (contentDescription != other.contentDescription) return false
        if (alignment != other.alignment) return false
        if (contentScale != other.contentScale) return false
        // compareTo orders floats totally, so NaN equals NaN while 0.0f and -0.0f differ, which
        // matches Float.hashCode below.
        if (alpha.compareTo(other.alpha) != 0) return false
        if (colorFilter != other.colorFilter) return false
        if (clipToBounds != other.clipToBounds) return false

        return true
    }

    override fun hashCode(): Int {
        var result = parentScope.hashCode()
        result = 31 * result + painter.hashCode()
        // hashCode on a nullable value returns 0 for null, so a missing description or colorFilter
        // gives no exception.
        result = 31 * result + contentDescription.hashCode()
        result = 31 * result + alignment.hashCode()
        result = 31 * result + contentScale.hashCode()
        result = 31 * result + alpha.hashCode()
        result = 31 * result + colorFilter.hashCode()
        result = 31 * result + clipToBounds.hashCode()
        return result
    }

    override fun toString(): String {
        return "RealSubcomposeAsyncImageScope(parentScope=$parentScope, " +
            "painter=$painter, " +
            "contentDescription=$contentDescription, " +
            "alignment=$alignment, " +
            "contentScale=$contentScale, " +
            "alpha=$alpha, " +
            "colorFilter=$colorFilter, " +
            "clipToBounds=$clipToBounds)"
    }
}
