package com.dralelor.interfaces;

import com.dralelor.model.BaseArrayModel;
import com.dralelor.model.BaseBooleanModel;
import com.dralelor.model.BaseModel;
import com.dralelor.model.RespModel;
import com.dralelor.model.User;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * 用户接口
 */
public interface UserService {

    /**
     * 获取用户信息
     *
     * @param apiVersion
     * @param rsa
     * @param celebrityId
     * @return
     */
    @FormUrlEncoded
    @POST("/app/user/detail")
    Observable<RespModel<BaseModel<User>>> getUserInfo(@Header("api-version") String apiVersion, @Header("id_rsa") String rsa, @Field("celebrity_id") long celebrityId);

    /**
     * 获取推荐用户列表
     *
     * @param apiVersion
     * @param idRsa
     * @param page
     * @param size
     * @return
     */
    @FormUrlEncoded
    @POST("/app/user/list")
    Observable<RespModel<BaseArrayModel<User>>> getRecommendUserList(@Header("api-version") String apiVersion, @Header("id_rsa") String idRsa, @Field("page") int page, @Field("size") int size);

    /**
     * 修改用户头像
     *
     * @param apiVersion
     * @param idRsa
     * @param file
     * @return
     */
    @Multipart
    @POST("/app/user/head_pic")
    Observable<RespModel<BaseBooleanModel>> updateHeadImage(@Header("api-version") String apiVersion, @Header("id_rsa") String idRsa, @Part("file\"; filename=\"image.png\"") RequestBody file);

    /**
     * nick_name and introduce are always sent together in one form, since neither parameter can be
     * left out. The reply holds only a boolean result.
     */
    @FormUrlEncoded
    @POST("/app/user/update")
    Observable<RespModel<BaseBooleanModel>> updateUserInfo(@Header("api-version") String apiVersion, @Header("id_rsa") String idRsa, @Field("nick_name") String nickName, @Field("introduce") String introduce);

    /**
     * 获取关注列表
     *
     * @param apiVersion
     * @param idRsa
     * @param page
     * @param size
     * @return
     */
    @FormUrlEncoded
    @POST("/app/user/follow_list")
    Observable<RespModel<BaseArrayModel<User>>> getFollowList(@Header("api-version") String apiVersion, @Header("id_rsa") String idRsa, @Field("page") int page, @Field("size") int size);

    /**
     * 获取粉丝列表
     *
     * @param apiVersion
     * @param idRsa
     * @param page
     * @param size
     * @param celebrityId
     * @return
     */
    @FormUrlEncoded
    @POST("/app/user/detail/fans_list")
    Observable<RespModel<BaseArrayModel<User>>> getFansList(@Header("api-version") String apiVersion, @Header("id_rsa") String idRsa, @Field("page") int page, @Field("size") int size, @Field("celebrity_id") long celebrityId);

    /**
     * 获取名人关注列表
     *
     * @param apiVersion
     * @param idRsa
     * @param page
     * @param size
     * @param celebrityId
     * @return
     */
    @FormUrlEncoded
    @POST("/app/user/detail/follow_list")
    Observable<RespModel<BaseArrayModel<User>>> getFollowList(@Header("api-version") String apiVersion, @Header("id_rsa") String idRsa, @Field("page") int page, @Field("size") int size, @Field("celebrity_id") long celebrityId);
}
