package ru.weltarix.slots.Resident;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Each alarm delivery posts the same reminder under ID 1, so a new one replaces any earlier one
 * still showing.
 */
public class AlarmReceiver extends BroadcastReceiver {
	static final int NOTIFICATION_ID = 1;
	
    @Override
    public void onReceive(Context context, Intent intent) {
        sendNotification(context, context.getResources().getString(R.string.app_name));
    }
 
    //Function to send Reminder Notification
    public void sendNotification(Context context, CharSequence message) {
        //Get an instance of NotificationManager//
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
 
        //Build the notification
        int icon = R.drawable.ic_launcher;
        // The ticker shows whatever message was passed in; onReceive passes the app name.
        CharSequence tickerText = message;
        long when = System.currentTimeMillis();
        Notification notification = new Notification(icon, tickerText, when);
        
        CharSequence contentTitle = context.getResources().getString(R.string.app_name);
        CharSequence contentText = "You have not played "+ context.getResources().getString(R.string.app_name) +" in a while, Play Now?";
        
        //Start SplashScreenActivity.class when user clicks this notification.
        Intent notificationIntent = new Intent(context, SplashScreenActivity.class);
        
        //To make unique call extra to this intent.
        notificationIntent.putExtra("notification", NOTIFICATION_ID);
        
        // Extras do not count when PendingIntents are matched, so with request code 0 and no flags
        // an existing one for this activity is returned with its first extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        
        //Add sound and vibrate to notification, cancel it when clicked
         notification.defaults |= Notification.DEFAULT_SOUND;
         notification.defaults |= Notification.DEFAULT_VIBRATE;
         // FLAG_AUTO_CANCEL removes the notification once the user taps it.
         notification.flags |= Notification.FLAG_AUTO_CANCEL;
         
         //Set the info for the notification
         notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
         
        //Send the notification using the Notification ID
        mNotificationManager.notify(NOTIFICATION_ID, notification);
    }


}
