/*
 * Holds the API's request paths as public string constants, each starting with a slash so ApiBase
 * can append it directly to its server prefix. ActivityDetailUrl is the exception: it is a full
 * address used on its own. Callers pass a constant as the apiUrl argument of an ApiBase request
 * method, which posts to the prefix followed by the path. Every field is a static final string
 * literal, so Java inlines its value into each class that reads it, and a changed path only
 * reaches those callers once they are recompiled.
 */
package info.evdedor.sdk.apis;

/**
 * Api路由列表
 */
public class ApiRoutes {
    /** 活动详情URL**/
    public static final String ActivityDetailUrl = "http://m.shop.example/activity/";

    /** 店铺搜索 */
    public static final String shop_search = "/shop/Search";
    /** 全部类目 */
    public static final String shop_ShopCategories = "/shop/ShopCategories";
    /** 推荐类目列表列表 */
    public static final String shop_ShopList = "/shop/ShopList";
    /** 顶级店铺类目列表 */
    public static final String shop_rootShopCategories = "/shop/rootShopCategories";
    /** 子级类目列表 */
    public static final String shop_childShopCategories = "/shop/childShopCategories";
    /** 根据会话获用户信息 */
    public static final String getUserByToken = "/account/getuserbytoken";
    /** 登录 */
    public static final String account_login = "/account/login";
    /** 推荐商品列表 */
    public static final String getProductList = "/pointproduct/getproductlist";
    /** 店铺签到 */
    public static final String user_checkIn = "/user/CheckIn";
    /** 推荐商品列表 */
    public static final String getPointProductList = "/pointproduct/ProductList";
    /** 查询优惠券信息list **/
    public static final String getAcUserSubsList = "/shop/SubActivities";

    /** 更新性别 */
    public static final String account_updategender = "/account/updategender";
    /** 更新昵称 */
    public static final String account_updatenickname = "/account/updatenickname";
    /** 更新手机 */
    public static final String account_updatephone = "/account/updatephone";
    /** 注册 */
    public static final String account_register = "/account/register";
    /** 完成注册 */
    public static final String account_CompleteRegister = "/account/CompleteRegister";
    /** 登出 */
    public static final String account_logout = "/account/logout";
    /** 查询活动列表 **/
    public static final String activity_columns = "/activity/columns";
    /** 查询优惠券信息list **/
    public static final String shop_SearchActivitiesForUser = "/Activity/SearchActivities";
    /** 报名 **/
    public static final String activity_sign_up = "/Activity/SubActivity";
    /** 查询优惠券信息 **/
    public static final String activity_GetActivity = "/activity/GetActivity";
    /** 报名记录 **/
    public static final String activity_sign_up_records = "/User/SubActivities";
    /** 查询消息记录 **/
    public static final String get_message = "/Uploader/getmessage";

    /** 查询优惠券信息 **/
    public static final String activity_GetShareConfigure = "/activity/GetShareConfigure";
    /** 查询优惠券消息详情 **/
    public static final String shop_message_detail = "/shop/shopmessagedetail";
    /** 上传附件 **/
    public static final String upload_attachment = "/Uploader/Upload";
    /** 删除附件 **/
    public static final String delete_attachment = "/Uploader/Delete";
    /** 查询用户的广告 **/
    public static final String other_get_ads = "/Advertisement/GetAds";

    /** 查询购买过的商品 **/
    public static final String GetUserExchangRecordList = "/pointproduct/getuserexchangrecordlist";

    /** 反馈 **/
    public static final String other_feedBack = "/User/Feedback";
    // 获取政策
    public static final String get_license = "/Uploader/GetLicenses";
    // 获取轮播图
    public static final String get_banners = "/Uploader/GetBanners";
    /**
     * Shares the "/Uploader" segment with the upload, delete, message, license and banner routes;
     * no shared prefix constant exists, so changing that segment means editing each of them.
     */
    public static final String get_image_attachments = "/Uploader/GetImageAttachments";

    /** 城市列表 **/
    public static final String other_cities = "/other/cities";
    /** 城区列表 **/
    public static final String other_districts = "/other/districts";
    /** 服务条款列表 **/
    public static final String other_terms = "/other/terms";
    /** 店铺端升级 **/
    public static final String other_shopEditionNewVersion = "/other/NewVersion";
    /** 用户端检查升级 **/
    public static final String other_userEditionNewVersion = "/other/UserEditionNewVersion";

