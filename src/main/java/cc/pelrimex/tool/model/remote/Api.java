/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Each method maps one server
 * path to a call that returns an RxJava 2 Single, and Retrofit builds the implementation at
 * runtime from the annotations. Reads use GET with Query parameters in the URL. Writes and reports
 * mostly use POST with a Body object, serialised by whatever converter the Retrofit instance was
 * built with. Almost every payload arrives wrapped in NetResult, or in NetResultListData for some
 * list endpoints, so callers unwrap that envelope first. The interface holds no state, and any
 * order between calls is left to the callers.
 */
package cc.pelrimex.tool.model.remote;

import cc.pelrimex.tool.model.bean.AdInfoBean;
import cc.pelrimex.tool.model.bean.AdStatusBean;
import cc.pelrimex.tool.model.bean.BindBean;
import cc.pelrimex.tool.model.bean.BookChapterInfoBean;
import cc.pelrimex.tool.model.bean.BookContentBean;
import cc.pelrimex.tool.model.bean.BookInfoBean;
import cc.pelrimex.tool.model.bean.BuyInfoBean;
import cc.pelrimex.tool.model.bean.ChatUserSigBean;
import cc.pelrimex.tool.model.bean.CheckIpBean;
import cc.pelrimex.tool.model.bean.CheckTaskAfterWatchingBean;
import cc.pelrimex.tool.model.bean.CheckTokenBean;
import cc.pelrimex.tool.model.bean.ClockCornerBean;
import cc.pelrimex.tool.model.bean.ClockTaskListBean;
import cc.pelrimex.tool.model.bean.ConfigBean;
import cc.pelrimex.tool.model.bean.CosInfoBean;
import cc.pelrimex.tool.model.bean.CustomerStatusInfoBean;
import cc.pelrimex.tool.model.bean.DeviceAdRecordNum;
import cc.pelrimex.tool.model.bean.ExchangeFinishBean;
import cc.pelrimex.tool.model.bean.ExchangeListBean;
import cc.pelrimex.tool.model.bean.FilterVideoListBean;
import cc.pelrimex.tool.model.bean.FinishTaskBean;
import cc.pelrimex.tool.model.bean.GroupUserBuyInfo;
import cc.pelrimex.tool.model.bean.HistoryRecordBean;
import cc.pelrimex.tool.model.bean.HistoryVideoBean;
import cc.pelrimex.tool.model.bean.HomeBarBean;
import cc.pelrimex.tool.model.bean.HomeBean;
import cc.pelrimex.tool.model.bean.HomeBookListBean;
import cc.pelrimex.tool.model.bean.HomeModelBean;
import cc.pelrimex.tool.model.bean.HomeTagItem;
import cc.pelrimex.tool.model.bean.HomeVideoListBean;
import cc.pelrimex.tool.model.bean.InteractionVideoBuyInfo;
import cc.pelrimex.tool.model.bean.InteractionVideoInfo;
import cc.pelrimex.tool.model.bean.InteractionVideoSeriseBean;
import cc.pelrimex.tool.model.bean.LoginBean;
import cc.pelrimex.tool.model.bean.MessageListBean;
import cc.pelrimex.tool.model.bean.MoneyWithdrawalBean;
import cc.pelrimex.tool.model.bean.OrderBean;
import cc.pelrimex.tool.model.bean.OssInfoBean;
import cc.pelrimex.tool.model.bean.PayInfoBean;
import cc.pelrimex.tool.model.bean.PayResultBean;
import cc.pelrimex.tool.model.bean.RedPacketConfigBean;
import cc.pelrimex.tool.model.bean.ReportUserInfoBean;
import cc.pelrimex.tool.model.bean.RetentionInfoBean;
import cc.pelrimex.tool.model.bean.ReturnInfoBean;
import cc.pelrimex.tool.model.bean.ScoreExchangeMoneyBean;
import cc.pelrimex.tool.model.bean.SearchVideoListBean;
import cc.pelrimex.tool.model.bean.ServerTimeBean;
import cc.pelrimex.tool.model.bean.ShareConfigBean;
import cc.pelrimex.tool.model.bean.ShareMiniProgramConfigListBean;
import cc.pelrimex.tool.model.bean.ShareUnlockStatusBean;
import cc.pelrimex.tool.model.bean.SignInStatusBean;
import cc.pelrimex.tool.model.bean.TaskInfoBean;
import cc.pelrimex.tool.model.bean.TicketToken;
import cc.pelrimex.tool.model.bean.UnlockInfoBean;
import cc.pelrimex.tool.model.bean.UnreceivedRedPackeBean;
import cc.pelrimex.tool.model.bean.UpdateInfoBean;
import cc.pelrimex.tool.model.bean.UserAdvCountBean;
import cc.pelrimex.tool.model.bean.UserInfoBean;
import cc.pelrimex.tool.model.bean.UserInitPageType;
import cc.pelrimex.tool.model.bean.UserInviteMoneyConfigBean;
import cc.pelrimex.tool.model.bean.UserInviteRecordBean;
import cc.pelrimex.tool.model.bean.UserScoreRecordBean;
import cc.pelrimex.tool.model.bean.UserWalletInfoBean;
import cc.pelrimex.tool.model.bean.UserWalletRecordBean;
import cc.pelrimex.tool.model.bean.VideoConditionBean;
import cc.pelrimex.tool.model.bean.VideoIndexBean;
import cc.pelrimex.tool.model.bean.VideoInfoBean;
import cc.pelrimex.tool.model.bean.VideoLimitBean;
import cc.pelrimex.tool.model.bean.VideoPrice;
import cc.pelrimex.tool.model.bean.VideoUnlockSeries;
import cc.pelrimex.tool.model.bean.VipContractStaBean;
import cc.pelrimex.tool.model.bean.VipLevelDiscountInfoBean;
import cc.pelrimex.tool.model.bean.VipLevelInfoBean;
import cc.pelrimex.tool.model.bean.VipLevelScoreInfoBean;
import cc.pelrimex.tool.model.bean.WalletConfigBean;
import cc.pelrimex.tool.model.bean.WechatInfoByCodeBean;
import cc.pelrimex.tool.model.bean.queryBean.AdUnlockByStageParam;
import cc.pelrimex.tool.model.bean.queryBean.AdUnlockParam;
import cc.pelrimex.tool.model.bean.queryBean.BindLikeParam;
import cc.pelrimex.tool.model.bean.queryBean.BindQuery;
import cc.pelrimex.tool.model.bean.queryBean.BuyAllSubsetParam;
import cc.pelrimex.tool.model.bean.queryBean.CompleteClockTaskParam;
import cc.pelrimex.tool.model.bean.queryBean.CompleteTaskParam;
import cc.pelrimex.tool.model.bean.queryBean.CreateOrderParam;
import cc.pelrimex.tool.model.bean.queryBean.ExposureReportParam;
import cc.pelrimex.tool.model.bean.queryBean.FilterVideoQuery;
import cc.pelrimex.tool.model.bean.queryBean.GroupUserBuySubsetParam;
import cc.pelrimex.tool.model.bean.queryBean.LoginQuery;
import cc.pelrimex.tool.model.bean.queryBean.MergeQuery;
import cc.pelrimex.tool.model.bean.queryBean.MoneyWithdrawalParam;
import cc.pelrimex.tool.model.bean.queryBean.OnceUnlockParam;
import cc.pelrimex.tool.model.bean.queryBean.ReportDeviceRecordNumParam;
import cc.pelrimex.tool.model.bean.queryBean.ReportLightFeatureParam;
import cc.pelrimex.tool.model.bean.queryBean.ReportUmengTokenParam;
import cc.pelrimex.tool.model.bean.queryBean.ReportUserBasicInfoParam;
import cc.pelrimex.tool.model.bean.queryBean.ReportUserClickQuery;
import cc.pelrimex.tool.model.bean.queryBean.SaveHistoryQuery;
import cc.pelrimex.tool.model.bean.queryBean.ScoreExchangeParam;
import cc.pelrimex.tool.model.bean.queryBean.SearchReportQuery;
import cc.pelrimex.tool.model.bean.queryBean.SearchResourceQuery;
import cc.pelrimex.tool.model.bean.queryBean.WatchAdAwardScoreParam;
import cc.pelrimex.tool.model.bean.queryBean.WeChatIdVO;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every path begins with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path segment the base URL carries. Each method needs an HTTP annotation, or Retrofit
 * rejects it when the method is first used.
 */
