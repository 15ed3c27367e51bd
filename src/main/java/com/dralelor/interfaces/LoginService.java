/*
 * Retrofit interface for account flows: phone and WeChat login, registration, logout, fetching a
 * visitor result, SMS codes, password reset and updating the push token. Every request is a POST
 * that carries the api-version header. The getResult and getMessageCode methods send no id_rsa
 * header, and signOut sends no form body at all. Each method returns an Observable of a RespModel
 * envelope, and the request runs only on subscription.
 */
package com.dralelor.interfaces;

import com.dralelor.model.BaseBooleanModel;
import com.dralelor.model.BaseModel;
import com.dralelor.model.BaseStringModel;
import com.dralelor.model.RespModel;
import com.dralelor.model.User;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 登录接口
 * 注册接口接口
 * 退出登陆接口
 * 游客登陆接口
 */
public interface LoginService {
    /**
     * The area_code, mobile and pwd values go in the form body, and the logged-in User comes back
     * inside a BaseModel.
     */
    @FormUrlEncoded
    @POST("/app/login/mobile_login")
    Observable<RespModel<BaseModel<User>>> loginByPhone(@Header("api-version") String apiVersion, @Header("id_rsa") String rsa, @Field("area_code") String areaCode, @Field("mobile") String mobile, @Field("pwd") String pwd);

    @POST("/app/login/logout")
    Observable<RespModel<BaseStringModel>> signOut(@Header("api-version") String apiVersion, @Header("id_rsa") String rsa);

    /**
     * This sends system, display metrics, language, time zone, IMEI and MAC as form fields without
     * an id_rsa header. The result comes back as a BaseStringModel.
     */
    @FormUrlEncoded
    @POST("/app/login/get_ordinary_visitor")
    Observable<RespModel<BaseStringModel>> getResult(@Header("api-version") String apiVersion, @Field("sys") String sys, @Field("metrics") String metrics, @Field("language") String language, @Field("time_zone") String time_zone, @Field("imei") String imei, @Field("mac") String mac);

    /**
     * The field is named country here, whereas the login, registration and reset methods call the
     * same kind of value area_code.
     */
    @FormUrlEncoded
    @POST("/app/login/sms_code")
    Observable<RespModel<BaseBooleanModel>> getMessageCode(@Header("api-version") String apiVersion, @Field("country") String country, @Field("mobile") String mobile);

    /**
     * 微信登录
     *
     * @param apiVersion
     * @param rsa
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("/app/login/wechat_login")
    Observable<RespModel<BaseModel<User>>> loginByWechat(@Header("api-version") String apiVersion, @Header("id_rsa") String rsa, @Field("code") String code, @Field("directory_ids") String directory_ids);

    /**
     * Registration sends the SMS code, password, nick and directory_ids in one form. As in
     * loginByWechat, directory_ids is passed as a single string.
     */
    @FormUrlEncoded
    @POST("/app/login/register/mobile")
    Observable<RespModel<BaseModel<User>>> getSignInResult(@Header("api-version") String apiVersion, @Header("id_rsa") String rsa, @Field("area_code") String area_code, @Field("mobile") String mobile, @Field("code") String code, @Field("pwd") String pwd, @Field("nick") String nick, @Field("directory_ids") String directory_ids);

    /**
     * 重置密码
     *
     * @param apiVersion
     * @param idRsa
     * @param areaCode
     * @param code
     * @param mobile
     * @param pwd
     * @return
     */
    @FormUrlEncoded
    @POST("/app/login/reset_pwd")
    Observable<RespModel<BaseBooleanModel>> resetPwd(@Header("api-version") String apiVersion, @Header("id_rsa") String idRsa, @Field("area_code") String areaCode, @Field("code") String code, @Field("mobile") String mobile, @Field("pwd") String pwd);

    /**
     * 更新极光token
     *
     * @param jPushToken
     */
    @FormUrlEncoded
    @POST("/app/user/device/update_jiguang_token")
    Observable<RespModel<BaseBooleanModel>> updateJPushToken(@Header("api-version") String apiVersion, @Header("id_rsa") String rsa, @Field("token") String jPushToken);

}
