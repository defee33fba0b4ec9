/*
 * Models a configuration response as nested Kotlin data classes. ConfigBean carries a message, a
 * numeric code, a Data payload and a MapData of named configuration sections. Each MapData section
 * is a small class whose fields are MapData.Data dictionary entries (code, name, text, value, sort
 * order), so a caller reaches a setting through a nullable section and then one of its Data
 * fields. Some section classes, and MapData, declare their own toString, and several also declare
 * equals and hashCode; those toString bodies join StringDecoder.decode results with field values
 * and end with a literal closing parenthesis. The last four classes are not referenced by the
 * other classes in this file.
 */
package cc.pelrimex.tool.model.bean

import util.StringDecoder

/**
 * Top-level holder: mapData is read-only, but msg, code and data are var, so the generated equals
 * and hashCode follow their current values and change if they are reassigned.
 */
data class ConfigBean(
    val mapData: MapData,
    var msg: String,
    var code: Int,
    var data: Data
) {
    /**
     * Distinct from MapData.Data below: this type wraps a whole MapData plus optional key, value
     * and status, while MapData.Data is a single dictionary entry; in the ConfigBean header the
     * name Data resolves to this class.
     */
    data class Data(
        var map: MapData,
        var value: String?,
        var key: String?,
        var status: Int?
    )

    /**
     * Every section is declared nullable, so an absent section is held as null and each read must
     * handle that case; inside this class the name Data resolves to the nested MapData.Data, not
     * ConfigBean.Data.
     */
    data class MapData(
        val authentication_status: AuthenticationStatus?,//实名认证开关
        val wechat_share: WechatShare?,//分享文案和图片
        val wechat_service_param: WechatServiceParam?,//微信客服信息
        val user_default_pay_type: PayTypeParam?,//默认支付方式
        val video_max_bufferSize: MaxBufferSizeBean?,//直播卡顿配置
        val home_adCount_dialog_status: AdvCountDialogStatus?,//广告弹窗配置
        val oaid_cert_url: OaidCertUrlBean?,//oaid证书url
        val home_dialogAdv_click: HomeDialogAdvClick?,//首页弹窗点击
        val video_room_visibility: VideoRoomVisibility?,//播放页面展示相关
        val user_wechat_videourl: UserWechatVideourl?,//用户微信社群二维码
        val home_tv_visibility: HomeTvVisibility?,//视频页面展示相关
        val home_tv_data: Map<String, Data>?,//电视页面吸顶点
        val home_tv_share: WechatShare?,//电视页面分享信息配置
        val skip_adv_time: SkipAdvTime?,//跳出时间管控
        val wechat_login_mini_program: WechatLoginMiniProgram?,//授权登录的小程序跳转到h5地址
        val home_dialog_priority: HomeDialogPriority?,//弹窗优先级点击
        val report_txlog_user: ReportTxlogUser?,//腾讯TxLog日志相关
        val vip_level_module_show: VipLevelModuleShow?,//用于控制各VIP卡片商品是否在限时体验活动期间下显示促销图标
        val app_use_otherPay_config: AppUseOtherPayConfig?,
        val video_details_retention_dialog: VideoDetailsRetentionDialog?,
        val group_user_compute_config: GroupUserComputeConfig?,
        val return_fresh_homepage: ReturnFreshHomepage?,
        val video_pay_switch_to_web: VideoPaySwitchToWeb?,
        val home_first_page_auto_fresh: HomeFirstPageAutoFresh?,
        val app_vip_rightpage_config: AppVipRightpageConfig?,
        val app_send_vip_config: AppSendVipConfig?,
        val app_imgsearch_config: AppImgSearchConfig?,
        val app_screen_mirroring_config: AppScreenMirroringConfig?,
        val app_search_way_config: AppSearchWayConfig?,

        val invite_activity_config: InviteActivityConfig?,
        val app_base_config: AppBaseConfig?,
        //首页顶上透明webview
        val top_transparent_webview_config: TopTransparentWebviewConfig?,
        //紅包
        val app_red_packet_config: AppRedPacketConfig?,
        val app_red_packet_dialog_home_config: AppRedPacketDialogHomeConfig?,
        //分组用户
        val home_group_user_config: HomeGroupUserConfig?,
        val app_home14_exposure_config: AppHome14ExposureConfig?,

        //定时开关屏任务
        val switch_clock_task: SwitchClockTask?,
    ) {

        // Each section is preceded by its encoded label.
        override fun toString(): String {
            // Kotlin's String plus on a nullable operand turns a null section into the text
            // "null", so a missing section still occupies its place in the output; any section
            // added to the constructor must also be added here, because the declared toString
            // replaces the generated one.
            return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + authentication_status +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + wechat_share +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + wechat_service_param +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + user_default_pay_type +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + video_max_bufferSize +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + home_adCount_dialog_status +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + oaid_cert_url +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + home_dialogAdv_click +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + video_room_visibility +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + user_wechat_videourl +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + home_tv_visibility +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + home_tv_data +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + home_tv_share +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + skip_adv_time +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + wechat_login_mini_program +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + home_dialog_priority +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + report_txlog_user +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + vip_level_module_show +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + app_use_otherPay_config +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + video_details_retention_dialog +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + group_user_compute_config +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + return_fresh_homepage +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + video_pay_switch_to_web +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + home_first_page_auto_fresh +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + app_vip_rightpage_config +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + app_send_vip_config +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + app_imgsearch_config +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + app_screen_mirroring_config +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + app_search_way_config +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + invite_activity_config +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + app_base_config +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + top_transparent_webview_config +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + app_red_packet_config +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + app_red_packet_dialog_home_config +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + home_group_user_config +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + app_home14_exposure_config +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + switch_clock_task +
                ")"
        }

        // Eight entries, all declared non-null, unlike most other sections where the enclosing
        // MapData field alone carries the nullability.
        data class AuthenticationStatus(
            val status: Data,
            val hltSecretKey: Data,
            val secretKey: Data,
            val AppId: Data,
            val BucketId: Data,
            val playKey: Data,
            val ExpireTime: Data,
            val UsageLimit: Data,
        )

        // Every field is nullable, so a share payload may arrive with only some of its parts; the
        // same type is reused for both wechat_share and home_tv_share.
        data class WechatShare(
            val path: Data?,
            val description: Data?,
            val thumbData: Data?,
            val userName: Data?,
            val title: Data?,
            val webpageUrl: Data?,
            val miniprogramType: Data?,
            val isShowShareBtn: Data?,
        )

        data class WechatServiceParam(
            val service_url: Data?,
            val company_id: Data?,
        )

        // Both entries are nullable, so neither payment method is guaranteed to be present.
        data class PayTypeParam(
            val alipay: Data?,
            val wechatPay: Data?

        )


        data class MaxBufferSizeBean(
            val maxBufferSize: Data?
        )


        data class AdvCountDialogStatus(
            val home_adCount_dialog_status: Data
        )


        data class OaidCertUrlBean(
            val cert_url: Data
        )

        data class HomeDialogAdvClick(
            val dialogAdv_click_isClose : Data//点击广告,是否关闭
        )

        // Two entries read together: a visibility flag and an interval in seconds.
        data class VideoRoomVisibility(
            val isShow : Data,//是否显示
            val freshTime: Data//间隔多少秒撤离
        )

        data class HomeTvVisibility(
            val isShow : Data//是否显示
        )

        data class UserWechatVideourl(
            val isOpen : Data//是否显示自定义观看url
        )

        data class SkipAdvTime(
            val skipTime: Data //可跳过广告，总时间
        )

        // Declaring toString, equals and hashCode here replaces the versions a data class would
        // generate, so every field must be kept in all three by hand.
        data class WechatLoginMiniProgram(
            val userName: Data,
            val path: Data,
            val miniprogramType: Data,
        ){
            // Joins three decoded labels with the field values and ends with ")"; a field added to
            // the class stays out of this text until it is added here.
            override fun toString(): String {
                return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + userName +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + path +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + miniprogramType + ")"
            }

            // Equality holds only when all three fields are equal; the alias oData is the same
            // object as other, already smart-cast by the is check.
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is WechatLoginMiniProgram) return false
                val oData = other
                if (userName != oData.userName) return false
                if (path != oData.path) return false
                if (miniprogramType != oData.miniprogramType) return false
                return true
            }

            // Combines the three hashes in field order; with field hashes 1, 2 and 3 the result is
            // (31 * 1 + 2) * 31 + 3 = 1026, and it matches equals because both use exactly the
            // same three fields.
            override fun hashCode(): Int {
                return ((31 * userName.hashCode()
                        + path.hashCode()) * 31
                        + miniprogramType.hashCode()
                        )
            }

        }

        // Single-field section: its toString, equals and hashCode are all written by hand and
        // depend on dialogPriority alone.
        data class HomeDialogPriority(
            val dialogPriority: Data
        ){
            override fun toString(): String {
                return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + dialogPriority + ")"
            }

            /**
             * Two instances compare equal exactly when their dialogPriority entries are equal,
             * which keeps this consistent with hashCode below.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is HomeDialogPriority) return false
                val oData = other
                if (dialogPriority != oData.dialogPriority) return false
                return true
            }

            override fun hashCode(): Int {
                return dialogPriority.hashCode()
            }

        }

        // Two-field section whose equality and hash both depend on oaid and userId together.
        data class ReportTxlogUser(
            val oaid: Data,
            val userId: Data,
        ){
            override fun toString(): String {
                return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + oaid +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + userId + ")"
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ReportTxlogUser) return false
                val oData = other
                if (oaid != oData.oaid) return false
                if (userId != oData.userId) return false
                return true
            }

            /**
             * Multiplying the first hash by 31 keeps the field order significant; with hashes 5
             * and 7 the result is 5 * 31 + 7 = 162, and swapping the values gives 7 * 31 + 5 =
             * 222.
             */
            override fun hashCode(): Int {
                return oaid.hashCode() * 31 +
                        userId.hashCode()
            }

        }

        // Same hand-written pattern as HomeDialogPriority, keyed on the single isShow entry;
        // VideoDetailsRetentionDialog below repeats it with the same field name but as a separate
        // type, so the two never compare equal.
        data class VipLevelModuleShow(
            val isShow: Data,
        ){
            override fun toString(): String {
                return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + isShow + ")"
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is VipLevelModuleShow) return false
                val oData = other
                if (isShow != oData.isShow) return false
                return true
            }

            override fun hashCode(): Int {
                return isShow.hashCode()
            }

        }

        // Single-entry section with hand-written toString, equals and hashCode, all based on
        // wechatMiniProgram alone.
        data class AppUseOtherPayConfig(
            val wechatMiniProgram: Data,
        ){
            override fun toString(): String {
                return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + wechatMiniProgram + ")"
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is AppUseOtherPayConfig) return false
                val oData = other
                if (wechatMiniProgram != oData.wechatMiniProgram) return false
                return true
            }

            override fun hashCode(): Int {
                return wechatMiniProgram.hashCode()
            }

        }

        data class VideoDetailsRetentionDialog(
            val isShow: Data,
        ){
            override fun toString(): String {
                return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + isShow + ")"
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is VideoDetailsRetentionDialog) return false
                val oData = other
                if (isShow != oData.isShow) return false
                return true
            }

            override fun hashCode(): Int {
                return isShow.hashCode()
            }

        }

        // Holds one entry, invalidTime; its toString, equals and hashCode are hand-written and use
        // only that field.
        data class GroupUserComputeConfig(
            val invalidTime: Data,
        ){
            override fun toString(): String {
                return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + invalidTime + ")"
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is GroupUserComputeConfig) return false
                val oData = other
                if (invalidTime != oData.invalidTime) return false
                return true
            }

            override fun hashCode(): Int {
                return invalidTime.hashCode()
            }

        }

        // Hand-written members on one isOpen entry, following the same layout as the other
        // single-field sections above.
        data class ReturnFreshHomepage(
            val isOpen: Data,
        ){
            override fun toString(): String {
                return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + isOpen + ")"
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ReturnFreshHomepage) return false
                val oData = other
                if (isOpen != oData.isOpen) return false
                return true
            }

            override fun hashCode(): Int {
                return isOpen.hashCode()
            }

        }

        // From here on the sections keep the generated data-class members, so any field added to
        // them is included in equality and text output automatically.
        data class AppImgSearchConfig(
            val isShow: Data,
            val apiPrefix: Data
        )

        // Six entries, all declared non-null.
        data class AppSendVipConfig(
            val activity_url: Data,
            val isTaskCenterJump: Data,
            val banner_entrance_isShow: Data,
            val banner_entrance_img_url: Data,
            val pay_mask_img_url: Data,
            val pay_back_img_url: Data
        )

        data class AppVipRightpageConfig(
            val personal_center_vipright_bg: Data
        )

        data class HomeFirstPageAutoFresh(
            val autoFresh: Data
        )

        data class VideoPaySwitchToWeb(
            val isOpenWeb: Data
        )

        // 应用主页显示屏幕镜像配置
        data class AppScreenMirroringConfig(
            val isShow: Data
        ) {
        }
        // 应用主页搜索栏样式配置 和  应用主页
        data class AppSearchWayConfig(
            val searchWay: Data,
            val chatPage: Data,
            val audioAutoSend: Data,
        ) {
        }
        // 邀请页面配置
        data class InviteActivityConfig(
            val inviteMoneyStatus: Data
        ) {
        }
        // 顶部透明WebView配置
        data class TopTransparentWebviewConfig(
            val triggerConfig: Data?,
            val triggerConfig2: Data?,
            val triggerConfig3: Data?
        ) {
        }

        // 打开APP 初始化配置下发
        data class AppBaseConfig(
            val wechat_appid: Data,
            val record_number: Data,
            val kuaishou_appid: Data
        ) {
        }

        // app 主页红包显示隐藏配置
        data class AppRedPacketConfig(
            val isShow: Data
        ) {
        }

        // Declared in a single line, but still a full data class with generated equals, hashCode
        // and toString over its one entry.
        data class SwitchClockTask(val isOpen: Data)
        data class AppHome14ExposureConfig(val exposeTimeMs: Data)
        // Holds two group entries side by side; nothing in this file picks between them.
        data class HomeGroupUserConfig(
            val deviceIdAGroup: Data,
            val deviceIdBGroup: Data
        )

        data class AppRedPacketDialogHomeConfig(
            val isShow: Data,
            val imgUrl: Data
        )

        // Shared leaf type for all sections: each field is nullable, including sortOrder, so a
        // consumer must handle null item text, value and order for any entry.
        data class Data(
            val description: String?,
            val dictCode: String?,
            val dictName: String?,
            val itemText: String?,
            val itemValue: String?,
            val sortOrder: Int?
        )
    }

    /**
     * Not nested in MapData and not used by ConfigBean here; notifyDetailList is typed List<Any>,
     * so its elements carry no declared shape.
     */
    data class BatByIds(
        val userId: String,
        val notifyDetailList: List<Any>,
        val batteryLevel: Int,
        val lastPromptTime: String,
        val mobileBrand: String
    )

    /**
     * isOpen is held as a String here, not as a Data entry or a Boolean, while openTime and
     * hackNum are plain Ints.
     */
    data class HackNotificationConfig(
        val isOpen: String,
        val openTime: Int,
        val hackNum: Int
    )

    /**
     * Only money is nullable; isOpen must always be present as a String.
     */
    data class InsuranceConfig11(
        val isOpen: String,
        val money: String?
    )

    /**
     * All three fields are non-null, so a value can only be built with the package id, URL and
     * package name all present.
     */
    data class RomInstallConfig(
        val romPackageId: Int,
        val romUrl: String,
        val romPackageName: String
    )

}