public interface Api {

    /**
     * With Retrofit's RxJava 2 adapter each Single is cold: no request leaves until subscription,
     * and subscribing twice sends two requests. Sharing one result therefore needs caching on the
     * caller's side.
     */
    @GET("/tograkapi/home/getServerInfo")
    Single<NetResult<ServerTimeBean>> freshServerTime();

    @GET("/tograkapi/conf/getAllConfigList")
    Single<NetResult<ConfigBean>> getAllConfig();

    /**
     * Uses the same conf path family as getAllConfig but yields a single nested config type chosen
     * by configKey. Retrofit leaves out null Query values, so a null key sends no configKey
     * parameter at all rather than an empty one.
     */
    @GET("/tograkapi/conf/getOneConfig")
    Single<NetResult<ConfigBean.MapData.TopTransparentWebviewConfig>> getVideoTransparentWebViewConfig(@Query("configKey") String key);

    @GET("/tograkapi/version/checkUpgrade")
    Single<NetResult<UpdateInfoBean>> getUpdateInfo();

    @GET("/tograkapi/userTask/getTaskList")
    Single<NetResult<TaskInfoBean>> getTaskList();

    @GET("/tograkapi/task/getAllOnceUnlockInfo")
    Single<NetResult<UnlockInfoBean>> getUnlockInfo();