    /** 发送短信验证码 **/
    public static final String other_send_verify_code = "/VerificationCode/SendCode";
    /** 验证短信验证码 **/
    public static final String other_check_verify_code = "/VerificationCode/VerifyCode";
    /** 查询店铺网络、电话、位置、通话记录 **/
    public static final String other_add_call_record = "/Shop/Call";

    /** 重设密码 **/
    public static final String account_resetPassword = "/account/ResetPassword";
    /**
     * Its path is separate from check_phone below, which posts to "/account/checkphone", so the
     * two constants name different endpoints and one cannot stand in for the other.
     */
    public static final String account_IsMobileAvailable = "/account/IsMobileAvailable";
    /** 验证昵称 **/
    public static final String account_IsNickNameAvailable = "/account/IsNickNameAvailable";
    /** 验证手机号码 **/
    public static final String check_phone = "/account/checkphone";

    /** 意向店铺报名 **/
    public static final String submitBooking = "/shop/Booking";
    /** 意向服务确认 **/
    public static final String saveConfirm = "/shop/ConfirmeBooking";
    /** 供应商意向详情 **/
    public static final String getSubscribeByid   = "/shop/bookingdetail";
    /** 我的店铺订阅列表 **/
    public static final String getSubscribes   = "/shop/bookinglist";

