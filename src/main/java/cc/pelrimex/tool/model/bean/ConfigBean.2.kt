package cc.pelrimex.tool.model.bean

/**
 * Holds no state of its own; it only groups the nested MapData type under ConfigBean.
 */
class ConfigBean {

    /**
     * Every property is nullable and has no default, so constructing this directly means passing
     * all of them, with null for any section that is absent. As a data class, equals, hashCode and
     * copy take every section into account. home_tv_share has the same WechatShare type as
     * wechat_share.
     */
    data class MapData(
        val authentication_status: AuthenticationStatus?,//认证状态
        val wechat_share: WechatShare?,//微信分享配置
        val wechat_service_param: WechatServiceParam?,//微信服务参数
        val user_default_pay_type: PayTypeParam?,//用户默认支付方式
        val video_max_bufferSize: MaxBufferSizeBean?,//播放器缓冲相关配置
        val home_adCount_dialog_status: AdvCountDialogStatus?,//首页广告计数弹窗状态
        val oaid_cert_url: OaidCertUrlBean?,//OAID证书地址
        val home_dialogAdv_click: HomeDialogAdvClick?,//首页弹窗广告点击
        val video_room_visibility: VideoRoomVisibility?,//视频房间是否显示
        val user_wechat_videourl: UserWechatVideourl?,//用户微信视频地址
        val home_tv_visibility: HomeTvVisibility?,//首页TV是否显示
        val home_tv_data: Map<String, Data>?,//首页TV数据
        val home_tv_share: WechatShare?,//首页TV分享配置
        val skip_adv_time: SkipAdvTime?,//跳過廣告時間
        val wechat_login_mini_program: WechatLoginMiniProgram?,//微信小程序登录
        val home_dialog_priority: HomeDialogPriority?,//首页弹窗优先级
        val report_txlog_user: ReportTxlogUser?,//上报txlog的用户
        val vip_level_module_show: VipLevelModuleShow?,//VIP等级模块显示
        val app_use_otherPay_config: AppUseOtherPayConfig?,//第三方支付配置
        val video_details_retention_dialog: VideoDetailsRetentionDialog?,//视频详情页挽留弹窗
        val group_user_compute_config: GroupUserComputeConfig?,// 用户分组计算配置
        val return_fresh_homepage: ReturnFreshHomepage?,// 返回时刷新首页配置
        val video_pay_switch_to_web: VideoPaySwitchToWeb?,// 视频支付是否切换为web支付
        val home_first_page_auto_fresh: HomeFirstPageAutoFresh?,// 首页第一页自动刷新配置
        val app_vip_rightpage_config: AppVipRightpageConfig?,// 会员权益页配置
        val app_send_vip_config: AppSendVipConfig?,// 赠送会员
        val app_imgsearch_config: AppImgSearchConfig?,// 以图搜索配置
        val app_screen_mirroring_config: AppScreenMirroringConfig?,// 投屏控制
        val app_search_way_config: AppSearchWayConfig?,// 搜索方式配置
        val invite_activity_config: InviteActivityConfig?,//邀请活动配置
        val app_base_config: AppBaseConfig?,//app基础配置
        val top_transparent_webview_config: TopTransparentWebviewConfig?,//顶部透明webview配置
        val app_red_packet_config: AppRedPacketConfig?,//红包配置
        val app_red_packet_dialog_home_config: AppRedPacketDialogHomeConfig?,//首页红包弹窗配置
        val home_group_user_config: HomeGroupUserConfig?,//首页用户分组配置
        val app_home14_exposure_config: AppHome14ExposureConfig?,//首页曝光配置
        val switch_clock_task: SwitchClockTask?//时钟任务开关
    )
}
