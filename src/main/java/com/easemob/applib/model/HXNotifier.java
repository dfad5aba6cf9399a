/*
 * Alerts the user to incoming chat messages. Messages from blocked groups are dropped first. A
 * status-bar notification is posted only when HXSDKHelper.getInstance() reports no foreground
 * activity, so that instance must exist.
 */
package com.easemob.applib.model;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.utils.CommonUtils;

/**
 * 新消息提醒：应用不在前台时发通知栏通知，并震动、播放提示音
 */
public class HXNotifier {
	/**
	 * Every notification uses this one id, so a new message replaces the previous notification
	 * instead of adding another. The same id is also the PendingIntent request code.
	 */
	private static final int NOTIFY_ID = 341;
	private static final String CHANNEL_ID = "chat";

	private final Context appContext;
	private long lastNotifiyTime;

	public HXNotifier(Context context) {
		appContext = context;
	}

	/**
	 * 收到新消息
	 */
	public synchronized void onNewMsg(EMMessage message) {
		if (isBlocked(message)) {
			return;
		}
		if (!HXSDKHelper.getInstance().hasForegroundActivities()) {
			sendNotification(message);
		}
		viberateAndPlayTone(message);
	}

	/**
	 * 震动并播放提示音，一秒内只提醒一次
	 */
	public void viberateAndPlayTone(EMMessage message) {
		// The one-second window counts from the last alert that passed this check, even if silent
		// mode then stops it. For example, messages at 0 ms and 600 ms give one alert.
		if (isBlocked(message) || System.currentTimeMillis() - lastNotifiyTime < 1000) {
			return;
		}
		lastNotifiyTime = System.currentTimeMillis();
		AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
		if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
			return;
		}
		Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
		// The pattern waits 0 ms, vibrates 180 ms, pauses 80 ms and vibrates 120 ms, and -1 plays
		// it once. Vibrate mode gets only this, while normal mode also plays the sound.
		vibrator.vibrate(new long[] { 0, 180, 80, 120 }, -1);
		if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
			Ringtone ringtone = RingtoneManager.getRingtone(appContext,
					RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			if (ringtone != null) {
				ringtone.play();
			}
		}
	}

	/** 屏蔽了的群消息不提醒 */
	private boolean isBlocked(EMMessage message) {
		if (message.getChatType() == EMMessage.ChatType.GroupChat) {
			EMGroup group = EMGroupManager.getInstance().getGroup(message.getTo());
			// Only group chats can be blocked. A group that the local group manager doesn't know
			// counts as not blocked.
			return group != null && group.isMsgBlocked();
		}
		return false;
	}

	private void sendNotification(EMMessage message) {
		NotificationManager manager = (NotificationManager) appContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Channels exist only from API 26. Creating an existing channel again has no effect, so
		// running this for every notification is fine.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "聊天消息",
					NotificationManager.IMPORTANCE_DEFAULT));
		}
		Intent intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
		NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
				.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()))
				.setContentText(message.getFrom() + ": " + CommonUtils.getMessageDigest(message, appContext))
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true);
		// If the package has no launch intent, the notification is shown without a tap action.
		if (intent != null) {
			builder.setContentIntent(PendingIntent.getActivity(appContext, NOTIFY_ID, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
		manager.notify(NOTIFY_ID, builder.build());
	}
}
