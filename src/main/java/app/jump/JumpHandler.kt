/*
 * Routes a tap on a home-page card item to where it should go, and records analytics for it. jump
 * first applies its guard checks, then dispatches on jumpType to web pages, sharing, event-bus
 * notifications, the movie list or a mini program, and each of those branches reports and returns.
 * Jump types it does not handle fall through to a content_type dispatch, which opens a native page
 * by contentId and reports two events. open forwards to jump, and openByType repeats the
 * content_type mapping without any reporting.
 */
package app.jump

import app.event.OpenHomeEvent
import app.event.OpenUrlEvent
import android.content.Context
import support.AppConfig
import app.support.EventTracker
import app.support.RequestThrottle
import app.support.WebNavigator
import cc.pelrimex.tool.model.bean.HomeModelBean
import cc.pelrimex.tool.model.bean.ShareBean
import cc.pelrimex.tool.ui.activity.BookListenActivityNew
import cc.pelrimex.tool.ui.activity.BookReadActivity
import cc.pelrimex.tool.ui.activity.InteractionVideoActivity
import cc.pelrimex.tool.ui.activity.LongVideoActivity
import cc.pelrimex.tool.ui.activity.MovieListActivity
import cc.pelrimex.tool.ui.activity.OneKeyLoginActivity
import cc.pelrimex.tool.ui.activity.VideoActivity
import wechat.WeChatShareHelper
import core.RxBus
import util.StringDecoder

/**
 * 统一跳转工具类
 * 根据 jump_type 执行不同的跳转逻辑
 */
object JumpHandler {