    /** 店铺搜索列表**/
    public static final String searchMyShop   = "/shop/favshops";
    /** 删除店铺服务等卖品**/
    public static final String deleteProduct = "/pointproduct/deleteproduct";
    /** 下架商品 **/
    public static final String productSoldOut = "/pointproduct/productsoldout";
    /** 创建、编辑商品发布**/
    public static final String saveProduct = "/pointproduct/saveshopproduct";
    /** 获取商品详情 **/
    public static final String getProductById = "/pointproduct/getproductbyid";
    /** 检查运营库存、商品总量 **/
    public static final String saveChangeInventory = "/pointproduct/changeinventory";
    /** 创建兑换 **/
    public static final String saveExchangeRecords = "/pointproduct/saveexchangerecords";
    /** 获取店铺的所有兑换记录 **/
    public static final String getExchangeRecordList = "/pointproduct/getexchangerecordlist";
    /** 验证兑换码信息**/
    public static final String getUserById = "/pointproduct/getuserbyid";
    /**
     * The doc comment above belongs to getUserById, not to this constant. Like the other
     * "/pointproduct" routes its path is all lower case, while the account and record routes just
     * below use the separate "/point" segment.
     */
    public static final String saveExchangeStatus = "/pointproduct/saveexchangestatus";
    /** 积分兑换服务会记录 **/
    public static final String getExchangRecords = "/point/getexchangrecords";
    /** 获取店铺服务提成**/
    public static final String getShopPointRecords = "/point/ShopPointRecords";
    /** 删除兑换记录 **/
    public static final String deleteExchangeRecord = "/pointproduct/deleteexchangerecord";
    /** 查询积分商品列表 **/
    public static final String getProductApplyList = "/pointproduct/getproductapplyList";
    /** 批量保存商品服务信息**/
    public static final String submitProductApply = "/pointproduct/submitproductapply";
    /** 查询商品的积分**/
    public static final String getPointByCcId = "/point/getpointbyccId";
    /** 获取店铺积分信息（总积分、获积分） **/
    public static final String getShopPointAccount = "/point/ShopPointAccount";
    /** 删除服务项目 **/
    public static final String delete_shop_Worker_list = "/shop/deleteshopworkitems";
    /**
     * Unlike the other routes, this one ends in a query string with an empty productId value, so
     * the product id must be appended before the string is passed as apiUrl. For id 42 it becomes
     * "/pointproduct/pointproductdetail?productId=42", and the server prefix still goes in front.
     */
    public static final String getPointProductDetail = "/pointproduct/pointproductdetail?productId=";
    /** 评论 **/
    public static final String getEvaluations = "/shop/shopevaluations";
    /** 创建、发布评论**/
    public static final String publishEvaluations = "/shop/EvaluationShop";
    /**
     * Shares the "/activity" segment with the click-point, click-check and unread-count routes
     * below, while getSubscribes and getSubscribeByid post to "/shop/booking..." paths, so a
     * constant's name does not show which segment it uses.
     */
    public static final String hasSubscribed = "/activity/HasSubscribed";
    /** 点击报名点赞**/
    public static final String giveClickPoint = "/activity/GiveClickPoint";
    /** 查看推荐活动是否点赞**/
    public static final String activity_checkHasClicked = "/activity/CheckHasClicked";
    /** 底部消息未读提示**/
    public static final String activity_UnReadMessageCount = "/activity/UnReadMessageCount";
    /** 获取店内服务**/
    public static final String shop_priceItemList = "/shop/priceItemList";
    /** 创建店内服务**/
    public static final String shop_savePriceItem = "/shop/savePriceItem";
    /** 删除店内服务**/
    public static final String shop_deletePriceItems = "/shop/deletePriceItems";
    /** 发布、编辑保存草稿**/
    public static final String shop_SaveActivityDraft = "/shop/SaveActivityDraft";
    /** 发布、编辑发布活动**/
    public static final String shop_PublishActivity = "/shop/PublishActivity";
    /** 编辑保存认证信息**/
    public static final String shop_SubmitClaim = "/shop/submitclaim";
    /** 获取当前用户的顾问详情**/
    public static final String shop_getShopSummaryByOwner = "/shop/GetShopSummaryByUser";
    /**
     * The constant's name and its path differ: it posts to "/shop/saveProfile". When matching a
     * server endpoint to a constant, search by value, not by name.
     */
    public static final String shop_saveShop = "/shop/saveProfile";
    /** 品牌详情**/
    public static final String shop_detail = "/shop/detail";
    /** 商店团队列表**/
    public static final String get_shop_Worker_list = "/shop/shopworkerlist";
    /** 创建、修改、删除员工**/
    public static final String shop_addWorker = "/shop/AddWorker";
    /** 删除草稿**/
    public static final String shop_deleteactivitydraft = "/shop/deleteactivitydraft";
    /** 自己的发布消息列表**/
    public static final String shop_getApplies = "/shop/GetAdApplies";
    /** 获取店铺消息(POST)**/
    public static final String shop_ShopMessageList = "/shop/ShopMessageList";
    /** 店铺广告申请发布**/
    public static final String shop_SubmitPublishApply = "/shop/SubmitPublishApply";
    /** 广告申请下架活动列表**/
    public static final String shop_GetActivities = "/shop/GetActivities";
    /** 活动广告申请下架**/
    public static final String shop_SubmitOffShelvesApply = "/shop/SubmitOffShelfApply";
    /** 店铺下架活动**/
    public static final String shop_OffShelfActivity = "/shop/OffShelfActivity";
    /** 删除活动申请**/
    public static final String shop_DeleteActivityApply = "/shop/DeleteActivityApply";
    //获取当前社区
    public static final String getCurrentCommunity = "/Community/UserCurrentCommunity";
    /**
     * Three constants whose names start with getUser post to three different segments: this one to
     * "/user", getUserByToken to "/account" and getUserById to "/pointproduct". They are not
     * interchangeable.
     */
    public static final String getUserInfo = "/user/GetUserInfo";
    //店内服务消息数量统计
    public static final String shop_getServiceCount = "/Shop/GetServiceCount";
    //推广消息详情
    public static final String shop_GetTuiGuangDetails = "/Shop/GetTuiGuangDetails";
    //获取意向服务消息数
    public static final String shop_GetSubscribeCount = "/Shop/GetSubscribeCount";
    /**
     * One of a run of "/Shop/Get..." routes with a capital S, while many other shop routes use
     * "/shop". Each value is sent exactly as written, and nothing in this class normalizes case.
     */
    public static final String shop_GetZhuangHuDetails = "/Shop/GetZhuangHuDetails";
    //详情
    public static final String shop_GetDongJieDetails = "/Shop/GetDongJieDetails";
    //获取用户评论数
    public static final String shop_GetCustomerCommentCount = "/Shop/GetCustomerCommentCount";
    //获取活动报名数
    public static final String shop_GetActivitySignupCount = "/Shop/GetActivitySignupCount";
    //获取消息分组列表（平台、活动、娱乐
    public static final String activity_MessageGroup = "/activity/MessageGroup";
    // 获取我关注的所有店铺中类型为广告推荐的消息列表（POST）
    public static final String shop_FavShopsMessageGroupList = "/shop/FavShopsMessageGroupList";
    //回复用户评论
    public static final String shop_ReplyUserEvaluation = "/shop/ReplyUserEvaluation";
    //是否被关注
    public static final String IsFavoriteShop = "/shop/IsFavoriteShop";
    // 确定当前位置的社区
    public static final String SetCurrentCommunity = "/Community/SetCurrentCommunity";
    //删除社区查询历史学记录
    public static final String DeleteCommunityRecords= "/Community/DeleteCommunityRecords";
    //获取用户可以访问的社区列表
    public static final String UserCommunities= "/Community/UserCommunities";
    //查询社区
    public static final String searchCommunities= "/Community/SearchCommunities";
    //发布-消息推送
    public static final String SaveReleaseNotice= "/shop/SaveReleaseNotice";

