/*
 * Declares the order endpoints as a Retrofit interface: listing orders page by page, loading one
 * order, confirming, cancelling, rebooking, refunding, posting or reading a review, and fetching
 * preset reason texts. Each method returns an RxJava Observable that emits the parsed response.
 * Most calls send form-encoded fields, but the review call sends one JSON body instead. Three
 * methods take their address from an @Url argument; the rest use paths relative to the base URL of
 * the Retrofit instance that creates the interface.
 */
package com.norvarix.palm.api;

import com.norvarix.palm.account.order.model.CommentItem;
import com.norvarix.palm.account.order.model.OrderList;
import com.norvarix.palm.appointment.model.OrderDetail;
import com.norvarix.palm.bean.DefaultReason;
import com.norvarix.palm.bean.PostCommentEntity;
import com.elvelio.networklibrary.model.BaseModel;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * With an RxJava Observable return type, the HTTP request runs when the Observable is subscribed,
 * not when the method is called. confirmOrder and cancelOrder send the same three fields and
 * differ only in the url passed in. userId is an int in most methods but a String in refuseOrder.
 * It is sent as text either way, so callers must supply whichever type each method declares.
 */
public interface OrderAPI {
    /**
     * 获取订单列表
     */
    @FormUrlEncoded
    @POST("dtww/order/search")
    Observable<OrderList> getOrderList(@Field("orderStatus") String orderStatus,
                                       @Field("userId") int userId,
                                       @Field("index") int index);

    /**
     * 获取订单详情
     * 并 一键预约
     */
    @FormUrlEncoded
    @POST
    Observable<OrderDetail> getOrderDetail(@Url String url,
                                           @Field("orderId") String orderId,
                                           @Field("orderNum") String orderNum);

    /**
     * 确认订单
     */
    @FormUrlEncoded
    @POST
    Observable<BaseModel> confirmOrder(@Url String url,
                                       @Field("orderId") int orderId,
                                       @Field("userId") int userId,
                                       @Field("version") int version);

    /**
     * 取消订单
     */
    @FormUrlEncoded
    @POST
    Observable<BaseModel> cancelOrder(@Url String url,
                                      @Field("orderId") int orderId,
                                      @Field("userId") int userId,
                                      @Field("version") int version);

    /**
     * 再次预约订单
     */
    @FormUrlEncoded
    @POST("dtww/appOrder/dtwwAgainBookOrder")
    Observable<OrderDetail> bookOrderAgain(@Field("orderId") int orderId,
                                           @Field("userId") int userId);

    /**
     * 订单评价提交
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("dtww/comment/saveBookCommentItem")
    Observable<BaseModel> commentOrder(@Body PostCommentEntity commentItem);

    /**
     * 获取订单评价
     */
    @GET("order/getBookCommentItemByOrderId")
    Observable<CommentItem> getCommentItemByOrder(@Query("orderId") int id);

    /**
     * 退单
     */
    @FormUrlEncoded
    @POST("dtww/order/rebate")
    Observable<BaseModel> refuseOrder(@Field("memo") String memo,
                                      @Field("orderId") int orderId,
                                      @Field("userId") String userId,
                                      @Field("refundReason") String reason);

    /**
     * 获取默认原因
     */
    @GET("map/getDictionaryData")
    Observable<DefaultReason> getDefaultReason(@Query("dictionaryType") String dictionaryType);

}
