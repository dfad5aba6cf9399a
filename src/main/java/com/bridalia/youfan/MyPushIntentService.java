/*
 * Handles Umeng push messages by building a custom status-bar notification instead of the SDK's
 * default one. The JSON "body" extra is parsed into a PushMessage and the click is tracked. The
 * "type" in its extras then chooses which screen the notification opens, with login taking the
 * place of screens that need a signed-in user. showNotification turns the chosen intent into a
 * notification with the message's title and text.
 */
package com.bridalia.youfan;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.umeng.message.UTrack;
import com.umeng.message.UmengBaseIntentService;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.StrUtils;
import com.bridalia.youfan.dinnerpartyactivity.DinnerTableInfoActivity;
import com.bridalia.youfan.dinnerpartyactivity.OrderInfoActivity;
import com.bridalia.youfan.dinnerpartyactivity.TableOrderInfoActivity;
import com.bridalia.youfan.fragment.MainFragmentActivity;
import com.bridalia.youfan.useractivity.FriendDyanmicActivity;
import com.bridalia.youfan.useractivity.HomeTopWebViewActivity;
import com.bridalia.youfan.useractivity.HostDyanmicActivity;
import com.bridalia.youfan.useractivity.MessageNoticeActivity;
import com.bridalia.youfan.useractivity.UserCouponActivity;

import org.json.JSONObject;

import push.PushMessage;

/**
 * "通知"消息的服务接口
 */
public class MyPushIntentService extends UmengBaseIntentService {

    private static final String logTag = MyPushIntentService.class.getName();

    // Parses the push body and shows a notification that opens the screen for its type
    @Override
    protected void a(Context context, Intent intent) {
        super.a(context, intent);
        try {
            String body = intent.getStringExtra("body");
            // Any failure here or later, such as a missing or malformed body, falls through to the
            // catch below, which only logs it, and no notification is shown.
            PushMessage pushMessage = new PushMessage(new JSONObject(body));
            UTrack.getInstance(context).trackMsgClick(pushMessage);
            // A message without extras, or with an empty type, opens the main screen.
            if (pushMessage.extras == null) {
                Intent intent2 = new Intent(context, MainFragmentActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                showNotification(context, pushMessage, intent2);
                return;
            }
            String notification_type = (String) pushMessage.extras.get("type");
            // Read once and used only by the branches that need a signed-in user; when it is false
            // they open LoginActivity and drop the intended screen.
            boolean isLogin = HXPreferenceUtils.getInstance().getUserIsLogin();
            if (StrUtils.isNotEmpty(notification_type)) {
                if ("orderList".equals(notification_type)) {
                    Intent intent2 = new Intent(context, MainFragmentActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Asks the main screen to open on its orders tab.
                    intent2.putExtra("index", R.id.orders_tab);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    showNotification(context, pushMessage, intent2);
                } else if (notification_type.equals("type_event_detail")
                        || notification_type.equals("fan_detail")) {
                    String tableId = (String) pushMessage.extras.get("id");
                    Intent intent2 = new Intent(context, DinnerTableInfoActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.putExtra("yt.intent.params1", tableId);
                    showNotification(context, pushMessage, intent2);
                } else if (notification_type.equals("h5")) {
                    // For "h5" the URL comes from the "url" extra and is passed on for the web
                    // view to load.
                    String tableId = (String) pushMessage.extras.get("url");
                    Intent intent2 = new Intent(context, HomeTopWebViewActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.putExtra("url", tableId);
                    showNotification(context, pushMessage, intent2);

                } else if (notification_type.equals("message")) {
                    Intent intent2 = new Intent(context, isLogin ? MessageNoticeActivity.class : LoginActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    showNotification(context, pushMessage, intent2);

                } else if (notification_type.equals("friends_dynamic")) {
                    Intent intent2 = new Intent(context, isLogin ? FriendDyanmicActivity.class : LoginActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    showNotification(context, pushMessage, intent2);

                }  else if (notification_type.equals("coupon")) {
                    Intent intent2 = new Intent(context, isLogin ? UserCouponActivity.class : LoginActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    showNotification(context, pushMessage, intent2);

                }else if (notification_type.equals("order_detail")) {
                    Intent intent2 = new Intent(context, isLogin ? OrderInfoActivity.class : LoginActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.putExtra("orderId", (String) pushMessage.extras.get("id"));
                    showNotification(context, pushMessage, intent2);

                } else if (notification_type.equals("type_order_detail")) {
                    Intent intent2 = new Intent(context, isLogin ? TableOrderInfoActivity.class : LoginActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.putExtra("orderId", (String) pushMessage.extras.get("id"));
                    showNotification(context, pushMessage, intent2);

                } else if (notification_type.equals("host_dynamic")) {
                    Intent intent2 = new Intent(context, isLogin ? HostDyanmicActivity.class : LoginActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    showNotification(context, pushMessage, intent2);

                } else {
                    Intent intent2 = new Intent(context, MainFragmentActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    showNotification(context, pushMessage, intent2);
                }

            } else {
                Intent intent2 = new Intent(context, MainFragmentActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                showNotification(context, pushMessage, intent2);
            }
        } catch (Exception e) {
            Log.e(logTag, e.getMessage());
        }
    }

    /**
     * Builds a bare notification with auto-cancel and then replaces its content with a RemoteViews
     * layout holding icon, title and text. Default sound and vibration are added.
     */
    public void showNotification(Context context, PushMessage pushMessage, Intent intent2) {
        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setAutoCancel(true);
        Notification notification = mBuilder.build();
        notification.icon = R.drawable.launch;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.statusbar);
        contentView.setImageViewResource(R.id.statusbar_icon, R.drawable.launch_small);
        contentView.setTextViewText(R.id.statusbar_title, pushMessage.title);
        contentView.setTextViewText(R.id.statusbar_text, pushMessage.content);
        notification.contentView = contentView;
        // Request code 0 with FLAG_UPDATE_CURRENT means that an existing pending intent matching
        // this one has its extras replaced by the newest ones, such as a new orderId.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.contentIntent = pendingIntent;
        // A fixed id means each new push replaces the notification already shown, so only the
        // latest one stays in the status bar.
        mNotifyMgr.notify(103, notification);
    }

}
