/*
 * Retrofit interface for comment actions: deleting comments and replies, praising a comment,
 * replying, and paging through comment details, a user's comments and a comment's replies. Every
 * method is a form-encoded POST that sends the api-version and id_rsa headers. Each one returns an
 * Observable of a RespModel envelope, and the HTTP request runs only when that Observable is
 * subscribed.
 */
package com.dralelor.interfaces;

import com.dralelor.model.ArticleDetailComment;
import com.dralelor.model.BaseArrayModel;
import com.dralelor.model.BaseBooleanModel;
import com.dralelor.model.Comment;
import com.dralelor.model.ReplyListModel;
import com.dralelor.model.RespModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 评论接口
 */
public interface CommentService {

    /**
     * The comment_id is sent as a string form field, and the result is a BaseBooleanModel wrapped
     * in RespModel.
     */
    @FormUrlEncoded
    @POST("/app/article/comment/delete")
    Observable<RespModel<BaseBooleanModel>> deleteComment(@Header("api-version") String apiVersion, @Header("id_rsa") String rsa, @Field("comment_id") String commentId);

    /**
     * This works like deleteComment but keys on reply_id and uses the reply endpoint.
     */
    @FormUrlEncoded
    @POST("/app/article/reply/delete")
    Observable<RespModel<BaseBooleanModel>> deleteReply(@Header("api-version") String apiVersion, @Header("id_rsa") String rsa, @Field("reply_id") String replyId);

    /**
     * Results are paged by page and size. The result uses the same ArticleDetailComment list type
     * as the comment list on the article detail page.
     */
    @FormUrlEncoded
    @POST("/app/article/comment/detail")
    Observable<RespModel<BaseArrayModel<ArticleDetailComment>>> getCommentDetail(@Header("api-version") String apiVersion, @Header("id_rsa") String rsa, @Field("comment_id") String commentId, @Field("page") int page, @Field("size") int size);

    /**
     * The praise boolean is sent in the form body, where Retrofit writes it as the text "true" or
     * "false".
     */
    @FormUrlEncoded
    @POST("/app/article/comment/praise")
    Observable<RespModel<BaseBooleanModel>> praise(@Header("api-version") String apiVersion, @Header("id_rsa") String rsa, @Field("comment_id") String commentId, @Field("praise") boolean praise);

    /**
     * The replied_user_id is a long, while comment_id is a string; both go in the form body along
     * with the reply content.
     */
    @FormUrlEncoded
    @POST("/app/article/comment/reply")
    Observable<RespModel<BaseBooleanModel>> reply(@Header("api-version") String apiVersion, @Header("id_rsa") String rsa, @Field("comment_id") String commentId, @Field("replied_user_id") long replied_user_id, @Field("content") String content);

    /**
     * 获取评论列表
     *
     * @param apiVersion
     * @param rsa
     * @param page
     * @param size
     * @return
     */
    @FormUrlEncoded
    @POST("/app/user/comment_list")
    Observable<RespModel<BaseArrayModel<Comment>>> getCommentList(@Header("api-version") String apiVersion, @Header("id_rsa") String rsa, @Field("page") int page, @Field("size") int size);


    /**
     * 获取回复列表
     */
    @FormUrlEncoded
    @POST("/app/article/comment/detail/reply_list")
    Observable<RespModel<ReplyListModel>> getReplyList(@Header("api-version") String apiVersion, @Header("id_rsa") String rsa, @Field("comment_id") String commentId, @Field("page") int page, @Field("size") int size);
}
