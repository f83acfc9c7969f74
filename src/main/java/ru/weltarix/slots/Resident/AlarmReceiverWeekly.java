package ru.weltarix.slots.Resident;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.Calendar;

/**
 * Posts only when today's weekday equals the "dayofweek" extra and the current time of day is at
 * or after that of the first install.
 */
public class AlarmReceiverWeekly extends BroadcastReceiver {
 
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
    public void onReceive(Context context, Intent intent) {
    	
    	Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DAY_OF_WEEK);
            
        // A missing extra gives 0, which no DAY_OF_WEEK value (1 to 7) equals, so nothing is sent.
        if(day == intent.getIntExtra("dayofweek", 0))
        {
        	// Starts as the current time and stays so if the package is not found or the SDK is
        	// below 9; the check below then compares two readings of the current time.
        	Calendar cal_installtime = Calendar.getInstance();
        	
        	try {
        		PackageInfo packageInfo = context.getPackageManager().getPackageInfo("ru.weltarix.slots.Resident", 0);
        		// firstInstallTime exists only from API 9, matching the @TargetApi on this method.
        		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
        			long time = packageInfo.firstInstallTime;
        			cal_installtime.setTimeInMillis(time);
        		}
        	} catch (PackageManager.NameNotFoundException e) {
        		e.printStackTrace();
        	}
        	
        	int hour_now = cal.get(Calendar.HOUR_OF_DAY);
        	int min_now = cal.get(Calendar.MINUTE);
        	int sec_now = cal.get(Calendar.SECOND);
        	
        	int hour_setted = cal_installtime.get(Calendar.HOUR_OF_DAY);
    		int min_setted = cal_installtime.get(Calendar.MINUTE);
    		int sec_setted = cal_installtime.get(Calendar.SECOND);
    		
    		// Alarms arrive late, never early: for an install at 14:05:30, any delivery from 14:05:30
    		// on that weekday sends it.
    		if(hour_now * 3600 + min_now * 60 + sec_now >= hour_setted * 3600 + min_setted * 60 + sec_setted)
    		{
    			sendNotification(context, context.getResources().getString(R.string.app_name));
	            Log.i("Alerm Weekly ...", "called successfully.....");
	        }
        }
    }
 
 
  //Function to send Reminder Notification
    public void sendNotification(Context context, CharSequence message) {
        //Get an instance of NotificationManager//
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
 
        //Build the notification
        int icon = R.drawable.ic_launcher;
        CharSequence tickerText = message;
        long when = System.currentTimeMillis();
        Notification notification = new Notification(icon, tickerText, when);
        
        CharSequence contentTitle = context.getResources().getString(R.string.app_name);
        CharSequence contentText = "You have not played "+ context.getResources().getString(R.string.app_name) +" in a while, Play Now?";
        
        //Start SplashScreenActivity.class when user clicks this notification.
        Intent notificationIntent = new Intent(context, SplashScreenActivity.class);
        
        //To make unique call extra to this intent.
        notificationIntent.putExtra("notification", AlarmReceiver.NOTIFICATION_ID);
        
        // Same target, request code 0 and notification ID 1 as AlarmReceiver, so both receivers
        // share one PendingIntent and one notification slot.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        
        //Add sound and vibrate to notification, cancel it when clicked
         notification.defaults |= Notification.DEFAULT_SOUND;
         notification.defaults |= Notification.DEFAULT_VIBRATE;
         notification.flags |= Notification.FLAG_AUTO_CANCEL;
         
         //Set the info for the notification
         notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
         
        //Send the notification using the Notification ID
        mNotificationManager.notify(AlarmReceiver.NOTIFICATION_ID, notification);
    }
 
}
