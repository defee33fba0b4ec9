/*
 * Builds signed playback URLs for video paths in one of two forms. Both entry points return the
 * input unchanged when it is empty, fails a substring-or-suffix test, or, when auth is false, when
 * the configured authentication status matches a fixed value. With auth true, buildPlayerUrl2
 * makes a three-part HMAC token through buildToken and hmac, appends it with an expiry, a random
 * nonce and a HashUtil digest, and lets CIPlayerAssistor produce the final URL. Otherwise the
 * result is host/digest/hex-seconds/path. All times are ServerClock plus the shared
 * AppState.serverTimeOffset, which buildSignedUrlAsync refreshes first through fetchServerTime.
 */
package app.support

import support.AppConfig
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import cc.pelrimex.tool.model.bean.ServerTimeBean
import cc.pelrimex.tool.model.remote.RemoteRepository
import clock.ServerClock
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.Gson
import com.tencent.qcloud.ci.player.assistor.CIMediaInfo
import com.tencent.qcloud.ci.player.assistor.CIPlayerAssistor
import util.StringDecoder
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.CompositeDisposable
import java.util.Date
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import java.security.SecureRandom

/**
 * 视频播放 URL 签名工具。
 *
 * 对外核心方法：
 * ```
 * fun buildSignedUrl(url: String, auth: Boolean? = false, expiresAt: Int? = 当前服务器时间秒数): String
 * ```
 * - url:       原始视频路径
 * - auth:      true=生成 CIPlayerAssistor 播放器签名 URL，其他=生成 host/MD5/时间戳 形式的签名 URL
 * - expiresAt: auth=true 时参与签名的时间值
 * - auth=false 且鉴权状态命中时原样返回
 */
object PlayUrlSigner {

    /**
     * Created lazily by fetchServerTime, which adds every server-time subscription to it;
     * disposing it cancels refreshes still pending, so their callbacks never run.
     */
    @JvmField
    var disposables: CompositeDisposable? = null

    // 随机串使用的字符表
    @JvmField
    val nonceChars: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * Shared by every randomString call; each nonce character index is drawn from it.
     */
    private val nonceRandom = SecureRandom()

    /**
     * Skips the request when offline; a new thread keeps the blocking time request off the
     * caller's thread.
     */
    @JvmStatic
    fun prefetchInBackground() {
        if (NetworkUtils.isConnected()) {
            Thread { prefetch() }.start()
        }
    }

    /**
     * Runs synchronously on the calling thread; use prefetchInBackground from the main thread.
     */
    @JvmStatic
    fun prefetch() {
        SntpClient.requestTime()
    }

    // ── 公开入口 ───────────────────────────────────────────────────

