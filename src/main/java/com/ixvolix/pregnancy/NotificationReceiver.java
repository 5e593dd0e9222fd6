/*
 * Posts a high-priority "new message" notification on channel "preg" for each broadcast it
 * receives. Tapping the notification opens BebegimdenMesajlar in a fresh task, and nothing is
 * posted without the notification permission.
 */
package com.ixvolix.pregnancy;

import android.Manifest;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class NotificationReceiver extends BroadcastReceiver {
    //ALARMA SAATINDE MESAJ GELDIĞINI DEĞERLENDIRMEK İÇİN OLUŞTURDUĞUMUZ SINIF
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent intent1 = new Intent(context, BebegimdenMesajlar.class);
        // Clearing the task starts the message screen on its own instead of on top of whatever was
        // open.
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // The fixed request code makes every broadcast reuse one pending intent for the same
        // target.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1000000, intent1, PendingIntent.FLAG_IMMUTABLE);

        //NOTIFICATION ÖZELLİKLERİ ATANIYOR
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, "preg")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.new_message))
                .setContentText(context.getString(R.string.tap_to_read_it))
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent);

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);

        // Without the runtime permission the receiver returns silently, so the broadcast is
        // dropped rather than queued.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        //intent.getIntExtra("id_notify", 0) EN ÜSTTEKİ İNTENT DE GELEN ID İLE OLUŞTURULAN ALARMI ÇALIŞTIRIYOR
        //BÖYLECE DIĞER ALARMDAN FARKLI OLARAK AYNI ANDA CALISABILIYOR
        notificationManagerCompat.notify(intent.getIntExtra("id_notify", 0), notification.build());
    }
}
