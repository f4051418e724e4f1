/*
 * Declares the Retrofit endpoints for store, project, staff, collection and comment data, and each
 * endpoint returns an RxJava Observable that is parsed into the model type named in its signature.
 * Most calls send form-encoded fields. The store-list, project and staff-product queries instead
 * post a JSON body built from a query object. Some endpoints take their URL at call time through
 * @Url, so the same method can serve different paths. Callers need to subscribe to the returned
 * Observable for the request to run.
 */
package com.belvelio.appointment.api

import com.belvelio.appointment.core.model.Product
import com.belvelio.appointment.core.model.QueryProduct
import com.belvelio.appointment.core.model.StaffService
import com.belvelio.appointment.model.CommentList
import com.belvelio.appointment.model.DutyTime
import com.belvelio.appointment.model.Project
import com.belvelio.appointment.model.ProjectDetail
import com.belvelio.appointment.model.QueryProject
import com.belvelio.appointment.model.Staff
import com.belvelio.appointment.model.StaffDetail
import com.belvelio.appointment.model.Store
import com.belvelio.appointment.model.StoreDetail
import com.belvelio.appointment.model.StoreProductFilterCondition
import com.elvelio.networklibrary.model.BaseModel

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface AppointmentAPI {

    /**
     * This fetches a staff member's services and times for a store. The userId may be null, in
     * which case it is not sent.
     */
    @FormUrlEncoded
    @POST("staffinfo/selectStoreBookStaffServerPro")
    fun getStaffServiceAndTime(
        @Field("storeId") storeId: Int,
        @Field("staffId") staffId: Int,
        @Field("subscribeType") subscribeType: Int,
        @Field("userId") userId: Int?
    ): Observable<StaffService>

    /**
     * This fetches the duty time of one staff member at one store. Both ids are required, and they
     * are sent in the order staffId, storeId.
     */
    @FormUrlEncoded
    @POST("staffClass/findByStaffId")
    fun getStaffServiceTime(
        @Field("staffId") staffId: Int,
        @Field("storeId") storeId: Int
    ): Observable<DutyTime>

    /**
     * 获取门店或项目查询的筛选条件
     */
    @POST
    @FormUrlEncoded
    fun getStoreFilterCondition(
        @Url url: String, @Field("chooseCityCode") chooseCityCode: String,
        @Field("productTypeId") productTypeId: Int?
    ):
            Observable<StoreProductFilterCondition>

    /**
     * 门店列表查询
     */
    @JvmSuppressWildcards
    @POST
    @Headers("Content-type:application/json;charset=UTF-8")
    fun getStoreList(
        @Url url: String,
        @Body queryProject: QueryProject
    ): Observable<Store>

    /**
     * 项目查询
     */
    @JvmSuppressWildcards
    @POST("dtww/product/getProductBookByPType")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun getProjectByConditions(@Body queryProject: QueryProject): Observable<Project>

    /**
     * 门店详情查询
     */
    @FormUrlEncoded
    @POST("store/selectStoreBookByStoreId")
    fun getStoreDetail(
        @Field("storeId") storeId: Int,
        @Field("userId") userId: Int
    ): Observable<StoreDetail>

    /**
     * 添加、取消收藏
     */
    @FormUrlEncoded
    @POST
    fun addCollect(
        @Url url: String, @Field("userId") userId: String,
        @Field("collectType") collectType: String,
        @Field("collectId") collectId: String
    ): Observable<BaseModel>

    //项目详情
    @FormUrlEncoded
    @POST("dtww/product/getProductBookByPid")
    fun getProductById(
        @Field("productId") productId: Int,
        @Field("chooseCityCode") chooseCityCode: String?,
        @Field("locationCityCode") locationCityCode: String?,
        @Field("userLng") userLng: Double?,
        @Field("userLat") userLat: Double?
    ): Observable<ProjectDetail>

    /**
     * 根据门店id,技师rank获取技师列表
     */
    @FormUrlEncoded
    @POST("staffinfo/selectStoreBookStaffByRank")
    fun getStaffByStoreRank(
        @Field("storeId") storeId: Int, @Field("rankId") rankId: Int?,
        @Field("ptypeId") ptypeId: Int
    ): Observable<Staff>

    /**
     * 根据产品id查询技师
     */
    @FormUrlEncoded
    @POST("staffinfo/selectServiceableStaffByProductId")
    fun getStaffByProductSearch(
        @Field("storeId") storeId: Int,
        @Field("productId") productId: Int,
        @Field("userId") userId: Int?,
        @Field("search") search: String?
    ): Observable<Staff>

    /**
     * 技师基本信息
     */
    @FormUrlEncoded
    @POST("staffinfo/selectStaffDetailByStaffId")
    fun getStaffDetail(
        @Field("staffId") staffId: Int, @Field("storeId") storeId: Int?,
        @Field("userId") userId: Int?
    ): Observable<StaffDetail>

    /**
     * 根据大类id获取技师所有项目
     */
    @JvmSuppressWildcards
    @POST("dtww/product/selectStoreBookStaffServerProByTid")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun getStaffProductByLargeType(@Body queryProduct: QueryProduct): Observable<Product>

    /**
     * 获取评论列表
     */
    @FormUrlEncoded
    @POST("dtww/comment/getBookCommentByTargetType")
    fun getComment(
        @Field("commentTargetId") commentTargetId: Int,
        @Field("commentTargetType") commentTargetType: Int,
        @Field("currentPage") currentPage: Int, @Field("pageSize") pageSize: Int?
    ):
            Observable<CommentList>

    /**
     * 删除评论
     */
    @FormUrlEncoded
    @POST("dtww/comment/delBookCommentByIdAndUserId")
    fun deleteComment(
        @Field("userId") userId: String,
        @Field("id") id: Int
    ): Observable<BaseModel>
}