    @GET("/tograkapi/conf/getFaConfigUrgeAdInfo")
    Single<NetResult<AdInfoBean>> getUnlockAd();

    /**
     * Both values travel in the query string of the URL. A null appId or code is dropped from the
     * query rather than sent as text.
     */
    @GET("/tograkapi/user/getWechatInfoByCode")
    Single<NetResult<WechatInfoByCodeBean>> getWechatInfoByCode(@Query("appId") String appId, @Query("code") String code);

    /**
     * The ad type is a free String, so any value the caller builds reaches the server unchanged
     * after URL encoding.
     */
    @GET("/tograkapi/conf/getFaConfigAdInfo")
    Single<NetResult<AdInfoBean>> getAdInfo(@Query("adType") String adType);

    @GET("/tograkapi/userTask/getSignInTaskAward")
    Single<NetResult<FinishTaskBean>> getSignInTaskAward();

    /**
     * Exchanges a ticket for a TicketToken. The ticket is carried in the query string, not in a
     * body.
     */
    @GET("/tograkapi/login/getTokenByTicket")
    Single<NetResult<TicketToken>> getTokenByTicket(@Query("ticket") String ticket);

    @GET("/tograkapi/mealOrder/findPayInfo")
    Single<NetResult<PayInfoBean>> findPayInfo(@Query("orderId") String orderId);

    /**
     * The Java parameter is spelled transationId, but the server only sees the annotation name
     * transactionId. Renaming the Java parameter changes nothing on the wire, while editing the
     * annotation string does.
     */
    @GET("/tograkapi/wechatPay/findH5PayInfo")
    Single<NetResult<PayResultBean>> getPayResult(@Query("transactionId") String transationId);

    /**
     * Primitive int parameters can never be null, so both are always sent. A caller's default of 0
     * reaches the server as type=0 instead of being omitted.
     */
    @GET("/tograkapi/resources/getResourceBuyInfo")
    Single<NetResult<BuyInfoBean>> getBuyInfo(@Query("resourceSeriesId") int resourceSeriesId, @Query("type") int type);

    /**
     * The payload type is Object, so the converter produces an untyped value and callers can only
     * rely on the NetResult envelope.
     */
    @GET("/tograkapi/user/sendSms")
    Single<NetResult<Object>> getVerifyCode(@Query("phoneNum") String phone);

    @GET("/tograkapi/upload/getOssToken")
    Single<NetResult<OssInfoBean>> getOssToken();

    @GET("/tograkapi/upload/getCosToken")
    Single<NetResult<CosInfoBean>> getCosInfo(@Query("type") String type);

    @GET("/tograkapi/playlet/getPlayUrl")
    Single<NetResult<VideoLimitBean>> getPlayUrl(@Query("id") int videoId);

    /**
     * This is the only resources call that also sends userId. For series 12, subset 3, type 1 and
     * user 99, the query reads resourceSeriesId=12&resourceSubsetId=3&type=1&userId=99.
     */
    @GET("/tograkapi/resources/getResourceSubsetPrice")
    Single<NetResult<VideoPrice>> getVideoPrice(@Query("resourceSeriesId") int videoId, @Query("resourceSubsetId") int videoSetId, @Query("type") int type, @Query("userId") int userId);

    /**
     * A purchase sent as GET, so all inputs sit in the URL. The keys here are seriesId and
     * subsetId, while buyAllVideoSerise and getVideoPrice use resourceSeriesId, so the same video
     * id travels under different names depending on the endpoint.
     */
    @GET("/tograkapi/resources/buySubset")
    Single<NetResult<Object>> buyOneVideoSerise(@Query("seriesId") int videoId, @Query("subsetId") int videoSetId, @Query("type") int type);

    @GET("/tograkapi/resources/buyAllSubset")
    Single<NetResult<Object>> buyAllVideoSerise(@Query("resourceSeriesId") int videoId, @Query("type") int type);

