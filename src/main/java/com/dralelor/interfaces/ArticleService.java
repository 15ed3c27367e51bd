package com.dralelor.interfaces;

import com.dralelor.model.Article;
import com.dralelor.model.ArticleDetailComment;
import com.dralelor.model.ArticleDetailTitle;
import com.dralelor.model.Attachment;
import com.dralelor.model.AttentionResult;
import com.dralelor.model.BaseArrayModel;
import com.dralelor.model.BaseBooleanModel;
import com.dralelor.model.BaseModel;
import com.dralelor.model.HomeAllArticleBase;
import com.dralelor.model.NewsReport;
import com.dralelor.model.RespModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 文章接口
 */
public interface ArticleService {
    /**
     * 获取最新
     *
     * @param apiVersion
     * @param rsa
     * @param page
     * @param size
     * @return
     */
    @FormUrlEncoded
    @POST("/app/article/news")
    Observable<RespModel<BaseArrayModel<Article>>> getNews(@Header("api-version") String apiVersion, @Header("id_rsa") String rsa, @Field("page") int page, @Field("size") int size);

    /**
     * 文章评论
     *
     * @param apiVersion
     * @param rsa
     * @param content
     * @param articleId
     * @return
     */
    @FormUrlEncoded
    @POST("/app/article/comment")
    Observable<RespModel<BaseBooleanModel>> commitComment(@Header("api-version") String apiVersion, @Header("id_rsa") String rsa, @Field("content") String content, @Field("article_id") String articleId);

    /**
     * 收藏或取消收藏文章
     *
     * @param apiVersion
     * @param rsa
     * @param collect
     * @param articleId
     * @return
     */
    @FormUrlEncoded
    @POST("/app/article/collect")
    Observable<RespModel<BaseBooleanModel>> articleCollectOrCancel(@Header("api-version") String apiVersion, @Header("id_rsa") String rsa, @Field("collect") boolean collect, @Field("article_id") String articleId);

    /**
     * 点赞或取消点赞
     *
     * @param apiVersion
     * @param rsa
     * @param praise
     * @param articleId
     * @return
     */
    @FormUrlEncoded
    @POST("/app/article/praise")
    Observable<RespModel<BaseBooleanModel>> articlePraiseOrCancel(@Header("api-version") String apiVersion, @Header("id_rsa") String rsa, @Field("praise") boolean praise, @Field("article_id") String articleId);

    /**
     * 关注用户
     *
     * @param apiVersion
     * @param idRsa
     * @param celebrityId
     * @param follow
     * @return
     */
    @FormUrlEncoded
    @POST("/app/user/follow")
    Observable<RespModel<BaseModel<AttentionResult>>> follow(@Header("api-version") String apiVersion, @Header("id_rsa") String idRsa, @Field("celebrity_id") long celebrityId, @Field("follow") boolean follow);

    /**
     * 获取附件列表
     *
     * @param apiVersion
     * @param rsa
     * @param articleId
     * @return
     */
    @FormUrlEncoded
    @POST("/app/article/attachment_list")
    Observable<RespModel<BaseArrayModel<Attachment>>> getAttachmentList(@Header("api-version") String apiVersion, @Header("id_rsa") String rsa, @Field("article_id") String articleId);

    /**
     * 获取文章详情
     *
     * @param apiVersion
     * @param rsa
     * @param articleId
     * @return
     */
    @FormUrlEncoded
    @POST("/app/article/info")
    Observable<RespModel<BaseModel<Article>>> getNewsDeatil(@Header("api-version") String apiVersion, @Header("id_rsa") String rsa, @Field("article_id") String articleId);

    /**
     * 获取文章详情页 标题部分
     *
     * @param apiVersion
     * @param rsa
     * @param articleId
     * @return
     */
    @FormUrlEncoded
    @POST("/app/article/detail/title")
    Observable<RespModel<BaseModel<ArticleDetailTitle>>> getArticleDeatilTitle(@Header("api-version") String apiVersion, @Header("id_rsa") String rsa, @Field("article_id") String articleId);

    /**
     * 获取文章详情页 评论列表
     *
     * @param apiVersion
     * @param rsa
     * @param page
     * @param size
     * @param articleId
     * @return
     */
    @FormUrlEncoded
    @POST("/app/article/detail/comment_list")
    Observable<RespModel<BaseArrayModel<ArticleDetailComment>>> getArticleDeatilComment(@Header("api-version") String apiVersion, @Header("id_rsa") String rsa, @Field("page") int page, @Field("size") int size, @Field("article_id") String articleId);

    /**
     * 获取首页无目录文章列表
     *
     * @param apiVersion
     * @param rsa
     * @param page
     * @param size
     * @return
     */
    @FormUrlEncoded
    @POST("/app/article/all_list")
    Observable<RespModel<BaseArrayModel<HomeAllArticleBase>>> getHomeAllArticleList(@Header("api-version") String apiVersion, @Header("id_rsa") String rsa, @Field("page") int page, @Field("size") int size);

    /**
     * 获取首页最新动态
     *
     * @param apiVersion
     * @param rsa
     * @return
     */
    @POST("/app/info/report")
    Observable<RespModel<BaseModel<NewsReport>>> getHomeAllNewsReport(@Header("api-version") String apiVersion, @Header("id_rsa") String rsa);


    /**
     * 获取文章列表
     *
     * @param apiVersion
     * @param idRsa
     * @param page
     * @param size
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("/app/article/list")
    Observable<RespModel<BaseArrayModel<Article>>> getArticleList(@Header("api-version") String apiVersion, @Header("id_rsa") String idRsa, @Field("page") int page, @Field("size") int size, @Field("code") String code);

    /**
     * 获取名人文章
     *
     * @param apiVersion
     * @param idRsa
     * @param page
     * @param size
     * @param celebrityId
     * @param order
     * @return
     */
    @FormUrlEncoded
    @POST("/app/user/detail/article_list")
    Observable<RespModel<BaseArrayModel<Article>>> getArticleList(@Header("api-version") String apiVersion, @Header("id_rsa") String idRsa, @Field("page") int page, @Field("size") int size, @Field("celebrity_id") long celebrityId, @Field("order") int order);

    /**
     * 获取收藏列表
     *
     * @param apiVersion
     * @param idRsa
     * @param page
     * @param size
     * @return
     */
    @FormUrlEncoded
    @POST("/app/user/collect_list")
    Observable<RespModel<BaseArrayModel<Article>>> getCollectList(@Header("api-version") String apiVersion, @Header("id_rsa") String idRsa, @Field("page") int page, @Field("size") int size);

    /**
     * 获取文章列表(HomeAllArticleBase)
     *
     * @param apiVersion
     * @param rsa
     * @param page
     * @param size
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("/app/article/list")
    Observable<RespModel<BaseArrayModel<HomeAllArticleBase>>> getArticleList135(@Header("api-version") String apiVersion, @Header("id_rsa") String rsa, @Field("page") int page, @Field("size") int size, @Field("code") String code);
}
