/*
 * Builds one OkHttp client and a Retrofit instance on it, both created once in the private
 * constructor on the first getInstance call. Callers use retrofit to create service interfaces;
 * their requests go through the interceptors and 20-second timeouts set here, and responses are
 * parsed with Gson and returned as RxJava 2 types.
 */
package cc.pelrimex.tool.model.remote

import util.StringDecoder
import app.log.upload.CommonHeaderInterceptor
import java.net.Proxy
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RemoteHelper private constructor() {

    companion object {
        /**
         * Volatile makes the write visible across threads, so the unlocked first check never sees
         * a partly built instance.
         */
        @Volatile
        private var sInstance: RemoteHelper? = null

        private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private const val HTTP_TIME_OUT = 20000L

        @JvmStatic
        fun getInstance(): RemoteHelper? {
            // Lazily creates the shared instance with double-checked locking
            if (sInstance == null) {
                synchronized(RemoteHelper::class.java) {
                    // Checked again under the lock because two threads can both pass the outer
                    // check, and only the first may construct.
                    if (sInstance == null) {
                        sInstance = RemoteHelper()
                    }
                }
            }
            return sInstance
        }
    }

    val okHttpClient: OkHttpClient

    val retrofit: Retrofit

    init {
        val builder = OkHttpClient.Builder()
            .addInterceptor(CommonHeaderInterceptor())
            .addInterceptor(AesDecryptionInterceptor())
        // OkHttp runs application interceptors in the order added for requests and in reverse for
        // responses, so CustomInterceptor sees each response before AesDecryptionInterceptor and
        // CommonHeaderInterceptor.
        okHttpClient = builder.apply {
                val millis = 20000L
                callTimeout(millis, TimeUnit.MILLISECONDS)
                connectTimeout(millis, TimeUnit.MILLISECONDS)
                readTimeout(millis, TimeUnit.MILLISECONDS)
                writeTimeout(millis, TimeUnit.MILLISECONDS)
            }.addNetworkInterceptor(Interceptor { chain ->
                chain.proceed(chain.request())
            }).addInterceptor(CustomInterceptor())
            .apply {
                // 取消，跟随系统代理设置；
                proxy(Proxy.NO_PROXY)
            }.build()

        retrofit = Retrofit.Builder().client(okHttpClient)
            // The "backend.url" system property (set by the run and the tests) overrides the built-in host
            .baseUrl(System.getProperty("backend.url") ?: StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

}
