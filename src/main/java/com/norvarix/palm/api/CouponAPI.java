package com.norvarix.palm.api;

import com.norvarix.palm.account.coupon.Coupon;
import com.norvarix.palm.account.coupon.CouponByProjectJson;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 平台优惠券
 */
public interface CouponAPI {

    /**
     * 查询平台优惠券列表
     */
    @FormUrlEncoded
    @POST("dtww/coupon/enableTickNew")
    Observable<Coupon> getCouponList(@Field("userId") String userId,
                                     @Field("couponStatus") int couponStatus);

    /**
     * 根据项目查询优惠券
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("dtww/coupon/enable/projectTickNew")
    Observable<Coupon> getCouponByProjects(@Body CouponByProjectJson param);
}