    /**
     * The Java parameter type is sent as system. The list comes inside NetResult here, not
     * NetResultListData as with the ranking calls.
     */
    @GET("/tograkapi/playlet/chapterList2")
    Single<NetResult<List<VideoIndexBean>>> getVideoIndexInfo(@Query("id") int videoId, @Query("system") String type);

    /**
     * Paging values go out exactly as passed, with no defaults applied here. For example, pageNo 2
     * and pageSize 20 become pageNo=2&pageSize=20.
     */
    @GET("/tograkapi/user/getCompleteHistory")
    Single<NetResult<HistoryVideoBean>> getVideoHistoryList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("/tograkapi/playlet/videoDet")
    Single<NetResult<VideoInfoBean>> getVideoInfo(@Query("id") int videoId, @Query("system") String system);

    /**
     * The Java parameter videoId is sent under the key resourceId.
     */
    @GET("/tograkapi/screen/getList")
    Single<NetResult<HomeVideoListBean>> getHomeVideoList(@Query("resourceId") int videoId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("/tograkapi/resources/getCheckIpInfo")
    Single<NetResult<CheckIpBean>> getCheckIpInfo();

    /**
     * Returns the nested History type on its own, not the paged HistoryVideoBean that
     * getVideoHistoryList yields.
     */
    @GET("/tograkapi/user/getHomeHistory")
    Single<NetResult<HistoryVideoBean.History>> getHomeHistory();

    /**
     * One of the endpoints decoded into NetResultListData, and the Java parameter pageName is sent
     * as pageKey.
     */
    @GET("/tograkapi/home/getHomePageInfo")
    Single<NetResultListData<List<HomeModelBean>>> getHomeModelData(@Query("pageKey") String pageName);

    @GET("/tograkapi/novel/getIndexList")
    Single<NetResult<HomeBookListBean>> getHomeBookList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("/tograkapi/novel/getNovelInfo")
    Single<NetResult<BookInfoBean>> getBookDetailInfo(@Query("novelId") int bookId);

    /**
     * order is a String, so a null order is left out of the query while the three int values are
     * always present.
     */
    @GET("/tograkapi/novel/getNovelTableList")
    Single<NetResult<BookChapterInfoBean>> getBookChapterInfo(
            @Query("novelId") int bookId,
            @Query("order") String order,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize);

    @GET("/tograkapi/novel/getNovelChapterInfo")
    Single<NetResult<BookContentBean>> getBookContentInfo(@Query("languageType") String languageType, @Query("novelChapterId") int bookChapterId);

    /**
     * Declared as POST with no Body, so Retrofit sends an empty request body. exitLogin,
     * deleteUser, receiveRedPacket and sendVip do the same.
     */
    @POST("/tograkapi/user/getUser")
    Single<NetResult<UserInfoBean>> getUserInfo();

    @GET("/tograkapi/novel/getHistoryList")
    Single<NetResult<HistoryRecordBean>> getHistoryList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Retrofit throws IllegalArgumentException when a Body argument is null, so every POST with a
     * Body here needs a non-null parameter object before the call is built.
     */
    @POST("/tograkapi/search/searchResource")
    Single<NetResult<SearchVideoListBean>> searchResource(@Body SearchResourceQuery param);

    @GET("/tograkapi/search/getHotSearchResource")
    Single<NetResult<SearchVideoListBean>> getHotSearchResource();

    @POST("/tograkapi/playlet/getFilterVideoList")
    Single<NetResult<FilterVideoListBean>> getFilterVideoList(@Body FilterVideoQuery param);

    @GET("/tograkapi/playlet/getFilterVideoCondition")
    Single<NetResult<VideoConditionBean>> getFilterVideoCondition();

    /**
     * The reply is kept only as Object, so callers can check the envelope but not any typed
     * result.
     */
    @POST("/tograkapi/search/searchReport")
    Single<NetResult<Object>> searchReport(@Body SearchReportQuery reportParam);

    /**
     * doMerge posts to mergeAccountConfirm and yields a LoginBean, while doBind posts to
     * mergeAccountPre and yields a BindBean. The method names differ from the paths, so trace
     * these two by path.
     */
    @POST("/tograkapi/login/mergeAccountConfirm")
    Single<NetResult<LoginBean>> doMerge(@Body MergeQuery param);

    @POST("/tograkapi/login/login")
    Single<NetResult<LoginBean>> doLogin(@Body LoginQuery param);

    @GET("/tograkapi/im/clearImSearchHistory")
    Single<NetResult<Object>> clearImSearchHistory();

    @POST("/tograkapi/login/mergeAccountPre")
    Single<NetResult<BindBean>> doBind(@Body BindQuery param);

    @POST("/tograkapi/login/loginOut")
    Single<NetResult<Object>> exitLogin();

    /**
     * The only endpoint whose response is not wrapped in NetResult or NetResultListData. The whole
     * response body is decoded straight into Object, so callers get no envelope fields to inspect.
     */
    @POST("/tograkapi/login/deleteUser")
    Single<Object> deleteUser();

    @GET("/tograkapi/im/getImUserSig")
    Single<NetResult<ChatUserSigBean>> getImUserSig(@Query("imUserId") String imUserId);

    @GET("/tograkapi/clockActivity/getClockCornerList")
    Single<NetResult<ClockCornerBean>> getClockCornerList();

    @GET("/tograkapi/clockActivity/getClockTaskList")
    Single<NetResult<ClockTaskListBean>> getClockTaskList();

    /**
     * Returns an untyped Object, unlike finishTask below, which decodes a FinishTaskBean.
     */
    @POST("/tograkapi/clockActivity/completeClockTask")
    Single<NetResult<Object>> completeClockTask(@Body CompleteClockTaskParam param);

    @POST("/tograkapi/userTask/completeTask")
    Single<NetResult<FinishTaskBean>> finishTask(@Body CompleteTaskParam task);

    @GET("/tograkapi/userTask/getTodaySignInStatus")
    Single<NetResult<SignInStatusBean>> getTodaySignInStatus();

    @GET("/tograkapi/userWallet/getUserWalletInfo")
    Single<NetResult<UserWalletInfoBean>> getUserWalletInfo();

    /**
     * The Body type WeChatIdVO comes from the query bean package, like the other request bodies.
     * The payload decodes as a boxed Boolean.
     */
    @POST("/tograkapi/userWallet/updateUserWalletOpenId")
    Single<NetResult<Boolean>> updateUserWalletOpenId(@Body WeChatIdVO weChatIdVO);

    @GET("/tograkapi/userWallet/getUserWalletConfigList")
    Single<NetResult<WalletConfigBean>> getUserWalletConfigList();

    @GET("/tograkapi/userWallet/getTransferInfo")
    Single<NetResult<MoneyWithdrawalBean>> getTransferInfo();

    /**
     * The Java parameter appId is sent under the key outBillNo. The result type is the same
     * MoneyWithdrawalBean that getTransferInfo and moneyWithdrawal return.
     */
    @GET("/tograkapi/userWallet/getTransferPackageInfo")
    Single<NetResult<MoneyWithdrawalBean>> getTransferPackageInfo(@Query("recordType") int recordType, @Query("outBillNo") String appId);

    @GET("/tograkapi/userWallet/getUserWalletRecordList")
    Single<NetResult<UserWalletRecordBean>> getUserWalletRecordList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("/tograkapi/userWallet/getUserScoreRecordList")
    Single<NetResult<UserScoreRecordBean>> getUserScoreRecordList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("/tograkapi/userTask/getShareMiniProgramConfig")
    Single<NetResult<ShareConfigBean>> getShareConfig();

    /**
     * Several types travel in one String parameter. Any joining format is chosen by the caller,
     * because Retrofit URL-encodes the whole value as a single query parameter.
     */
    @GET("/tograkapi/userTask/getShareMiniProgramConfigList")
    Single<NetResult<ShareMiniProgramConfigListBean>> getShareMiniProgramConfigList(@Query("typeListStr") String typeListStr);

    @GET("/tograkapi/inviteActivity/getRedPacketConfigData")
    Single<NetResult<RedPacketConfigBean>> getRedPacketConfigData();

    @GET("/tograkapi/inviteActivity/getUnreceivedRedPacketList")
    Single<NetResult<UnreceivedRedPackeBean>> getUnreceivedRedPacketList();

    @POST("/tograkapi/inviteActivity/receiveRedPacket")
    Single<NetResult<Object>> receiveRedPacket();

    @GET("/tograkapi/inviteActivity/getUserInviteMoneyConfig")
    Single<NetResult<UserInviteMoneyConfigBean>> getUserInviteMoneyConfig(@Query("showType") int showType);

    /**
     * activityType is a required int, so a record list is always requested for one specific
     * activity type.
     */
    @GET("/tograkapi/inviteActivity/getUserInviteBindList")
    Single<NetResult<UserInviteRecordBean>> getUserInviteRecordList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("activityType") int activityType);

