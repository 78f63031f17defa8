package app.belvelio

import com.zenridor.feature.sytatro.internal.data.EmailType
import kotlin.jvm.internal.Lambda
import mc.e0_2

/**
 * Creates the serializer of [EmailType], whose entries are written as "1", "2" and "3".
 */
object EmailTypeSerializerProvider : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        // Names pair with EmailType.values() by position, so reordering the entries changes the
        // code each one is written as.
        return e0_2.e(
            "com.zenridor.feature.sytatro.internal.data.EmailType",
            EmailType.values(),
            arrayOf("1", "2", "3"),
            arrayOf<Array<Annotation>?>(null, null, null),
        )
    }
}
