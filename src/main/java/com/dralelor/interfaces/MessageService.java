package com.dralelor.interfaces;

import com.dralelor.model.BaseArrayModel;
import com.dralelor.model.Message;
import com.dralelor.model.RespModel;

import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 消息
 */
public interface MessageService {

    /**
     * 获取系统通知列表
     *
     * @param apiVersion
     * @param rsa
     * @return
     */
    @POST("/app/msg/list_notifications")
    Observable<RespModel<BaseArrayModel<Message>>> getNotificationList(@Header("api-version") String apiVersion, @Header("id_rsa") String rsa);

    /**
     * 获取评论消息列表
     *
     * @param apiVersion
     * @param rsa
     * @return
     */
    @POST("/app/msg/list_comments")
    Observable<RespModel<BaseArrayModel<Message>>> getCommentList(@Header("api-version") String apiVersion, @Header("id_rsa") String rsa);
}
