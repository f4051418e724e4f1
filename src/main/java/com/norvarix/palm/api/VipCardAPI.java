/*
 * Declares the membership-card endpoints as a Retrofit interface. It covers finding cards usable
 * for chosen items, listing a user's cards, reading a card's spending history, getting a card's
 * dynamic code, and repaying card debt. Each method returns an RxJava Observable. The lookup by
 * items posts a JSON body, and the other methods post form fields.
 */
package com.norvarix.palm.api;

import com.norvarix.palm.account.vipcard.mode.VIPCardConsume;
import com.norvarix.palm.appointment.model.CardResponse2;
import com.norvarix.palm.appointment.model.VipCardParam;
import com.norvarix.palm.bean.CardResponse;
import com.norvarix.palm.bean.RepaymentResult;
import com.norvarix.palm.bean.StringData;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Paging differs between methods: getVipCards sends a single index, while getConsumeHistory sends
 * currentPage and pageSize. Number fields are sent as their Java toString text, so a debtAmount of
 * 100.0 goes out as 100.0 and 12.5 as 12.5. A null cardId in getConsumeHistory is left out of the
 * form.
 */
public interface VipCardAPI {

    /**
     * 查询可用卡，根据项目籴
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("card/selectUsableCardByUserId")
    Observable<CardResponse2> getVipCardByProduct(@Body VipCardParam param);

    /**
     * 获取会员卡列表
     */
    @FormUrlEncoded
    @POST("card/findCardByUserId_new")
    Observable<CardResponse> getVipCards(@Field("userId") String userId,
                                         @Field("index") int index);


    /**
     * 获取会员卡消费历史
     */
    @FormUrlEncoded
    @POST("card/selectCardHistoryNewByCardId")
    Observable<VIPCardConsume> getConsumeHistory(@Field("currentPage") int currentPage,
                                                    @Field("pageSize") int pageSize,
                                                    @Field("cardId") Integer cardId);

    /**
     * 获取会员卡动态码
     */
    @FormUrlEncoded
    @POST("card/generateDynamicCode")
    Observable<StringData> getDynamicCode(@Field("cardId") String cardId,
                                          @Field("code") String code);

    /**
     * 还款
     */
    @FormUrlEncoded
    @POST("cardoperation/rePaymentCard")
    Observable<RepaymentResult> repaymentCard(@Field("cardId") String cardId,
                                              @Field("userId") String userId,
                                              @Field("staffId") int staffId,
                                              @Field("debtAmount") double debtAmount,
                                              @Field("payType") String payType,
                                              @Field("amount") double amount,
                                              @Field("storeId") int storeId);
}
