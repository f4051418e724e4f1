/*
 * Holds the full request addresses the app uses for its back end, with one public static String
 * per endpoint. They are grouped loosely by feature: booking and orders, payment, login and
 * registration, stores and brands, membership cards, friends and groups, and favourites. Every
 * value is an absolute https address. All but two share one host and path prefix; the
 * privacy-policy and disclaimer values point at HTML pages on a second host. Nothing here builds a
 * request, and the class keeps no state beyond these fields, which other code reads as plain
 * strings.
 */
package com.norvarix.palm.api;

public class ConstantAPI {
    /**
     * 根据选择的课程跳转到预约页面
     */
    public static String GET_COURSE_INFO = "https://app.palm-api.example/venus/dtww/appOrder/findUserCardSub";
    /**
     * 微信支付回调
     */
    public static String WX_PAY = "https://app.palm-api.example/venus/pay/wechatpaysign";
    /**
     * 支付宝支付回调
     */
    public static String ZFB_PAY = "https://app.palm-api.example/venus/pay/alipayinfo";

    /**
     * 会员卡支付
     */
    public static String VIP_CARD_PAY = "https://app.palm-api.example/venus/pay/cardpayment";

    /**
     * 获取营销列表内容
     */
    public static String GET_ANNOUNCEMENT_MESSAGE = "https://app.palm-api.example/venus/notice/messageNew";

    /**
     * 提交设备信息（deviceid，icon，status）
     */
    public static String COMMIT_DEVICE_INFORMATION = "https://app.palm-api.example/venus/user/updateDeviceTokenAll";

    /**
     * 用户隐私政策url
     */
    public static String USER_PRIVATE_URL = "https://res.palm-api.example/html/dtwwuser.html";

    /**
     * 获取验证码url
     */
    public static String GET_VERIFICATION_CODE = "https://app.palm-api.example/venus/sms/verification";

    /**
     * 检验验证码
     */
    public static String CHECK_VERIFICATION_CODE = "https://app.palm-api.example/venus/register/checkcode";

    /**
     * 登录
     */
    public static String USER_LOGIN = "https://app.palm-api.example/venus/user/login_new";

    /**
     * 注册
     */
    public static String REGISTER_USER = "https://app.palm-api.example/venus/user/register_new";

    /**
     * 重置密码
     */
    public static String RESET_PASSWORD = "https://app.palm-api.example/venus/user/reset_password";

    /**
     * 获取真实区域上数据
     */
    public static String GET_PROVINCES = "https://app.palm-api.example/venus/areas";

    /**
     * 获取城市编码
     */
    public static String GET_CITY_CODE = "https://app.palm-api.example/venus/areas/citycode";

    /**
     * 根据品牌id获取门店
     */
    public static String STORE_LIST = "https://app.palm-api.example/venus/store/findstorebyareaidandbrandid";

    /**
     * 活动
     */
    public static String GET_PROMOTION_INFORMATION = "https://app.palm-api.example/venus/promotion/find_promotion_information_dtww";
    /**
     * 获取推荐课程
     */
    public static String GET_RECOMMEND_COURSE = "https://app.palm-api.example/venus/xtsf/cardtype/find_cardsub";

    /**
     * 根据城市id和经纬度搜索美甲门店列表
     */
    public static String FIND_STORE_BY_KEY = "https://app.palm-api.example/venus/store";


    /**
     * 根据postion获取子项目
     */
    public static String GET_SUB_PRODUCT = "https://app.palm-api.example/venus/price/type/packageproduct";
    /**
     * 微信小程序支付接口
     */
    public static String ORDER_PAY = "https://app.palm-api.example/venus/dtww/appOrder/dtwwCreateOrder";

    /**
     * 更换手机号码接口，备用手机修改接口
     */
    public static String CHANGE_MOBILE = "https://app.palm-api.example/venus/user/replace_mobile";
    /**
     * Address for changing the spare mobile number, under the same user path as CHANGE_MOBILE. The
     * doc comment above the previous field covers both fields. Because the primary-number and
     * spare-number updates are separate fields with separate endpoints, either address can be
     * changed without touching the other.
     */
    public static String UPDATE_SPARE_MOBILE = "https://app.palm-api.example/venus/user/update_spare_mobile";

    /**
     * 获取该门店下的技师
     */
    public static String STORE_STAFFS_LIST = "https://app.palm-api.example/venus/account/staff/stores";
    /**
     * 课程预约页面
     */
    public static String GET_STAFF_BY_STORE_ID_AND_PRODUC_ID = "https://app.palm-api.example/venus/dtww/appOrder/findStaffByStoreAndProduct";

    /**
     * 计算价格
     */
    public static String GET_ORDER_PRICE = "https://app.palm-api.example/venus/dtww/appOrder/getOrderAmountByCreateOrder";
    /**
     * 检查密码
     */
    public static String CHECK_PASSWORD = "https://app.palm-api.example/venus/user/checkPassword";

    /**
     * 获取订单列表
     */
    public static String GET_ALL_ORDER_DATA = "https://app.palm-api.example/venus/dtww/appOrder/getAllOrder";

    /**
     * 获取订单详情
     */
    public static String GET_ORDER_DETAIL_BY_ORDER_ID = "https://app.palm-api.example/venus/dtww/appOrder/dtwwGetOrderDetail";

    /**
     * 获取绑卡验证码
     */
    public static String GET_AUTH_CODE_BY_CARD_NUMBER = "https://app.palm-api.example/venus/card/sendBindMsgNew";