    /**
     * moneyWithdrawal and scoreExchangeMoney post the same MoneyWithdrawalParam type to different
     * paths and decode different result beans.
     */
    @POST("/tograkapi/userWallet/moneyWithdrawal")
    Single<NetResult<MoneyWithdrawalBean>> moneyWithdrawal(@Body MoneyWithdrawalParam param);

    @POST("/tograkapi/userWallet/scoreExchangeMoney")
    Single<NetResult<ScoreExchangeMoneyBean>> scoreExchangeMoney(@Body MoneyWithdrawalParam param);

    @GET("/tograkapi/vip/getVipLevelWelfareInfo")
    Single<NetResult<VipLevelInfoBean>> getVipLevelInfo();

    @GET("/tograkapi/vip/getVipLevelDiscountInfo")
    Single<NetResult<VipLevelDiscountInfoBean>> getVipLevelDiscountInfo();

    @GET("/tograkapi/vip/getVipLevelScoreConfigInfo")
    Single<NetResult<VipLevelScoreInfoBean>> getVipLevelScoreInfo();

    @GET("/tograkapi/vip/getVipProductInfo")
    Single<NetResult<GroupUserBuyInfo.ProductInfo>> getVipProductInfo(@Query("productKey") String productKey);

    @GET("/tograkapi/vip/getVipContractStatus")
    Single<NetResult<VipContractStaBean>> getVipContractStatus();