    /**
     * Pairs with cancel_Favorite on the next line and with IsFavoriteShop above; all three post
     * under the "/shop" segment.
     */
    public static final String shop_favorite = "/shop/Favorite";
    /**
     * All lower case, unlike shop_favorite's "/shop/Favorite" one line above; each string is kept
     * exactly as it is sent.
     */
    public static final String cancel_Favorite = "/shop/deletefavoritebyid";



    /**
     * Posts to "/user/cancelbooking", while getShopSubscribeRecords further down uses
     * "/User/bookinglist". The case of the segment differs between the two, and each is sent as
     * written.
     */
    public static final String cancelSubscribe = "/user/cancelbooking";

    // 绑定个推
    public static final String bind_getui = "/account/bindGeTui";
    // 取消绑定个推
    public static final String unbind_getui = "/account/unbindGeTui";
    /** 取消公示报名**/
    public static final String activity_CancelSub = "/User/CancelSub";

    /** 报名详情**/
    public static final String activity_SubDetail = "/User/SubDetail";
    //更新消息已读状态
    public static final String activity_ReadDynamicMessage = "/activity/ReadDynamicMessage";
    //添加推荐店铺
    public static final String saveRecommendShop = "/shop/saverecommendshop";
    /**
     * Separate from shop_ShopMessageList, which posts to "/shop/ShopMessageList", and from
     * shop_FavShopsMessageGroupList. Moving a caller from one of these constants to another
     * changes which endpoint it reaches, not just the spelling.
     */
    public static final String getShopMessage = "/shop/getshopmessagelist";
    //添加消息接口
    public static final String saveShopMessage = "/shop/saveshopmessage";

    /**
     * From here to the end the constants carry no doc comments. ActivityDetailUrl at the top is
     * still the only full address, so each of these needs the ApiBase server prefix.
     */
    public static final String activity_ComeActivity = "/activity/ComeActivity";
    /**
     * Differs from getPointProductDetail, which posts to "/pointproduct/pointproductdetail" with
     * an appended productId. This path has no query part, so any parameters travel only as posted
     * name-value pairs.
     */
    public static final String getProductDetail = "/pointproduct/ProductDetail";
    /**
     * Posts under "/User" like activity_sign_up_records. Compare getSubscribes, which posts to
     * "/shop/bookinglist": a different endpoint with the same last segment.
     */
    public static final String getShopSubscribeRecords = "/User/bookinglist";
    /**
     * The user point routes post to "/point/User...", while getShopPointAccount posts to
     * "/point/ShopPointAccount". shop_GetShopPointAccount below uses "/Shop/GetShopPointAccount"
     * instead, a separate endpoint despite the similar name.
     */
    public static final String getUserPointAccount = "/point/UserPointAccount";
    public static final String getUserPointRecords = "/point/UserPointRecords";
    /**
     * Four routes end in ShareConfigure: this one, shop_GetMessageShareConfigure and
     * shop_GetShareConfigure just below, and activity_GetShareConfigure above. Each posts under
     * its own segment.
     */
    public static final String product_GetShareConfigure = "/pointproduct/GetShareConfigure";
    public static final String shop_GetMessageShareConfigure = "/Shop/GetMessageShareConfigure";
    public static final String shop_GetShareConfigure = "/Shop/GetShareConfigure";
    public static final String shop_GetShopPointAccount = "/Shop/GetShopPointAccount";
    /**
     * The lower-case "/shop" segment returns here after the capital-S "/Shop" routes just above,
     * so case can differ even between adjacent constants.
     */
    public static final String shop_ShopCounts = "/shop/ShopCounts";
    /**
     * A plural delete route under "/shop", like shop_deletePriceItems. Compare
     * delete_shop_Worker_list, which posts to "/shop/deleteshopworkitems".
     */
    public static final String shop_deleteMessageItems = "/shop/deleteMessageItems";
    /**
     * The only route in this class under "/user/Lottery". Like every route here except
     * ActivityDetailUrl, it is relative and gets the ApiBase server prefix in front.
     */
    public static final String user_Lottery = "/user/Lottery";

}
