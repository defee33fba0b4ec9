package cc.pelrimex.tool.model.bean

import strings.StringDecoder

data class ConfigBean(
    var msg: String,
    var code: Int,
    var data: Data
) {
    data class Data(
        var map: MapData
    )
    data class MapData(
        val authentication_status: AuthenticationStatus,
        val wechat_share: WechatShare,
        val wechat_service_param: WechatServiceParam,
        val user_default_pay_type: PayTypeParam,
        val video_max_bufferSize: MaxBufferSizeBean,
        val home_adCount_dialog_status: AdvCountDialogStatus,
        val oaid_cert_url: OaidCertUrlBean,
        val home_dialogAdv_click: HomeDialogAdvClick,
        val video_room_visibility: VideoRoomVisibility,
        val user_wechat_videourl: UserWechatVideourl,
        val home_tv_visibility: HomeTvVisibility,
        val home_tv_data: Map<String, Data>,
        val home_tv_share: WechatShare,
        val skip_adv_time: SkipAdvTime,
        val wechat_login_mini_program: WechatLoginMiniProgram,
        val home_dialog_priority: HomeDialogPriority,
        val report_txlog_user: ReportTxlogUser,
        val vip_level_module_show: VipLevelModuleShow,
        val app_use_otherPay_config: AppUseOtherPayConfig,
        val video_details_retention_dialog: VideoDetailsRetentionDialog,
        val group_user_compute_config: GroupUserComputeConfig,
        val return_fresh_homepage: ReturnFreshHomepage,
        val video_pay_switch_to_web: VideoPaySwitchToWeb,
        val home_first_page_auto_fresh: HomeFirstPageAutoFresh,
        val app_vip_rightpage_config: AppVipRightpageConfig,
        val app_send_vip_config: AppSendVipConfig,
        val app_imgsearch_config: AppImgSearchConfig,
        val app_screen_mirroring_config: AppScreenMirroringConfig,
        val app_search_way_config: AppSearchWayConfig,
        val invite_activity_config: InviteActivityConfig,
        val app_base_config: AppBaseConfig,
        val top_transparent_webview_config: TopTransparentWebviewConfig,
        val app_red_packet_config: AppRedPacketConfig,
        val app_red_packet_dialog_home_config: AppRedPacketDialogHomeConfig,
        val home_group_user_config: HomeGroupUserConfig,
        val app_home14_exposure_config: AppHome14ExposureConfig,
        val switch_clock_task: SwitchClockTask
    ) {
        // Each section is preceded by its encoded label.
        override fun toString(): String {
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
    }

}