    /**
     * Shares CompleteTaskParam and FinishTaskBean with finishTask but posts to
     * completeDoubleReward, so the same parameter object can drive either call.
     */
    @POST("/tograkapi/userTask/completeDoubleReward")
    Single<NetResult<FinishTaskBean>> finishDoubleTask(@Body CompleteTaskParam param);

    @POST("/tograkapi/userTask/scoreExchange")
    Single<NetResult<ExchangeFinishBean>> finishScoreExchange(@Body ScoreExchangeParam param);

    /**
     * type picks the exchange list variant and is always sent, even as 0.
     */
    @GET("/tograkapi/userTask/getScoreExchangeList")
    Single<NetResult<ExchangeListBean>> getScoreExchangeList(@Query("type") int type);

    @POST("/tograkapi/billingRule/watchAdAwardScore")
    Single<NetResult<Object>> watchAdAwardScore(@Body WatchAdAwardScoreParam param);

    @GET("/tograkapi/billingRule/getUserAllowAdStatus")
    Single<NetResult<AdStatusBean>> getAdStatus();

    /**
     * All three ids are primitive ints and are always sent, even when a caller passes 0 for a
     * missing subset.
     */
    @GET("/tograkapi/groupUserRule/getGroupUserBuyInfo")
    Single<NetResult<GroupUserBuyInfo>> getGroupUserBuyInfo(@Query("resourceSeriesId") int resourceSeriesId, @Query("resourceSubsetId") int resourceSubsetId, @Query("type") int type);

    @GET("/tograkapi/billingRule/getShareUnlockStatus")
    Single<NetResult<ShareUnlockStatusBean>> getShareUnlockStatus();

    /**
     * adUnlock, shareUnlock and adUnlockNotLimit all post the same AdUnlockParam type to different
     * billingRule paths.
     */
    @POST("/tograkapi/billingRule/adUnlock")
    Single<NetResult<Object>> adUnlock(@Body AdUnlockParam param);

    @POST("/tograkapi/billingRule/shareUnlock")
    Single<NetResult<Object>> shareUnlock(@Body AdUnlockParam param);

    /**
     * Posts to the groupUserRule path family with AdUnlockByStageParam, not the AdUnlockParam used
     * by the billingRule unlock calls.
     */
    @POST("/tograkapi/groupUserRule/adUnlock")
    Single<NetResult<Object>> adUnlockNew(@Body AdUnlockByStageParam param);

    @GET("/tograkapi/groupUserRule/getGroupUserInfo")
    Single<NetResult<UserAdvCountBean>> getGroupUserInfo();

    @GET("/tograkapi/userNoticeMsg/getPageList")
    Single<NetResult<MessageListBean>> getMessageList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * These interaction calls use the gameInteractVideo path family and key their ids as
     * gameInteractVideoId, gameInteractChapterId or gameInteractQuestionId.
     */
    @GET("/tograkapi/gameInteractVideo/getUserFeatureList")
    Single<NetResult<InteractionVideoSeriseBean>> getInteractionVideoSeriseInfo(@Query("gameInteractVideoId") int gameInteractVideoId);

