/*
 * Retrofit interface for general app data: banners, version checks, share info, directory lists
 * and directory updates, the area-code list, recommended articles and feedback. Each method
 * returns an Observable of a RespModel envelope and sends its request when subscribed. Methods
 * that have no @Field parameters leave out @FormUrlEncoded, because Retrofit rejects a
 * form-encoded method that has no fields.
 */
package com.dralelor.interfaces;

import com.dralelor.model.AppVersion;
import com.dralelor.model.Banner;
import com.dralelor.model.BaseArrayModel;
import com.dralelor.model.BaseBooleanModel;
import com.dralelor.model.BaseModel;
import com.dralelor.model.BaseStringModel;
import com.dralelor.model.Countries;
import com.dralelor.model.Directory;
import com.dralelor.model.Recommend;
import com.dralelor.model.RespModel;
import com.dralelor.model.ShareArticle;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 通用接口（非敏感数据）
 */
public interface CommonService {

    /**
     * This posts an empty body; the two headers are the only data sent.
     */
    @POST("/app/banner/list")
    Observable<RespModel<BaseArrayModel<Banner>>> getBannerList(@Header("api-version") String apiVersion, @Header("id_rsa") String rsa);

    /**
     * This returns only a BaseStringModel, while getVersionInfo returns a full AppVersion for a
     * given shop_name.
     */
    @POST("/app/sys/version")
    Observable<RespModel<BaseStringModel>> getVersion(@Header("api-version") String apiVersion, @Header("id_rsa") String rsa);

    /**
     * The Java parameter shop is sent on the wire as the form field shop_name.
     */
    @FormUrlEncoded
    @POST("/app/sys/version_apk")
    Observable<RespModel<BaseModel<AppVersion>>> getVersionInfo(@Header("api-version") String apiVersion, @Header("id_rsa") String rsa, @Field("shop_name") String shop);

    /**
     * The type is an int and the id is a string; both are sent as form fields.
     */
    @FormUrlEncoded
    @POST("/app/share/info")
    Observable<RespModel<BaseModel<ShareArticle>>> getShareArticleInfo(@Header("api-version") String apiVersion, @Header("id_rsa") String rsa, @Field("type") int type, @Field("id") String id);

    /**
     * This takes the same version field and returns the same Directory list type as
     * getDirectoryList; only the endpoint path is different.
     */
    @FormUrlEncoded
    @POST("/app/directory/list")
    Observable<RespModel<BaseArrayModel<Directory>>> getHomeDirectoryList(@Header("api-version") String apiVersion, @Header("id_rsa") String rsa, @Field("version") String version);

    @FormUrlEncoded
    @POST("/app/directory/all_list")
    Observable<RespModel<BaseArrayModel<Directory>>> getDirectoryList(@Header("api-version") String apiVersion, @Header("id_rsa") String rsa, @Field("version") String version);

    /**
     * The directory_ids field is a single string, so any set of ids is sent as one value.
     */
    @FormUrlEncoded
    @POST("/app/directory/update")
    Observable<RespModel<BaseBooleanModel>> updateDirectoryList(@Header("api-version") String apiVersion, @Header("id_rsa") String rsa, @Field("directory_ids") String directory_ids);

    /**
     * 获取国家代码列表
     *
     * @param apiVersion
     * @return
     */
    @POST("/app/login/get_area_code_list")
    Observable<RespModel<BaseArrayModel<Countries>>> getCountrieList(@Header("api-version") String apiVersion);

    /**
     * 获取推荐文章列表
     *
     * @param apiVersion
     * @param idRsa
     * @param page
     * @param size
     * @return
     */
    @FormUrlEncoded
    @POST("/app/article/rec")
    Observable<RespModel<BaseArrayModel<Recommend>>> getRecList(@Header("api-version") String apiVersion, @Header("id_rsa") String idRsa, @Field("page") int page, @Field("size") int size);

    /**
     * 提交意见反馈
     *
     * @param apiVersion
     * @param idRsa
     * @param contact
     * @param content
     * @return
     */
    @FormUrlEncoded
    @POST("/app/feedback/save")
    Observable<RespModel<BaseBooleanModel>> feedback(@Header("api-version") String apiVersion, @Header("id_rsa") String idRsa, @Field("contact") String contact, @Field("content") String content);
}
