/*
 * Turns each incoming Google Cloud Messaging message into a status-bar notification that reopens
 * MainActivity. onMessageReceived reads the message text and an optional ddspid value and passes
 * both to generateNotification. That method attaches a fixed command and the ddspid as intent
 * extras and derives the pending intent's request code from ddspid. It then posts the notification
 * under a random id, built in a way chosen by API level.
 */
package com.velnora.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.velnora.MainActivity;
import com.velnora.R;

import java.util.Random;

public class MyGcmListenerService extends GcmListenerService {

    private static final String TAG = "MyGcmListenerService";

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     *             For Set of keys use data.keySet().
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        // Bundle.getString yields null when the key is absent, and the text is passed on without a
        // check.
        String message = data.getString("message");
        Log.d(TAG, "From: " + from);
        Log.d(TAG, "Message: " + message);

        if (from.startsWith("/topics/")) {
            // message received from some topic.
        }

        // A missing ddspid becomes an empty string, so later steps never receive null.
        String ddspid = "";
        if( data.getString("ddspid") != null){
            ddspid = data.getString("ddspid");
        }

        generateNotification( message,  ddspid);
    }

    /**
     * Create and show a simple notification containing the received GCM message.
     *
     * @param message GCM message received.
     */
    private void sendNotification(String message) {
        // Posting under the fixed id 0 makes each call replace the previous notification, and
        // FLAG_ONE_SHOT lets its pending intent fire only once.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_stat_gcm)
                .setContentTitle("GCM Message")
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    @SuppressWarnings("deprecation")
    private  void generateNotification(String message, String ddspid) {
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        int icon = R.drawable.ic_stat_gcm;
        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(icon, message, when);

        String title = getString(R.string.app_name);

        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.putExtra("command", "Open_TV_From_Push");
        notificationIntent.putExtra("param_value", ddspid);
        // set intent so it does not start a new activity
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // a message without a numeric ddspid falls back to request code 0
        int requestCode = 0;
        try {
            // A numeric ddspid such as "42" gives request code 42; non-numeric text or a value
            // beyond int range throws and leaves 0.
            requestCode = Integer.valueOf(ddspid);
        } catch (NumberFormatException e) {
            requestCode = 0;
        }
        // With flags 0 and a matching request code, Android reuses the existing PendingIntent and
        // keeps its first extras, so distinct codes keep each ddspid's extras apart.
        PendingIntent intent = PendingIntent.getActivity(this, requestCode, notificationIntent, 0);

        //for updated version
        Notification.Builder builder = null;
        // builder is created only on API 11+; minSdkVersion is 14, so it is non-null in both branches below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            builder = new Notification.Builder(this);
            builder.setAutoCancel(false);
            builder.setTicker("Hallo, you have a new notification from "+ getString(R.string.app_name) +".");
            builder.setContentTitle(title);
            builder.setContentText(message);
            builder.setSmallIcon(R.drawable.ic_launcher);
            builder.setSound(alarmSound);
            builder.setContentIntent(intent);
            builder.setOngoing(false);
        }

        //for older version
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // Below API 16 the builder is turned into a Notification by getNotification, and the
            // auto-cancel, sound and vibrate bits are ORed in before posting.
            notification = builder.getNotification();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_VIBRATE;

            Random r = new Random();
            int Low = 10;
            int High = 20000;
            // nextInt(19990) returns 0 to 19989, so ids run from 10 to 19999; separate messages
            // rarely replace each other, though an id can repeat by chance.
            int x = r.nextInt(High-Low) + Low;
            Log.v("notification unique id", String.valueOf(x));
            notificationManager.notify(x, notification);

        }
        // From API 16 the posted object is builder.build(), so the builder's settings decide what
        // appears; the two SDK checks are complementary, so exactly one notify runs per message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {  //for jellybean
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            Random r = new Random();
            int Low = 10;
            int High = 20000;
            int x = r.nextInt(High-Low) + Low;
            Log.v("notification unique id", String.valueOf(x));
            notificationManager.notify(x, builder.build());
        }
    }
}
