/*
 * Declares the remaining general endpoints as a Retrofit interface: logout and user profile, home
 * page content and works, store banners, favourites, and store and brand searches. It also covers
 * technician schedules and works, sharing, app config, city codes, image upload, and order status
 * and price. Each method returns an RxJava Observable of the parsed response. Paged lists pass an
 * index field or query. Methods with an @Url argument let the caller choose the address, and the
 * rest resolve their paths against the Retrofit base URL.
 */
package com.norvarix.palm.api;

import com.norvarix.palm.account.collect.Collect;
import com.norvarix.palm.appointment.model.DutyTime;
import com.norvarix.palm.appointment.model.Market;
import com.norvarix.palm.appointment.model.OrderPrice;
import com.norvarix.palm.appointment.model.OrderStatus;
import com.norvarix.palm.appointment.model.StoreInfo;
import com.norvarix.palm.bean.Config;
import com.norvarix.palm.bean.LaunchMarket;
import com.norvarix.palm.bean.MarketParam;
import com.norvarix.palm.bean.ShareAddress;
import com.norvarix.palm.common.upload.FileUploadResult;
import com.norvarix.palm.home.brand.model.BrandDetail;
import com.norvarix.palm.home.brand.model.Dynamic;
import com.norvarix.palm.home.brand.model.Story;
import com.norvarix.palm.home.model.CityCodeResult;
import com.norvarix.palm.home.model.HomeData;
import com.norvarix.palm.home.model.UserInfoResult;
import com.norvarix.palm.home.model.WorkBrief;
import com.elvelio.networklibrary.model.BaseModel;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit skips null values for boxed parameters. A null lat or lng in getMyCollect, or a null
 * type in getShareAddress, leaves that field out of the form rather than sending the text null.
 * uploadFile names a full https address in its annotation, which Retrofit uses as is instead of
 * joining it to the base URL. Its parts array becomes the multipart body. getMarket sends its
 * parameter object as a JSON body with an explicit content-type header.
 */
public interface ServiceAPI {
    /**
     * 退出登录
     */
    @GET("user/app_sign_out")
    Observable<BaseModel> exitLogin();

    /**
     * 校验验证码
     */
    @FormUrlEncoded
    @POST
    Observable<BaseModel> checkCode(@Url String url,
                                    @Field("code") String inCode,
                                    @Field("storeId") String storeId,
                                    @Field("productId") String productId,
                                    @Field("productNumber") int productNumber);

    /**
     * 获取首页数据
     *
     */
    @GET("dtww/index/selectUpp")
    Observable<HomeData> getHomeData(@Query("cityCode") String code);

    /**
     * 获取首页作品，或门店作品
     *
     */
    @GET("dtww/index/selectLow")
    Observable<WorkBrief> getHomeWork(@Query("type") int type,
                                      @Query("index") int index,
                                      @Query("cityCode") String code);


    /**
     * 门店轮播图
     *
     */
    @GET("dtww/index/selectPromotionAdvertisement")
    Observable<Market> getMarketInfo(@Query("cityCode") String code);

    /**
     * 查询我收藏的作品，或门店
     *
     */
    @FormUrlEncoded
    @POST("dtww/collect/selectCollect")
    Observable<Collect> getMyCollect(@Field("collectType") String type,
                                     @Field("index") int index,
                                     @Field("userId") int userId,
                                     @Field("lat") Double rat,
                                     @Field("lng") Double lng);

    /**
     * 我的作品
     *
     */
    @FormUrlEncoded
    @POST("dtww/show/selectUserShow")
    Observable<WorkBrief> getMyWorks(@Field("userId") int userId,
                                     @Field("index") int index);

    /**
     * 添加收藏
     */
    @FormUrlEncoded
    @POST
    Observable<BaseModel> addCollect(@Url String url,
                                     @Field("userId") String userId,
                                     @Field("collectType") String style,
                                     @Field("collectId") String collectId);

//---------------------------------------------------------------------

    /**
     * 根据条件搜索
     */
    @FormUrlEncoded
    @POST
    Observable<StoreInfo> getStoreByBrandId(@Url String url,
                                            @Field("lat") double lat,
                                            @Field("lng") double lng,
                                            @Field("brandId") int brandId,
                                            @Field("areaId") int areaId,
                                            @Field("index") int index);

    /**
     * 品牌故事
     *
     */
    @FormUrlEncoded
    @POST
    Observable<Story> getStoryByBrandId(@Url String url,
                                        @Field("brandId") int brandId,
                                        @Field("index") int index);

    /***
     * 品牌作品
     */
    @FormUrlEncoded
    @POST
    Observable<Dynamic> getDynamicByBrandId(@Url String url,
                                            @Field("brandId") int brandId,
                                            @Field("index") int index);

    /***
     * 获取技师服务时间
     */
    @FormUrlEncoded
    @POST("staffClass/findByStaffId")
    Observable<DutyTime> getStaffServiceTime(@Field("staffId") int staffId,
                                             @Field("storeId") int storeId);
    /**
     * 获取技师作品
     */
    @FormUrlEncoded
    @POST("dtww/show/selectShowListByStaff")
    Observable<WorkBrief> getStaffWorks(@Field("staffId") int staffId,
                                        @Field("index") int index);

    /**
     * 获取晒单分享地址
     */
    @FormUrlEncoded
    @POST("activity/getActivtyShareUrl")
    Observable<ShareAddress> getShareAddress(@Field("userId") int userId,
                                             @Field("contentId") int contentId,
                                             @Field("type") Integer type);

    /**
     * 预请求发起分享
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST
    Observable<LaunchMarket> getMarket(@Url String url,@Body MarketParam param);

    @GET
    Observable<Config> getConfig(@Url String url);

    @FormUrlEncoded
    @POST
    Observable<CityCodeResult> getCityCode(@Url String url,
                                           @Field("cityCode") String inCode);

    /**
     * 上传图片
     */
    @Multipart
    @POST("https://res.palm-api.example/app/uploadfile.php")
    Observable<FileUploadResult> uploadFile(@Part MultipartBody.Part[] file);

    /**
     * 获取订单当前状态
     */
    @GET
    Observable<OrderStatus> getOrderStatus(@Url String url, @Query("orderId") int orderId);

    /**
     * 获取预约订单价格
     */
    @FormUrlEncoded
    @POST
    Observable<OrderPrice> getOrderPrice(@Url String url,
                                         @Field("productInfo") String productInfo);
    /**
     * 获取用户信息
     */
    @GET("user/app_user_info")
    Observable<UserInfoResult> getUserInfo();

}