    @GET("/tograkapi/gameInteractVideo/getBuyInfo")
    Single<NetResult<InteractionVideoBuyInfo>> getInteractionVideoBuyInfo(@Query("gameInteractVideoId") int gameInteractVideoId, @Query("gameInteractChapterId") int gameInteractChapterId);

    @GET("/tograkapi/gameInteractVideo/getQuestionInfo")
    Single<NetResult<InteractionVideoInfo>> getInteractionVideoInfo(@Query("gameInteractQuestionId") int gameInteractQuestionId);

    /**
     * buyInteractionVideo and buyVideoWithCoin both take GroupUserBuySubsetParam but post to
     * different paths.
     */
    @POST("/tograkapi/gameInteractVideo/buySubset")
    Single<NetResult<Object>> buyInteractionVideo(@Body GroupUserBuySubsetParam param);

    @GET("/tograkapi/task/getCustomerStatusInfo")
    Single<NetResult<CustomerStatusInfoBean>> getCustomerStatusInfo();

    @POST("/tograkapi/task/onceUnlock")
    Single<NetResult<Object>> onceUnlock(@Body OnceUnlockParam onceUnlockParam);

    /**
     * The Java parameter videoId is sent as resourceSeriesId.
     */
    @GET("/tograkapi/groupUserRule/getPreBuySubsetBuyInfo")
    Single<NetResult<VideoUnlockSeries>> getPreBuySubsetBuyInfo(@Query("resourceSeriesId") int videoId, @Query("type") int type);

    @POST("/tograkapi/groupUserRule/buySubset")
    Single<NetResult<Object>> buyVideoWithCoin(@Body GroupUserBuySubsetParam param);

    @POST("/tograkapi/resources/buyAllSubsetPayMoney")
    Single<NetResult<Object>> buyAllSubsetPayMoney(@Body BuyAllSubsetParam param);

    /**
     * The path ends in start and the payload is Object, so callers can only act on the NetResult
     * envelope. getLimitsOfVideo below works the same way for videos.
     */
    @GET("/tograkapi/novel/start")
    Single<NetResult<Object>> getLimitsOfBook(@Query("novelChapterId") int bookChapterId);

    @GET("/tograkapi/playlet/start")
    Single<NetResult<Object>> getLimitsOfVideo(@Query("id") int videoId);

    /**
     * This call sends its int as type, while getDeviceGroupUser and reportDevicePlayTime send
     * theirs as eventType. All three decode a RetentionInfoBean.
     */
    @GET("/tograkapi/retainUser/getRetainActionData")
    Single<NetResult<RetentionInfoBean>> getRetainActionData(@Query("equipmentKey") String key, @Query("type") int type);

    @GET("/tograkapi/returnUser/getReturnPopUpsInfo")
    Single<NetResult<ReturnInfoBean>> getReturnPopUpsInfo();

    @POST("/tograkapi/returnUser/sendVip")
    Single<NetResult<Object>> sendVip();

    /**
     * Sends the numeric user id as userId in the query.
     */
    @GET("/tograkapi/login/checkTokenUpdate")
    Single<NetResult<CheckTokenBean>> checkTokenUpdate(@Query("userId") int id);

    @GET("/tograkapi/retainUser/getDeviceGroupUser")
    Single<NetResult<RetentionInfoBean>> getDeviceGroupUser(@Query("equipmentKey") String key, @Query("eventType") int type);

    /**
     * Still a GET, so the watch time goes into the URL. For example, key abc, event 2 and 30
     * seconds produce equipmentKey=abc&eventType=2&watchTime=30.
     */
    @GET("/tograkapi/retainUser/reportDevicePlayTime")
    Single<NetResult<RetentionInfoBean>> reportDevicePlayTime(@Query("equipmentKey") String key, @Query("eventType") int type, @Query("watchTime") int watchTime);

    @GET("/tograkapi/userTask/checkTaskAfterWatchingVideoRecord")
    Single<NetResult<CheckTaskAfterWatchingBean>> checkTaskAfterWatchingVideoRecord(@Query("seriesId") int seriesId);

    /**
     * excludeId names a video to leave out and num bounds the count requested. The list is decoded
     * into NetResultListData.
     */
    @GET("/tograkapi/retainUser/getClickRanking")
    Single<NetResultListData<List<VideoInfoBean>>> getRankingVideo(@Query("excludeId") int videoId, @Query("num") int num, @Query("contentType") int type);

    @GET("/tograkapi/retainUser/getClickIndexRanking")
    Single<NetResultListData<List<VideoInfoBean>>> getClickIndexRankingVideo(@Query("excludeId") int videoId, @Query("num") int num);

