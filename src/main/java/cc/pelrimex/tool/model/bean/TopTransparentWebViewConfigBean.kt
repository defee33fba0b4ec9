/*
 * Models a configuration made of one URL and a list of activities, where each activity carries an
 * enable flag, a trigger mode and a list of triggers. Every property is nullable or has a default,
 * so an instance can be built with no arguments, and any field left out stays null, or false for
 * enable. The companion object holds named string constants. Each constant is computed once, when
 * the class initializes, by calling StringDecoder.decode with a pair of byte arrays. By their
 * names, the constants pair with Activity.triggerMode and the Trigger fields, but nothing in this
 * code compares against them.
 */
package cc.pelrimex.tool.model.bean

import util.StringDecoder

data class TopTransparentWebViewConfigBean(
    val url: String? = null,
    val activities: List<Activity>? = null
) {
    /**
     * When no triggerMode is passed, its default comes from the same StringDecoder.decode call
     * form that the companion constants use, and that call runs again for each such construction.
     */
    data class Activity(
        val id: String? = null,
        val name: String? = null,
        val enable:Boolean = false,
        val triggerMode: String? = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
        val triggers: List<Trigger>? = null,
    )

    /**
     * The thresholdSeconds and thresholdMinutes properties are lists, so one trigger can hold
     * several threshold values; a null list means none was given.
     */
    data class Trigger(
        val triggerId: String? = null,
        val type: String? = null,
        val enterType: String? = null,
        val leaveFrom: String? = null,
        val thresholdSeconds: List<Int>? = null,
        val thresholdMinutes: List<Int>? = null,
        val operationType: String? = null,
        val externalAction: String? = null
    )

    companion object {
        @JvmField
        val TRIGGER_MODE_ANY: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val TRIGGER_MODE_ALL: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val TYPE_VIDEO_PAGE_ENTER: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val TYPE_VIDEO_PAGE_LEAVE: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val TYPE_DAILY_ACTUAL_PLAY_DURATION: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val TYPE_VIDEO_OPERATION: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val TYPE_EXTERNAL_APP_RETURN: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val VALUE_ANY: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val ENTER_FIRST: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val ENTER_NON_FIRST: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val LEAVE_VIDEO_PAGE: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val LEAVE_PAY_LAYER: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val OPERATION_PAUSE_CLICK: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val OPERATION_EPISODE_SWITCH: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val OPERATION_PAY_LAYER_SHOW: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val OPERATION_PAY_LAYER_HIDE: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val EXTERNAL_SHARE: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val EXTERNAL_CUSTOMER_SERVICE: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val EXTERNAL_WITHDRAW: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val EXTERNAL_VIP_PURCHASE: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val EXTERNAL_VIP_PURCHASE_SUCCESS: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val EXTERNAL_VIP_PURCHASE_FAIL: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }
}
