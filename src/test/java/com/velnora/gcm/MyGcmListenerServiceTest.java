/*
 * Checks that MyGcmListenerService turns one push message into one notification whose tap opens
 * MainActivity. receive builds the intent the host would send, and the stub GcmListenerService
 * passes its extras to onMessageReceived. Each test then reads the notification manager's shadow.
 */
package com.velnora.gcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.velnora.MainActivity;
import com.velnora.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyGcmListenerServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager manager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Starts the service as the host does with one message, and returns the one notification it posts. */
    private Notification receive(String ddspid) {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "1234567890")
                .putExtra("message", "New level waiting")
                .putExtra("ddspid", ddspid);
        // create then startCommand runs onStartCommand once, which hands the message on before
        // returning.
        Robolectric.buildService(MyGcmListenerService.class, message).create().startCommand(0, 1);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Exactly one notification is expected, so each call must start from an empty manager;
        // Robolectric resets it between tests.
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    @Test
    public void messageBecomesNotificationThatOpensTheGame() {
        Notification notification = receive("42");

        assertEquals(context.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New level waiting", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        ShadowPendingIntent tap = shadowOf(notification.contentIntent);
        Intent opened = tap.getSavedIntent();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Open_TV_From_Push", opened.getStringExtra("command"));
        assertEquals("42", opened.getStringExtra("param_value"));
        // The numeric ddspid becomes the PendingIntent request code, 42 here, alongside the
        // command and param_value extras.
        assertEquals(42, tap.getRequestCode());
    }

    @Test
    public void missingOrNonNumericDdspidFallsBackToRequestCodeZero() {
        PendingIntent withoutId = receive(null).contentIntent;
        // A missing ddspid yields an empty param_value and request code 0.
        assertEquals("", shadowOf(withoutId).getSavedIntent().getStringExtra("param_value"));
        assertEquals(0, shadowOf(withoutId).getRequestCode());

        // Both share request code 0: drop the first so that the second is not handed the same PendingIntent.
        withoutId.cancel();
        // Clears the posted notification so that the one-notification check in receive holds for
        // the second message.
        manager.cancelAll();
        PendingIntent badId = receive("tv-7").contentIntent;
        // A non-numeric ddspid is passed on as text but cannot become a request code, so it also
        // falls back to 0.
        assertEquals("tv-7", shadowOf(badId).getSavedIntent().getStringExtra("param_value"));
        assertEquals(0, shadowOf(badId).getRequestCode());
    }

    @Test
    public void devicesBelowJellyBeanGetTheConfiguredNotification() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is set to Ice Cream Sandwich MR1, level 15, below Jelly Bean. The finally block
        // puts the real value back so that other tests are unaffected.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1);
        try {
            Notification notification = receive("42");
            assertEquals(context.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals(42, shadowOf(notification.contentIntent).getRequestCode());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