    @GET("/tograkapi/adMatch/getUserInitPageType")
    Single<NetResult<UserInitPageType>> getInitPageInfo();

    @GET("/tograkapi/home/getHomeBarList")
    Single<NetResult<HomeBarBean>> getHomeBarInfo();

    /**
     * need is an int rather than a boolean, so the server receives a number such as
     * needCheckUserLabel=1. Null homeKey or channelType values are dropped from the query.
     */
    @GET("/tograkapi/home/getHomeSubfieldPage")
    Single<NetResult<HomeBean>> getHomePageData(@Query("homeKey") String homeKey, @Query("channelType") String channelType, @Query("needCheckUserLabel") int need);

    @GET("/tograkapi/home/getLabelTemplateInfo")
    Single<NetResult<HomeModelBean.TemplateSixListBean>> getLabelTemplateInfo(@Query("id") int query);

    @GET("/tograkapi/home/getSortTemplateInfo")
    Single<NetResult<HomeModelBean>> getSortTemplateInfo(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("instanceKey") String instanceKey);

    /**
     * Adds roundKey to the paging and instance keys used by getSortTemplateInfo. A null roundKey
     * is omitted from the query.
     */
    @GET("/tograkapi/home/getTemplateFourteenPageInfo")
    Single<NetResult<HomeModelBean>> getTemplateFourteenPageInfo(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("instanceKey") String instanceKey, @Query("roundKey") String roundKey);

    /**
     * getBindLikeList and getAllLikeList both decode lists of HomeTagItem inside
     * NetResultListData.
     */
    @GET("/tograkapi/label/getBindLikeList")
    Single<NetResultListData<List<HomeTagItem>>> getBindLikeList();

    @GET("/tograkapi/label/getAllLikeList")
    Single<NetResultListData<List<HomeTagItem>>> getAllLikeList();

    @POST("/tograkapi/label/bindLike")
    Single<NetResult<Object>> bindLike(@Body BindLikeParam param);

    @POST("/tograkapi/adMatch/reportUmengToken")
    Single<NetResult<Object>> reportUmToken(@Body ReportUmengTokenParam param);

    @POST("/tograkapi/adMatch/reportUserClick")
    Single<NetResult<Object>> reportUserClick(@Body ReportUserClickQuery param);

    /**
     * Despite the report prefix this is a GET that returns a ReportUserInfoBean, with
     * reportingType sent in the query.
     */
    @GET("/tograkapi/adMatch/reportUserInfo")
    Single<NetResult<ReportUserInfoBean>> reportUserInfo(@Query("reportingType") int reportingType);

    /**
     * Writes go through setDeviceAdRecordNum as a POST with a Body, while reads use the GET
     * getDeviceAdRecordNum below, keyed by deviceOnlyKey.
     */
    @POST("/tograkapi/billingRule/setDeviceAdRecordNum")
    Single<NetResult<Object>> reportDeviceAdRecordNum(@Body ReportDeviceRecordNumParam param);

    @POST("/tograkapi/adMatch/reportUserBasicInfo")
    Single<NetResult<Object>> reportUserBasicInfo(@Body ReportUserBasicInfoParam param);

    @POST("/tograkapi/mealOrder/createOrder")
    Single<NetResult<OrderBean>> createOrder(@Body CreateOrderParam param);

    @GET("/tograkapi/billingRule/getDeviceAdRecordNum")
    Single<NetResult<DeviceAdRecordNum>> getDeviceAdRecordNum(@Query("deviceOnlyKey") String key);

    /**
     * The Java name is saveHistory but the path is novel/reportHistory.
     */
    @POST("/tograkapi/novel/reportHistory")
    Single<NetResult<Object>> saveHistory(@Body SaveHistoryQuery param);

    @POST("/tograkapi/gameInteractVideo/reportLightFeature")
    Single<NetResult<Object>> reportLightFeature(@Body ReportLightFeatureParam param);

    /**
     * A failure report that still decodes a full VideoInfoBean from the response.
     */
    @GET("/tograkapi/playlet/playFailReport")
    Single<NetResult<VideoInfoBean>> reportPlayFail(@Query("id") int videoId);

    @POST("/tograkapi/home/exposureReport")
    Single<NetResult<Object>> exposureReport(@Body ExposureReportParam param);

    /**
     * The third billingRule unlock call using AdUnlockParam, so one parameter object fits
     * adUnlock, shareUnlock and this call alike.
     */
    @POST("/tograkapi/billingRule/adUnlockNotLimit")
    Single<NetResult<Object>> adUnlockNotLimit(@Body AdUnlockParam param);
}
