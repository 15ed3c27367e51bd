package com.dralelor.interfaces;

import com.dralelor.model.Article;
import com.dralelor.model.BaseArrayModel;
import com.dralelor.model.BaseModel;
import com.dralelor.model.RespModel;
import com.dralelor.model.Subject;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 专题接口
 */
public interface SubjectService {

    /**
     * 获取subject信息
     */
    @FormUrlEncoded
    @POST("/app/subject/edit")
    Observable<RespModel<BaseModel<Subject>>> getSubject(@Header("api-version") String apiVersion, @Header("id_rsa") String rsa, @Field("subject_id") String subject_id);

    /**
     * 获取首页列表
     * subject列表
     */
    @FormUrlEncoded
    @POST("/app/subject/list")
    Observable<RespModel<BaseArrayModel<Subject>>> getSubjectList(@Header("api-version") String apiVersion, @Header("id_rsa") String rsa, @Field("page") int page, @Field("size") int size);

    /**
     * 获取首页列表
     * subject 下的列表
     */
    @FormUrlEncoded
    @POST("/app/subject/subject_article_list")
    Observable<RespModel<BaseArrayModel<Article>>> getSubjectArticleList(@Header("api-version") String apiVersion, @Header("id_rsa") String rsa, @Field("page") int page, @Field("size") int size, @Field("subject_id") String subject_id);
}
