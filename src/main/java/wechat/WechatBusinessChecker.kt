package wechat

/**
 * Checks whether the WeChat business service can unlock content; the result comes back through [Listener].
 */
class WechatBusinessChecker {

    interface Listener {
        fun isSuc()

        fun isFailed(connectionError: Boolean)
    }
}
