package app.vector

import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import org.xmlpull.v1.XmlPullParser
import androidx.core.content.res.TypedArrayUtils

class AndroidVectorParser(xmlParser: XmlResourceParser) {
    val xmlParser: XmlPullParser = xmlParser
    var config = 0

    fun readFloat(
        array: TypedArray,
        name: String,
        index: Int,
        defaultValue: Float,
    ): Float {
        // The attribute is read only when n_2.p reports it for this parser; otherwise defaultValue
        // is returned without touching the array.
        val result = if (TypedArrayUtils.hasAttribute(xmlParser, name)) {
            array.getFloat(index, defaultValue)
        } else {
            defaultValue
        }
        // Runs whether or not the attribute was read, so the array's changing configurations are
        // always merged into config.
        addChangingConfigurations(array.changingConfigurations)

        return result
    }

    fun addChangingConfigurations(configuration: Int) {
        // Bitwise OR only accumulates flags; once set, a bit is never cleared by this class.
        config = config or configuration
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidVectorParser) return false
        if (xmlParser != other.xmlParser) return false
        return config == other.config
    }

    /**
     * Uses the same two fields as equals, so equal instances always hash alike.
     */
    override fun hashCode(): Int = xmlParser.hashCode() * 31 + config

    override fun toString(): String = "AndroidVectorParser(xmlParser=$xmlParser, config=$config)"
}
