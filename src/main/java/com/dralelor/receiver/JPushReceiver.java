/*
 * Receives JPush broadcasts and turns them into token uploads, local notifications and screen
 * launches. Any broadcast whose extras carry a registration id first goes to updateJPushToken,
 * which either caches the id or sends it to the server through LoginService. Custom messages are
 * parsed from JSON into a JPushMessage and posted as a notification. Tapping it opens the screen
 * chosen by the message type, on top of a synthetic back stack. A notification-opened broadcast
 * starts MainActivity in a new task, and every other action is only logged.
 */
package com.dralelor.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.dralelor.Dralelor;
import com.dralelor.R;
import com.dralelor.http.ServiceProducers;
import com.dralelor.interfaces.LoginService;
import com.dralelor.model.BaseBooleanModel;
import com.dralelor.model.JPushMessage;
import com.dralelor.model.RespModel;
import com.dralelor.ui.activity.ArticleDetailActivity;
import com.dralelor.ui.activity.BannerWebActivity;
import com.dralelor.ui.activity.MainActivity;
import com.dralelor.ui.activity.NewsActivity;
import com.dralelor.ui.activity.SubjectActivity;
import com.dralelor.util.PreferencesUtil;
import com.dralelor.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 极光通知
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();

        //registration id
        String id = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);

        // This check runs before the action dispatch, so an id carried by any action is uploaded
        // or cached, not only one from ACTION_REGISTRATION_ID.
        if (!StringUtil.isBlank(id)) {
            updateJPushToken(id);
        }

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

            //registration id 已在上面上传

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // A custom message carries a JSON payload in EXTRA_EXTRA. Its type selects which
            // screen the notification opens, and its target is that screen's id or URL. A type
            // with no screen shows no notification.
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            //消息透传，可以根据extra参数来区分消息类型

            if (!StringUtil.isBlank(extra)) {

                Gson gson = new Gson();
                // The TypeToken gives Gson the target type, and the JSON fields are mapped onto a
                // JPushMessage by name.
                JPushMessage jPushMessage = gson.fromJson(extra, new TypeToken<JPushMessage>() {
                }.getType());

                // The builder assembles the back stack for the PendingIntent, so pressing Back
                // from the opened screen walks the manifest-declared parent activities.
                TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(Dralelor.appContext);
                Intent notifyIntent = null;
                // Types 2 and 3 open the same NewsActivity with the same news_id extra. They
                // differ only in the news_type value passed along.
                switch (Integer.valueOf(jPushMessage.getType())) {
                    case 1:
                        notifyIntent = new Intent(context, ArticleDetailActivity.class);
                        taskStackBuilder.addParentStack(ArticleDetailActivity.class);
                        notifyIntent.putExtra("article_id", jPushMessage.getTarget());
                        break;
                    case 2:
                        notifyIntent = new Intent(context, NewsActivity.class);
                        taskStackBuilder.addParentStack(NewsActivity.class);
                        notifyIntent.putExtra("news_id", jPushMessage.getTarget());
                        notifyIntent.putExtra("news_type", 2);
                        break;
                    case 3:
                        notifyIntent = new Intent(context, NewsActivity.class);
                        taskStackBuilder.addParentStack(NewsActivity.class);
                        notifyIntent.putExtra("news_id", jPushMessage.getTarget());
                        notifyIntent.putExtra("news_type", 3);
                        break;
                    case 4:
                        notifyIntent = new Intent(context, BannerWebActivity.class);
                        taskStackBuilder.addParentStack(BannerWebActivity.class);
                        notifyIntent.putExtra("banner_web_url", jPushMessage.getTarget());
                        break;
                    case 5:
                        notifyIntent = new Intent(context, SubjectActivity.class);
                        taskStackBuilder.addParentStack(SubjectActivity.class);
                        notifyIntent.putExtra("subject_id", jPushMessage.getTarget());
                        break;
                    default:
                        return;
                }
                // The order matters: the target's parent chain is added first, then
                // MainActivity's, and the target intent goes last so it is the top of the stack
                // and the screen shown.
                taskStackBuilder.addParentStack(MainActivity.class);
                taskStackBuilder.addNextIntent(notifyIntent);
                // The request code comes from the uptime clock, so messages posted at different
                // times get different PendingIntents. Without it, FLAG_UPDATE_CURRENT would
                // overwrite the extras of an earlier notification's intent. The cast keeps only
                // the low 32 bits of the millisecond count.
                int requestCode = (int) SystemClock.uptimeMillis();
                PendingIntent notifyPendingIntent = taskStackBuilder.getPendingIntent(requestCode,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                builder.setContentTitle("一匡")
                        .setContentText(jPushMessage.getContent())
                        .setTicker(jPushMessage.getContent())
                        .setContentIntent(notifyPendingIntent)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setAutoCancel(true);

                NotificationManager notificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                // The notification id is fixed at 2, so each new message replaces the previous
                // notification instead of adding another.
                notificationManager.notify(2, builder.build());
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.i("Push", "收到了通知");
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.i("Push", "用户点击打开了通知");

            Intent i = new Intent(context, MainActivity.class);  //自定义打开的界面
            // A BroadcastReceiver's context is not an Activity, so starting an activity from it
            // requires FLAG_ACTIVITY_NEW_TASK.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);

        } else {
            Log.i("Push", "intent.getAction()==" + intent.getAction());
        }
    }

    /**
     * 上传J-PUSH token
     */
    private void updateJPushToken(String id) {

        // A stored dralelor_app_id_rsa means the user is logged in. Without it the token is only
        // cached under dralelor_app_jpush_token.
        String appIdRsa = new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null);

        if (StringUtil.isBlank(appIdRsa)) {
            //未登录的状态下 先缓存
            new PreferencesUtil(Dralelor.appContext).putStringPreference("dralelor_app_jpush_token", id);
        } else {

            LoginService loginService = ServiceProducers.getService(LoginService.class);
            // The stored dralelor_app_id_rsa is sent together with the new registration id.
            Observable<RespModel<BaseBooleanModel>> observable = loginService.updateJPushToken("1.0", appIdRsa, id);
            // The request runs on the io scheduler and results come back on the main thread,
            // because onNext may show a Toast.
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RespModel<BaseBooleanModel>>() {
                        @Override
                        public void onCompleted() {
                            Log.i("test", "onCompleted");
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the error is only printed. The id is not cached in this
                            // branch, so nothing is retried until another broadcast carries the
                            // id.
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(RespModel<BaseBooleanModel> booleanRespModel) {

                            // The upload counts as successful only when code is 0 and the data's
                            // result flag is true. In any other case the server's desc text is
                            // shown to the user.
                            if (!(booleanRespModel.getCode() == 0 && booleanRespModel.getData().isResult())) {
                                Toast.makeText(Dralelor.appContext, booleanRespModel.getDesc(), Toast.LENGTH_SHORT).show();
                            } else {
                                Log.i("JPushReceiver", "上传极光token成功");
                            }
                        }
                    });
        }
    }
}
