package cc.pelrimex.tool.model.bean

data class ConfigBean(val mapData: MapData) {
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
    )

}
