/*
 * Declares the Retrofit endpoints the discover module calls for show lists, details, comments,
 * favourites, dictionary tags, search, file upload, publishing and booking. Each method returns an
 * RxJava Observable that makes the request when subscribed and emits the parsed response. Paths
 * resolve against the client's base URL, except the upload call, which gives an absolute URL. Most
 * calls send form-encoded fields, the comment and publish calls send a JSON body, and the tag
 * lookup uses a query string.
 */
package com.belvelio.discover.api;

import com.belvelio.discover.model.AddCommentEntity;
import com.belvelio.discover.model.AddCommentResultEntity;
import com.belvelio.discover.model.DictionaryEntity;
import com.belvelio.discover.model.DiscoverPublishShowEntity;
import com.belvelio.discover.model.DiscoverShowCommentEntity;
import com.belvelio.discover.model.DiscoverShowDetailEntity;
import com.belvelio.discover.model.DiscoverShowListEntity;
import com.belvelio.discover.model.FileUploadResult;
import com.belvelio.discover.model.OrderDetail;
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

public interface ServiceAPI {
    /**
     * 获取展示列表
     */
    @FormUrlEncoded
    @POST("dtww/show/selectShowList")
    Observable<DiscoverShowListEntity> getShowList(@Field("typeId") int typeId,
                                                   @Field("index") int index);

    /**
     * 获取展示详情
     */
    @FormUrlEncoded
    @POST("dtww/show/selectShowDetail")
    Observable<DiscoverShowDetailEntity> getShowDetail(@Field("showId") int showId,
                                                       @Field("userId") String userId,
                                                       @Field("source") int source);

    /**
     * 获取评论列表
     */
    @FormUrlEncoded
    @POST("dtww/show/selectShowComment")
    Observable<DiscoverShowCommentEntity> getCommentList(@Field("showId") int showId,
                                                         @Field("page") int page,
                                                         @Field("pageSize") int pageSize);

    /**
     * 添加评论接口
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("dtww/comment/addComment")
    Observable<AddCommentResultEntity> addComment(@Body AddCommentEntity param);

    /**
     * 删除评论
     */
    @FormUrlEncoded
    @POST("dtww/comment/deleteComment")
    Observable<BaseModel> deleteComment(@Field("userId") String userId,
                                        @Field("commentId") int commId);

    /**
     * 添加收藏
     */
    @FormUrlEncoded
    @POST("dtww/collect/add")
    Observable<BaseModel> addShowCollect(@Field("collectType") String collectType,
                                         @Field("userId") String userId,
                                         @Field("collectId") int collectId);

    /**
     * 删除收藏
     */
    @FormUrlEncoded
    @POST("dtww/collect/delete")
    Observable<BaseModel> deleteShowCollect(@Field("collectType") String collectType,
                                            @Field("userId") String userId,
                                            @Field("collectId") int collectId);

    /**
     * 查询字典
     */
    @GET("map/getDictionaryData")
    Observable<DictionaryEntity> getTags(@Query("dictionaryType") String dictionaryType);

    /**
     * 展示搜索
     */
    @FormUrlEncoded
    @POST("dtww/show/searchShowList")
    Observable<DiscoverShowListEntity> getShowSearchResult(@Field("content") String content,
                                                           @Field("dictionary") Integer dictionary,
                                                           @Field("index") int index);

    /**
     * The absolute URL overrides the base URL, so this request goes to a separate upload host.
     * Each Part in the array becomes one section of the multipart body, and the reply is read into
     * FileUploadResult's images list.
     */
    @Multipart
    @POST("https://files.upload.example/app/uploadfile.php")
    Observable<FileUploadResult> uploadFile(@Part MultipartBody.Part[] image);

    /**
     * 发布作品
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("dtww/show/addShow")
    Observable<BaseModel> publishWork(@Body DiscoverPublishShowEntity param);

    /**
     * 作品详情预约
     */
    @POST("dtww/appOrder/showBookOrder")
    @FormUrlEncoded
    Observable<OrderDetail> bookOrderAgain(@Field("showId") int showId,
                                           @Field("userId") int userId);
}
