/*
 * Supplies Retrofit with body converters built from the given serializer. Both methods look up a
 * per-type serializer with the same D0_2.P call on the d_2 held in serializer.e. Requests wrap it
 * with the configured content type, and responses wrap it with the serializer alone.
 */
package app.converter

import androidx.fragment.app.D0_2
import app.sentry.internal.e_2
import java.lang.reflect.Type
import nc.d_2
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import r2.A_2
import retrofit2.Converter
import retrofit2.Retrofit
import s2.h_2

class SerializationConverterFactory(
    private val contentType: MediaType,
    private val serializer: e_2,
) : Converter.Factory() {
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody>? {
        // The cast throws ClassCastException if serializer.e is not a d_2, so both converter
        // methods fail in that case.
        val kSerializer = D0_2.P((serializer.e as d_2).b, type)
        return h_2(contentType, kSerializer, serializer)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *>? {
        val loader = D0_2.P((serializer.e as d_2).b, type)
        return A_2(loader, serializer)
    }
}
