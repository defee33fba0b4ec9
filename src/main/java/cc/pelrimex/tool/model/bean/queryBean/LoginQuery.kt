/*
 * Builds the request body for a login call: one required login type plus optional parameter groups
 * for each login method, each group held in its own nested data class. Every constructor funnels
 * into the primary one, whose init block writes the login type into AppConfig, so building any
 * query, copies included, changes that shared setting. toString on the outer class and on each
 * nested class joins decoded text pieces with the field values and ends with a closing
 * parenthesis. The outer toString embeds the nested objects' own toString output.
 */
package cc.pelrimex.tool.model.bean.queryBean

import support.AppConfig
import util.StringDecoder

/**
 * Only loginType lacks a default. The var parameter groups can be replaced after construction, and
 * doing so also changes equals and hashCode, because a data class derives both from every
 * primary-constructor property.
 */
data class LoginQuery constructor(val avatar: String? = null, var internalPasswordParam: InternalPasswordParam? = null, var kuaishouAuthParam: KuaishouAuthParam? = null, val loginType: String, val nickName: String? = null, var otherParam: OtherParam? = null, var phoneParam: PhoneParam? = null, val platform: String? = null, var tiktokAuthParam: TiktokAuthParam? = null, var wechatAuthParam: WechatAuthParam? = null, var mobParam: MobParam? = null) {
    /**
     * Each secondary constructor passes its arguments through in primary order and fills the rest
     * with null. For example, LoginQuery("x") yields loginType "x" and ten null fields, while the
     * two-String overload further down treats its first argument as avatar.
     */
    constructor(loginType: String) : this(null, null, null, loginType, null, null, null, null, null, null, null)
    constructor(avatar: String?, internalPasswordParam: InternalPasswordParam?, kuaishouAuthParam: KuaishouAuthParam?, loginType: String) : this(avatar, internalPasswordParam, kuaishouAuthParam, loginType, null, null, null, null, null, null, null)
    constructor(avatar: String?, internalPasswordParam: InternalPasswordParam?, kuaishouAuthParam: KuaishouAuthParam?, loginType: String, nickName: String?) : this(avatar, internalPasswordParam, kuaishouAuthParam, loginType, nickName, null, null, null, null, null, null)
    constructor(avatar: String?, internalPasswordParam: InternalPasswordParam?, kuaishouAuthParam: KuaishouAuthParam?, loginType: String, nickName: String?, otherParam: OtherParam?) : this(avatar, internalPasswordParam, kuaishouAuthParam, loginType, nickName, otherParam, null, null, null, null, null)
    constructor(avatar: String?, internalPasswordParam: InternalPasswordParam?, kuaishouAuthParam: KuaishouAuthParam?, loginType: String, nickName: String?, otherParam: OtherParam?, phoneParam: PhoneParam?) : this(avatar, internalPasswordParam, kuaishouAuthParam, loginType, nickName, otherParam, phoneParam, null, null, null, null)
    constructor(avatar: String?, internalPasswordParam: InternalPasswordParam?, kuaishouAuthParam: KuaishouAuthParam?, loginType: String, nickName: String?, otherParam: OtherParam?, phoneParam: PhoneParam?, platform: String?) : this(avatar, internalPasswordParam, kuaishouAuthParam, loginType, nickName, otherParam, phoneParam, platform, null, null, null)
    constructor(avatar: String?, internalPasswordParam: InternalPasswordParam?, kuaishouAuthParam: KuaishouAuthParam?, loginType: String, nickName: String?, otherParam: OtherParam?, phoneParam: PhoneParam?, platform: String?, tiktokAuthParam: TiktokAuthParam?) : this(avatar, internalPasswordParam, kuaishouAuthParam, loginType, nickName, otherParam, phoneParam, platform, tiktokAuthParam, null, null)
    constructor(avatar: String?, internalPasswordParam: InternalPasswordParam?, kuaishouAuthParam: KuaishouAuthParam?, loginType: String, nickName: String?, otherParam: OtherParam?, phoneParam: PhoneParam?, platform: String?, tiktokAuthParam: TiktokAuthParam?, wechatAuthParam: WechatAuthParam?) : this(avatar, internalPasswordParam, kuaishouAuthParam, loginType, nickName, otherParam, phoneParam, platform, tiktokAuthParam, wechatAuthParam, null)
    constructor(avatar: String?, internalPasswordParam: InternalPasswordParam?, loginType: String) : this(avatar, internalPasswordParam, null, loginType, null, null, null, null, null, null, null)
    constructor(avatar: String?, loginType: String) : this(avatar, null, null, loginType, null, null, null, null, null, null, null)

    /**
     * Runs for every construction path, including the data-class copy(), because all of them go
     * through the primary constructor.
     */
    init {
        // Remember the login type of the most recently built query
        AppConfig.currentLoginType = loginType
    }

    /**
     * Each segment is a decode call followed by one property in primary-constructor order, so a
     * null field appears as the text null and a nested parameter contributes its own toString
     * output.
     */
    override fun toString() = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + this.avatar +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + this.internalPasswordParam +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + this.kuaishouAuthParam +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + this.loginType +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + this.nickName +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + this.otherParam +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + this.phoneParam +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + this.platform +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + this.tiktokAuthParam +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + this.wechatAuthParam +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + this.mobParam +
            ")"

    /**
     * Holds clickId and clueToken; its toString follows the same decode-then-value pattern as the
     * outer class.
     */
    data class OtherParam(val clickId: String, val clueToken: String) {
        override fun toString() = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + this.clickId +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + this.clueToken +
                ")"
    }

    /**
     * Every nested parameter class takes only non-null Strings, so a group is either absent, as
     * null on the outer query, or carries all of its fields.
     */
    data class InternalPasswordParam(val password: String, val userNum: String) {
        override fun toString() = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + this.password +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + this.userNum +
                ")"
    }

    data class PhoneParam(val code: String, val phone: String) {
        override fun toString() = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + this.code +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + this.phone +
                ")"
    }

    /**
     * TiktokAuthParam, KuaishouAuthParam and WechatAuthParam share the same appid and code shape
     * but stay distinct types, so equals never matches across them, even when the values are
     * equal.
     */
    data class TiktokAuthParam(val appid: String, val code: String) {
        override fun toString() = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + this.appid +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + this.code +
                ")"
    }

    data class KuaishouAuthParam(val appid: String, val code: String) {
        override fun toString() = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + this.appid +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + this.code +
                ")"
    }

    data class WechatAuthParam(val appid: String, val code: String) {
        override fun toString() = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + this.appid +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + this.code +
                ")"
    }

    /**
     * The only group with three fields; its toString appends opToken, operator and token in that
     * order.
     */
    data class MobParam(val opToken: String, val operator: String, val token: String) {
        override fun toString() = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + this.opToken +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + this.operator +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + this.token +
                ")"
    }
}
