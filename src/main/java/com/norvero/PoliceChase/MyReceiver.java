/*
 * Turns the alarm broadcasts scheduled by MainActivity into status-bar notifications, posting only
 * when both the unityClass and message extras are present. The text is the message, the title is
 * always the app name, and the id extra (0 if missing) is the notification id, so a new alarm with
 * the same id replaces the notification shown. On Android 8 and later a high-importance channel is
 * created on first use before posting; a tap opens MainActivity.
 */
package com.norvero.PoliceChase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

public class MyReceiver extends BroadcastReceiver {
	/**
	 * Channel id and name for every notification; a channel is created only if none with this id
	 * exists yet.
	 */
	static String channelID = "1";
	static String channelName = "Surgery Master";
	/**
	 * Accent colour, parsed for each notification on Lollipop and later.
	 */
	String ColorStr = "#53c95b";
	@Override
	public void onReceive(Context context, Intent intent) {
		String UnityClass = intent.getStringExtra("unityClass");
		String message = intent.getStringExtra("message");
		String Type = intent.getStringExtra("Type");
		if (UnityClass != null && message != null) {
			try {
				// Loads the named class; a failure is only printed and the notification is still
				// posted.
				Class.forName(UnityClass);
			} catch (Exception e) {
				e.printStackTrace();
			}
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
	            createNotificationChannel(manager);
	            Notification.Builder builder = new Notification.Builder(context, channelID);
	            // 设置点击后自动取消
				builder.setAutoCancel(true);
	            // 跳转到目标Activity
	            Intent tapIntent = new Intent(context, MainActivity.class);
	            // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward instead of
	            // stacking a new one.
	            tapIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	            PendingIntent pendingIntent = null;
	            // Request code 0 with FLAG_UPDATE_CURRENT means all notifications share one tap
	            // PendingIntent; Android 12 and later also require a mutability flag.
	            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
	                pendingIntent = PendingIntent.getActivity(context, 0, tapIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	            } else {
	                pendingIntent = PendingIntent.getActivity(context, 0, tapIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	            }
	            int id = intent.getIntExtra("id",0);
	            String appName = context.getResources().getString(R.string.app_name);
	            // The large icon is drawn from the drawable because this builder call takes a
	            // Bitmap.
	            builder.setSmallIcon(R.drawable.app_icon).setLargeIcon(getBitmapFromDrawable(context.getResources().getDrawable(R.drawable.app_icon))).setContentIntent(pendingIntent).setContentTitle(appName).setContentText(message).setColor(Color.parseColor(ColorStr));
				manager.notify(id, builder.build());
				Log.i("Notification", "onReceive" + message);
	        } else {
	            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
				builder.setAutoCancel(true);
				Intent tapIntent = new Intent(context, MainActivity.class);
				PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, tapIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				int id = intent.getIntExtra("id",0);
				String appName = context.getResources().getString(R.string.app_name);
				// Before Lollipop the notification has neither a large icon nor a colour.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					builder.setSmallIcon(R.drawable.app_icon).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon)).setContentIntent(pendingIntent).setContentTitle(appName).setContentText(message).setColor(Color.parseColor(ColorStr));
					manager.notify(id, builder.build());
				} else {
					builder.setSmallIcon(R.drawable.app_icon).setContentIntent(pendingIntent).setContentTitle(appName).setContentText(message);
					manager.notify(id, builder.build());
				}
				Log.i("Notification", "onReceive" + message);
	        }
		}
	}
	private void createNotificationChannel(NotificationManager notificationManager) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelID);
			if (notificationChannel == null) {
				notificationChannel = new NotificationChannel(channelID, channelName, 
						NotificationManager.IMPORTANCE_HIGH);
				//创建通知渠道
				notificationManager.createNotificationChannel(notificationChannel);
			}
		}
	}
    /**
     * Draws the drawable at its intrinsic size into an ARGB_8888 bitmap; createBitmap needs both
     * sizes to be positive.
     */
    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        final Bitmap bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bmp);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bmp;
    }
}
