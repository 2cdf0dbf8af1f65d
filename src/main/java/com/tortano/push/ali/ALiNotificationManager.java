/*
 * Creates the push notification channel and posts notifications through a lazily created
 * singleton. Call init once at startup so the channel exists on Android O and later.
 * setNotification reuses the stored context and NotificationManager. If init was never called, it
 * takes the application from ActivityManager and fetches the manager itself. Every notification
 * uses the app name as its title, the launcher icon and the configured push channel. Each one gets
 * a new id, so later notifications add to the list instead of replacing earlier ones.
 */
package com.tortano.push.ali;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.tortano.R;
import com.tortano.manager.ActivityManager;
import com.tortano.other.AppConfig;

/**
 *    desc   : 通知工具类
 */
public class ALiNotificationManager {

	/**
	 * Created on first use in getInstance under a class-level lock.
	 */
	private static ALiNotificationManager mInstance;

	private Context mContext;
	private NotificationManager mNotificationManager;
	/**
	 * Set only inside the Android O branch, so on older systems every call to init stores the
	 * context again.
	 */
	private boolean mIsInit = false;
	/**
	 * Starts at 1 and goes up by one per posted notification.
	 */
	private int mNotificationId = 1;

	private ALiNotificationManager() {
	}

	public static ALiNotificationManager getInstance() {
		if (mInstance == null) {
			synchronized (ALiNotificationManager.class) {
				if (mInstance == null)
					mInstance = new ALiNotificationManager();
			}
		}
		return mInstance;
	}


	/**
	 * 初始化
	 */
	public void init(Context context) {
		// Once the channel exists, later calls keep the first context and do nothing else.
		if (mIsInit) {
			return;
		}
		this.mContext = context;
		// Channels exist from API 26 on; below that the manager is fetched lazily in
		// setNotification.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			String channelId = AppConfig.getPushChannel();
			String channelName = AppConfig.getPushName();  // 渠道名称必填
			String channelDescription = AppConfig.getPushDescription();
			NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
			notificationChannel.setDescription(channelDescription);
			notificationChannel.enableLights(true);
			notificationChannel.setLightColor(Color.RED);
			notificationChannel.enableVibration(true);
			// The first value is the delay before vibration starts; the rest alternate between on
			// and off durations in milliseconds.
			notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
			mNotificationManager.createNotificationChannel(notificationChannel);
			mIsInit = true;
		}
	}


	/**
	 * 展示通知
	 */
	public void setNotification(String message, int number) {
		// Lets setNotification work even when init did not run or ran below API 26.
		if (mNotificationManager == null) {
			if (mContext == null) {
				mContext = ActivityManager.getInstance().getApplication();
			}
			mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// The channel id must match the one registered in init, or Android O and later will not
		// show the notification.
		Notification notification = new NotificationCompat.Builder(mContext, AppConfig.getPushChannel())
				.setContentTitle(mContext.getString(R.string.app_name))//设置通知栏标题
				.setContentText(message) //设置通知栏显示内容
				.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.launcher_ic))//设置通知大图标
				.setSmallIcon(R.mipmap.launcher_ic)//设置通知小图标
				.setAutoCancel(true)//自动取消通知
				.setChannelId(AppConfig.getPushChannel())
				.setNumber(number)
				.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL) // 设置角标的大小
				.build();
		// Post-increment: the first notification uses id 1, the next id 2, and so on.
		mNotificationManager.notify(mNotificationId++, notification);
	}

}