    /**
     * parent supplies the section name and typeKey used in reports, and tagName is passed through
     * as the report source. Nothing is opened when RequestThrottle.isLoggedIn() returns true, when
     * bean is null, or when contentType is 0.
     */
    @JvmStatic
    fun jump(context: Context, bean: HomeModelBean.ModelBean?, parent: HomeModelBean?, tagName: String) {
        // 条件不满足或没有数据时不处理
        if (RequestThrottle.isLoggedIn() || bean == null) {
            return
        }
        // content_type 为 0 时不跳转
        if (bean.contentType == 0) {
            return
        }

        // Each handled jumpType returns after its work. jumpType 1, any unlisted value, and type 2
        // with an empty jumpUrl continue to the content_type dispatch below.
        when (bean?.jumpType) {
            // 打开跳转链接，链接为空时按 content_type 处理
            2 -> {
                // A null or empty jumpUrl skips this branch without returning, so the item opens
                // natively by content_type instead.
                val url = bean.jumpUrl
                if (!url.isNullOrEmpty()) {
                    WebNavigator.startWebView(context, url)
                    // Type-2 web opens are reported twice: first a three-field event keyed by the
                    // transformed typeKey and the item name (falling back to uyghurName), then the
                    // common five-field event.
                    EventTracker.reporter.reportTripleTagged(
                        type = parent?.typeKey?.let { it.replace(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf())) },
                        name = bean.name ?: bean.uyghurName,
                        event = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    EventTracker.reporter.reportFiveEvent(
                        event = parent?.name ?: "",
                        action = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        tab = "",
                        title = "",
                        source = tagName
                    )
                    return
                }
            }
            // 拼接地址后打开网页
            3 -> {
                // The address is built from AppConfig.fullUrl, a decoded segment, the parent's
                // typeKey after the same replacement used in reports, a hyphen, and the parent
                // name, which is empty when parent is null.
                val partnerUrl = AppConfig.fullUrl +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                    parent?.typeKey?.let { it.replace(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf())) } + "-" +
                    (parent?.name ?: "")
                WebNavigator.startWebView(context, partnerUrl)
                EventTracker.reporter.reportFiveEvent(
                    event = parent?.name ?: "",
                    action = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    tab = "",
                    title = "",
                    source = tagName
                )
                return
            }
            // 分享
            4 -> {
                val wechatHelper = WeChatShareHelper(context)
                val shareConfig = AppConfig.shareConfig
                // Both share configurations are null when shareConfig is absent, and
                // shareToWechatWithDefaults receives them exactly as read.
                val videoShare: ShareBean? = shareConfig?.appDefaultConfig
                val webViewShare: ShareBean? = shareConfig?.sendVipConfig
                // code falls back to the empty string when parent or its typeKey is null, so the
                // share call always receives a non-null params.
                val code = parent?.let { get ->
                    val it = get.typeKey
                    if (it != null) { it.replace(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf())) } else { "" }
                } ?: ""
                wechatHelper.shareToWechatWithDefaults(
                    shareBean = videoShare,
                    newShareBean = webViewShare,
                    params = code
                )
                EventTracker.reporter.reportFiveEvent(
                    event = parent?.name ?: "",
                    action = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    tab = "",
                    title = "",
                    source = tagName
                )
                return
            }
            // 外部链接
            5 -> {
                // 通过事件总线通知外部链接跳转
                RxBus.getBus().post(OpenUrlEvent(bean.jumpUrl ?: ""))
                EventTracker.reporter.reportFiveEvent(
                    event = parent?.name ?: "",
                    action = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    tab = "",
                    title = "",
                    source = tagName
                )
                return
            }
            // 回到首页
            6 -> {
                // 通过事件总线通知返回首页
                RxBus.getBus().post(OpenHomeEvent())
                EventTracker.reporter.reportFiveEvent(
                    event = parent?.name ?: "",
                    action = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    tab = "",
                    title = "",
                    source = tagName
                )
                return
            }
            // 影片列表页
            7 -> {
                MovieListActivity.start(context)
                EventTracker.reporter.reportFiveEvent(
                    event = parent?.name ?: "",
                    action = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    tab = "",
                    title = "",
                    source = tagName
                )
                return
            }
            // 小程序
            8 -> {
                // 检查登录状态，未登录则跳登录页
                if (AppConfig.token.isNullOrEmpty()) {
                    // Without a token the login page opens and no event is reported. The mini
                    // program launches only when a token exists.
                    OneKeyLoginActivity.start(context)
                } else {
                    EventTracker.reporter.reportFiveEvent(
                        event = parent?.name ?: "",
                        action = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        tab = "",
                        title = "",
                        source = tagName
                    )
                    // Because of the safe call, a null helper launches nothing, but the event
                    // above has already been reported by then.
                    val wechatHelper = WeChatShareHelper.getInstance(context)
                    wechatHelper?.launchOtherPayMiniProgram(context, bean?.jumpUrl ?: "")
                }
                return
            }
            else -> {}
        }

        // 本系统内容，根据 content_type 决定跳转（包括 jump_type = 1 情况）
        when (bean?.contentType) {
            // 视频
            1 -> VideoActivity.startWithOptions(context, bean.contentId ?: 0)
            // 阅读
            2 -> BookReadActivity.launch(context, bean.contentId ?: 0)
            // 有声
            3 -> BookListenActivityNew.start(context, bean.contentId ?: 0, true)
            // 互动视频
            4 -> InteractionVideoActivity.start(context, bean.contentId ?: 0)
            // 长视频
            5 -> LongVideoActivity.start(context, bean.contentId ?: 0)
            // 长视频
            6 -> LongVideoActivity.start(context, bean.contentId ?: 0)
        }

        // Reached only by fall-through, after the content_type page has been started. Types 5 and
        // 6 both open LongVideoActivity, and a missing contentId becomes 0. Values outside 1–6
        // open nothing but are still reported. tab is the label for the contentType, and title is
        // the name, else uyghurName, else empty.
        EventTracker.reporter.reportFiveEvent(
            event = parent?.name ?: "",
            action = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            tab = bean?.contentType?.let { EventTracker.reporter.labelForCode(it) } ?: "",
            title = bean?.name ?: bean?.uyghurName ?: "",
            source = tagName
        )
        // The type is a decoded constant when the parent's mixType is 1, and otherwise the
        // parent's transformed typeKey. mode defaults to 1 when contentType is null.
        EventTracker.reporter.reportTypedEvent(
            type = (if (parent?.mixType == 1) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else null) ?: (parent?.typeKey?.let { it.replace(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf())) }),
            name = bean?.name ?: bean?.uyghurName,
            mode = bean?.contentType ?: 1
        )
    }

    /**
     * 打开首页卡片中的资源，与 jump 相同（Java 的卡片用这个名字调用）
     */
    @JvmStatic
    fun open(context: Context, bean: HomeModelBean.ModelBean?, parent: HomeModelBean?, tagName: String) {
        // Any change to jump's guards or reporting applies to this entry point as well.
        jump(context, bean, parent, tagName)
    }

    /**
     * 根据 content_type 跳转到对应页面
     */
    @JvmStatic
    fun openByType(context: Context, contentType: Int, contentId: Int) {
        // Uses the same contentType-to-page mapping as jump's fall-through, but contentId is
        // required, no events are reported, and unmatched types do nothing. For example,
        // contentType 6 with id 42 opens LongVideoActivity for 42.
        when (contentType) {
            1 -> VideoActivity.startWithOptions(context, contentId)
            2 -> BookReadActivity.launch(context, contentId)
            3 -> BookListenActivityNew.start(context, contentId, true)
            4 -> InteractionVideoActivity.start(context, contentId)
            5 -> LongVideoActivity.start(context, contentId)
            6 -> LongVideoActivity.start(context, contentId)
        }
    }
}