    /**
     * 绑卡
     */
    public static String BIND_VIP_CARD = "https://app.palm-api.example/venus/card/memberbindCard";

    /**
     * 会员卡充值
     */
    public static String VIP_CARD_RECHARGE = "https://app.palm-api.example/venus/card/recharge";

    /**
     * 根据订单号获取支付信息
     */
    public static String LOOP_FOR_SCAN_RESULT = "https://app.palm-api.example/venus/dtww/order/selectOrderPayStatus";

    /**
     * 选择优惠券
     */
    public static String SELECT_COUPON = "https://app.palm-api.example/venus/card/buyvitual";

    /**
     * 获取品牌列表
     */
    public static String GET_BRAND_LIST = "https://app.palm-api.example/venus/dtww/brand/findbrandlist";
    /**
     * 获取品牌详情信息
     */
    public static String GET_BRAND_DETAIL = "https://app.palm-api.example/venus/dtww/brand/findbranddetail";
    /**
     * 获取卡类型
     */
    public static String GET_BUY_VIP_CARD_DATA = "https://app.palm-api.example/venus/xtsf/cardtype";
    /**
     * 根据卡类型Id获取门店信息
     */
    public static String GET_STORE_BY_CARD_TYPE_ID = "https://app.palm-api.example/venus/dtww/appOrder/findStoreByCrdSubId";

    /**
     * 品牌故事列表
     */

    public static String GET_BRAND_STORY = "https://app.palm-api.example/venus/dtww/show/growth_story";
    /**
     * 好友分享
     */
    public static String GET_FRIEND_SHARE = "https://app.palm-api.example/venus/share";

    /**
     * 查询卡消费记录
     */
    public static String GET_CARD_CONSUMPTION_RECORD = "https://app.palm-api.example/venus/card/selectCardHistoryByCardId";
    /**
     * 免责声明
     */
    public static String DISCLAIMER_URL = "https://res.palm-api.example/html/policy.html";

    //卡升级接口

    /**
     * 垫付解费时查询卡升级信息接口findCardTypesByCompanyId
     */
    public static String VIP_UPGRADE = "https://app.palm-api.example/venus/cardoperation/findCardTypesByCompanyId";

    /**
     * 垫付解费时卡升级接口
     */
    public static String VIP_UPDATE = "https://app.palm-api.example/venus/cardoperation/cardUpgrad";

    /**
     * 垫付解费时获取卡升级金额
     */
    public static String GET_CARD_UPGRADE_AMOUNT = "https://app.palm-api.example/venus/cardoperation/getCardUpgradAmount";

    /**
     * 获取卡类型
     */
    public static String GET_VIP_CARD_BRAND_LIST = "https://app.palm-api.example/venus/dtww/brand/brands";

    /**
     * 获取卡详情 cardId 字符串类型
     */
    public static String GET_VIP_CARD_DETAIL = "https://app.palm-api.example/venus/card/findCardMsgByCardId";

    /**
     * 获取项目卷列表
     */
    public static String GET_COURSE_DATA_CARD_NUMBER = "https://app.palm-api.example/venus/card/treamStoreExchange/findMsg";

    //更改用户的个人信息
    public static String CHANGE_USER_INFORMATION = "https://app.palm-api.example/venus/user/updateprofile";
    //上传头像
    public static String UPDATE_ICON = "https://app.palm-api.example/venus/user/update/icon";
    //修改登录密码
    public static String UPDATE_LOGIN_PW = "https://app.palm-api.example/venus/user/update_login_pw";

    //获取用户默认课程
    public static String GET_DEFAULT_COURSE = "https://app.palm-api.example/venus/dtww/appOrder/getUserCardSub";
    //获取好友列表
    public static String GET_FRIEND_DATA = "https://app.palm-api.example/venus/friend";
    //根据id删除好友
    public static String DELETE_FRIEND_BY_ID = "https://app.palm-api.example/venus/friend/deleteFriendById";

    //获取群成员
    public static String GET_GROUP_MEMBER_DATA = "https://app.palm-api.example/venus/group";
    //更新群信息
    public static String UPDATE_GROUP_BY_ID = "https://app.palm-api.example/venus/group/updateGroupById";
    //更新群用户信息
    public static String UPDATE_GROUP_USER_BY_ID = "https://app.palm-api.example/venus/group/updateGroupUserById";
    //添加用户到群
    public static String ADD_GROUP_MEMBER = "https://app.palm-api.example/venus/group/addGroupUsersById";
    //添加好友
    public static String ADD_FRIEND = "https://app.palm-api.example/venus/friend";
    //删除群成员
    public static String DELETE_GROUP_MEMBER = "https://app.palm-api.example/venus/group/deleteGroupsByUser";
    //获取登录验证码
    public static String GET_LOGIN_PHONE_AUTH_CODE = "https://app.palm-api.example/venus/user/login_code_new";

    //取消订单
    public static String CANCEL_ORDER = "https://app.palm-api.example/venus/dtww/order/cancels";
    //购买课程
    public static String BUY_COURSE = "https://app.palm-api.example/venus/card/buyCardSub";

    //购买vip卡
    public static String BUY_VIP_CARD = "https://app.palm-api.example/venus/card/buy";

    //收藏
    public static String COLLECT_ADD = "https://app.palm-api.example/venus/dtww/collect/add";
    //取消收藏
    public static String COLLECT_DELETE = "https://app.palm-api.example/venus/dtww/collect/delete";
    //确认完成
    public static String CONFIRM_COMPLETE = "https://app.palm-api.example/venus/dtww/order/confirm";

}