    /**
     * 构建签名 URL。
     * @param url       原始视频路径
     * @param auth      true=播放器签名，其他=host/MD5/时间戳签名
     * @param expiresAt 播放器签名使用的时间值，默认取当前服务器时间（秒）
     */
    @JvmStatic
    fun buildSignedUrl(
        url: String,
        auth: Boolean? = false,
        expiresAt: Int? = ((ServerClock.currentTime() + AppState.serverTimeOffset) / 1000).toInt()
    ): String {
        // The default expiresAt is evaluated at each call: 2,000,500 ms local time with an offset
        // of -500 gives 2000 seconds.
        if (TextUtils.isEmpty(url)) return ""
        // 不符合签名条件的地址原样返回
        if (!url.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf())) && !url.endsWith(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) return url
        // auth=false 且鉴权状态命中时原样返回
        if (auth == false && StringDecoder.decode(byteArrayOf(), byteArrayOf()) == (AppConfig.appConfig?.mapData?.authentication_status?.status?.itemValue ?: "")) return url
        // Picks the hash secret by mode; the hash branch prefixes it to path and timestamp.
        val key  = if (auth == true) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val host = extractHost(url)
        // Path is whatever remains after removing the scheme and host; replace drops every
        // occurrence of that prefix, and if extractHost returns an empty string the path is the
        // whole url.
        val path = url.replace(host, "")
        return if (auth == true) {
            // 播放器签名 URL
            val exp  = expiresAt ?: ((ServerClock.currentTime() + AppState.serverTimeOffset) / 1000).toInt()
            // Gets the full url, not path, because buildPlayerUrl2 derives its own signing path.
            buildPlayerUrl2(url, exp)
        } else {
            // host/MD5/十六进制时间戳 + 路径
            val ts   = toHexTimestamp(ServerClock.toDate(ServerClock.currentTime() + AppState.serverTimeOffset))
            val hash = HashUtil.hash(key + path + ts)
            "$host/$hash/$ts$path"
        }
    }

    /**
     * 先刷新服务器时间，再构建签名 URL 并通过 callback 返回。
     */
    @JvmStatic
    fun buildSignedUrlAsync(
        url: String,
        auth: Boolean? = false,
        expiresAt: Int? = ((ServerClock.currentTime() + AppState.serverTimeOffset) / 1000).toInt(),
        callback: (String) -> Unit
    ) {
        if (TextUtils.isEmpty(url)) {
            callback(url)
            return
        }
        if (!url.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf())) && !url.endsWith(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
            callback(url)
            return
        }
        // Only an explicit false checks the status; a null auth skips that check and still takes
        // the hash form.
        if (auth == false) {
            val status = AppConfig.appConfig?.mapData?.authentication_status?.status?.itemValue ?: ""
            if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) == status) {
                callback(url)
                return
            }
        }

        // Host and path are taken before the network call and used only by the hash branch.
        val host = extractHost(url)
        val path = url.replace(host, "")

        // The block runs after success, a null response or an error, so the callback is reached
        // whenever the request terminates; the auth expiry is recomputed from the refreshed
        // offset.
        fetchServerTime {
            val result = if (auth == true) {
                // 使用刷新后的服务器时间
                val exp = ((ServerClock.currentTime() + AppState.serverTimeOffset) / 1000).toInt()
                buildPlayerUrl2(url, exp)
            } else {
                val key  = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val ts   = toHexTimestamp(ServerClock.toDate(ServerClock.currentTime() + AppState.serverTimeOffset))
                val hash = HashUtil.hash(key + path + ts)
                "$host/$hash/$ts$path"
            }
            callback(result)
        }
    }

    // ── CIPlayerAssistor 签名 ─────────────────────────────────────

    /**
     * 生成 token 与带时间、随机串和 MD5 的播放地址，再交给 CIPlayerAssistor 生成最终 URL。
     */
    fun buildPlayerUrl2(url: String, expiresAt: Int): String {
        // 随机串，参与 MD5 并拼接到 URL
        val nonce = randomString(100)
        // 签名路径：去掉协议头和 host，只有路径部分
        val signPath = url.replace(extractHost(url), "")
        // 签名私钥
        val privateKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        // Drops the leading slash so CIMediaInfo gets a relative path.
        val fPath         = signPath.drop(1)
        val ciMediaInfo   = CIMediaInfo(fPath)
        // Standard Base64 without line breaks, unlike the URL-safe segments of the token it is
        // placed in.
        val publicKey     = Base64.encodeToString(ciMediaInfo.publicKey.toByteArray(), Base64.NO_WRAP)
        val tokenStr      = buildToken(ciMediaInfo.media, publicKey)
        // The configured ExpireTime, or 0 when absent, is appended as text after the token.
        val playUrl       = "$url${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$tokenStr${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${AppConfig.appConfig?.mapData?.authentication_status?.ExpireTime?.itemValue ?: 0}"
        // The digest covers signPath, expiresAt and nonce joined by hyphens, then a fixed
        // separator and the private key, e.g. /v.mp4-2000-ab followed by those two.
        val urlMD5        = HashUtil.hash("$signPath-$expiresAt-$nonce${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$privateKey")
        // playUrl must be set on ciMediaInfo before buildPlayerUrl reads it on the next line.
        ciMediaInfo.playUrl = "$playUrl${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$expiresAt-$nonce${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$urlMD5"

        return CIPlayerAssistor.getInstance().buildPlayerUrl(ciMediaInfo)
    }

    /**
     * 生成 header.payload.signature 形式的 token，各段为 URL 安全的 Base64。
     */
    fun buildToken(media: String, publicKey: String): String {
        // mapOf keeps insertion order, so Gson writes the keys in a stable order and the HMAC
        // input is reproducible.
        val headMap = mapOf(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf()),
        )
        // Issued-at seconds come from the clock at this moment, not from the expiresAt passed to
        // buildPlayerUrl2.
        val currentSeconds = ((ServerClock.currentTime() + AppState.serverTimeOffset) / 1000).toInt()
        val authStatus = AppConfig.appConfig?.mapData?.authentication_status
        // The expiry is issued-at plus ExpireTime, and toInt throws NumberFormatException when
        // that value is not an integer; UsageLimit falls back to 5 when absent.
        val payloadMap = mapOf(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to authStatus?.AppId?.itemValue,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to authStatus?.BucketId?.itemValue,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to media,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to currentSeconds,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to currentSeconds + (authStatus?.ExpireTime?.itemValue ?: StringDecoder.decode(byteArrayOf(), byteArrayOf())).toInt(),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to (authStatus?.UsageLimit?.itemValue?.toInt() ?: 5),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to publicKey,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to 1,
        )
        // Despite its name this holds only the encoded header.
        val headerAndPayloadBase64  = encodeBase64(Gson().toJson(headMap).toByteArray()) ?: ""
        val payloadBase64           = encodeBase64(Gson().toJson(payloadMap).toByteArray()) ?: ""
        // The MAC covers the two encoded segments joined by a dot; if hmac returns null,
        // encodeBase64 yields null and the third segment becomes the text null.
        val headerAndPayloadBase64Hmac = hmac("$headerAndPayloadBase64.$payloadBase64", StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val headerAndPayloadBase64Hmac64 = encodeBase64(headerAndPayloadBase64Hmac)
        return "$headerAndPayloadBase64.$payloadBase64.$headerAndPayloadBase64Hmac64"
    }

    // ── 签名工具函数 ───────────────────────────────────────────────

    fun hmac(url: String, key: String): ByteArray? {
        // Any failure in algorithm lookup or key setup is logged and turned into null; key and
        // message bytes use the platform default charset.
        return try {
            val mac = Mac.getInstance(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            mac.init(SecretKeySpec(key.toByteArray(), StringDecoder.decode(byteArrayOf(), byteArrayOf())))
            mac.doFinal(url.toByteArray())
        } catch (e: Exception) {
            LogUtils.eTag(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${e.message}")
            null
        }
    }

    fun randomString(length: Int = 100): String {
        // Lengths outside 0..100 throw IllegalArgumentException; 0 yields an empty string.
        require(length in 0..100) { StringDecoder.decode(byteArrayOf(), byteArrayOf()) }
        val sb = StringBuilder(length)
        repeat(length) {
            // nextInt(62) returns 0..61, so nonceChars must hold at least 62 characters and only
            // its first 62 are ever picked.
            sb.append(nonceChars[nonceRandom.nextInt(62)])
        }
        return sb.toString()
    }

    fun fetchServerTime(function: () -> Unit) {
        // Cleared before the request so readers see an unsynced clock until a response arrives.
        AppState.serverTimeSynced = false
        val disposable = RemoteRepository.getInstance()
            .freshServerTime()
            .compose { upstream -> applySchedulers(upstream) }
            .subscribe(
                { bean -> onServerTimeReceived(function, bean) },
                { throwable -> onServerTimeError(function, throwable) }
            )
        // Lazy creation makes the first call also set up the shared container.
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        disposables?.add(disposable)
    }

    /**
     * Threading for subscription and delivery is left to RxSchedulers.
     */
    private fun applySchedulers(upstream: Single<ServerTimeBean>): SingleSource<ServerTimeBean> {
        return RxSchedulers.applySchedulers(upstream)
    }

    private fun onServerTimeReceived(function: () -> Unit, bean: ServerTimeBean?) {
        if (bean != null) {
            AppState.serverTimeSynced = true
            // Offset is server milliseconds minus local milliseconds: a server time of 1000
            // seconds with a local clock of 999,400 ms gives 600.
            AppState.serverTimeOffset = (bean.timestamp * 1000L) - ServerClock.currentTime()
            function()
        } else {
            // A null bean leaves the flag false and the previous offset in place.
            function()
        }
    }

    private fun onServerTimeError(function: () -> Unit, throwable: Throwable) {
        // Errors are swallowed; the callback proceeds with the last known offset.
        function()
    }

    fun extractHost(fullUrl: String): String {
        if (TextUtils.isEmpty(fullUrl)) return ""
        // Only the two recognized prefixes produce a host; anything else yields an empty string.
        if (!fullUrl.startsWith(StringDecoder.decode(byteArrayOf(), byteArrayOf())) && !fullUrl.startsWith(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()))) return ""

        try {
            val uri  = Uri.parse(fullUrl)
            val host = uri.host
            // uri.host omits any port, so a port stays at the front of the path that callers
            // derive.
            return if (!TextUtils.isEmpty(host) && fullUrl.startsWith(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$host"
            else if (!TextUtils.isEmpty(host) && fullUrl.startsWith(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$host"
            else
                ""
        } catch (e: Exception) {
            // Parse failures are reported as an empty host.
            return ""
        }
    }

    fun toHexTimestamp(date: Date): String {
        // Truncates to whole seconds, in lower-case unpadded hex: 255,999 ms gives 255, written
        // ff.
        return java.lang.Long.toHexString(date.time / 1000)
    }

    fun encodeBase64(bytes: ByteArray?): String? =
        bytes?.let {
            // URL-safe alphabet with no padding and no line breaks; a null input returns null.
            Base64.encodeToString(it, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        }
}
