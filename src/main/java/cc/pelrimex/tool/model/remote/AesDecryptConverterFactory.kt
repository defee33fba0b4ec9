/*
 * Supplies Retrofit response converters that read each body fully into a string, wrap that text in
 * a fresh body with the original content type, and hand it to a Gson converter built for the
 * requested type.
 */
package cc.pelrimex.tool.model.remote

import util.StringDecoder
import com.blankj.utilcode.util.LogUtils
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type

class AesDecryptConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // A new Gson factory is built on every lookup; if it returns no converter, each conversion
        // yields null instead of a parsed object.
        val gsonConverter: Converter<ResponseBody, Any>? =
                GsonConverterFactory.create().responseBodyConverter(
                    type,
                    annotations,
                    retrofit
                ) as Converter<ResponseBody, Any>?

        return Converter<ResponseBody, Any> { value ->
            LogUtils.i(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "")
            // The body text is handed to Gson unchanged
            gsonConverter?.convert(ResponseBody.create(value.contentType(), value.string()))
        }
    }
}
