/*
 * Acts as a launch step that reads a saved flag and date from the "MyData" preferences and then
 * leaves. With the flag set, it counts the days from the saved date to today and splits them into
 * whole weeks and leftover days. It then schedules a weekly wake-up broadcast to
 * NotificationReceiver and opens GebelikHaftam; without the flag it opens Giris. The "preg"
 * channel is created first, on Android O and later, so it exists before the receiver posts
 * anything, and both branches finish this activity.
 */
package com.ixvolix.pregnancy;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;

import java.util.Calendar;

public class MainActivity extends AppCompatActivity {

    /**
     * Working values for the date arithmetic; they are only filled in inside the giris branch of
     * onCreate.
     */
    int gun,current_year,current_month,current_day,days_current,days_adet,days,adet_year,adet_month,adet_day,temp_days,temp_all,temp_adet
    ,hafta,ilk_hafta;
    boolean giris;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        MobileAds.initialize(this, initializationStatus -> {
        });

        //Bildirim başlatalım.
        createNotificationChannel();




        //Adet tarihimizi ve giriş yapılmışmı onu alalım.
        bilgileriAl();


        if (giris){
            //Bugünkü tarih
            Calendar mevcut_takvim = Calendar.getInstance();
            current_year=mevcut_takvim.get(Calendar.YEAR);
            current_month=mevcut_takvim.get(Calendar.MONTH);
            current_day=mevcut_takvim.get(Calendar.DAY_OF_MONTH);
            days_current=mevcut_takvim.get(Calendar.DAY_OF_YEAR);

            //Adet tarihimiz
            Calendar adet_takvim = Calendar.getInstance();
            // Only the date fields change, so the hour and minute stay at the current time;
            // adet_month is a zero-based Calendar month.
            adet_takvim.set(adet_year,adet_month,adet_day);


            //Eğer mevcut yıl ile adet yılı aynı ise
            if (current_year==adet_year){
                // Same year: the day count is the difference of the day-of-year values, e.g. today
                // 100 and stored 30 give 70.
                days_adet=adet_takvim.get(Calendar.DAY_OF_YEAR);
                days=days_current-days_adet;
            }
            //Değil ise
            else{
                // Different year: the days left in the stored year plus today's day-of-year.
                // Setting December 31 yields 365 or 366, so leap years count; e.g. stored day 335
                // in a 365-day year leaves 30, and today at day 20 gives 50.
                temp_adet=adet_takvim.get(Calendar.DAY_OF_YEAR);
                adet_takvim.set(adet_year,Calendar.DECEMBER,31);
                temp_all=adet_takvim.get(Calendar.DAY_OF_YEAR);
                temp_days=temp_all-temp_adet;
                days=temp_days+days_current;
            }

            //Gebelik haftası
            hafta=days/7;
            ilk_hafta=hafta;
            // The integer division above and this remainder split the count, e.g. 50 days gives
            // hafta 7 and gun 1; gun stays between 0 and 6 while days is not negative.
            gun=days-(hafta*7);



            //Her hafta bildirim göndermek için
            //Bildirimin hangi zamanda verileceği
            Calendar calendar = Calendar.getInstance();
            // The trigger is today at 00:10; seconds and milliseconds keep their current values.
            calendar.set(current_year,current_month,current_day);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 10);

            //Eğer mevcut güne kadar 7 güne tamamlanmadıysa 7 güne tamamlandıktan sonraki güne kadar erteleyelim.
            if (gun>0){ calendar.add(Calendar.DATE,7-gun);}

            int one_hour=1000*60*60;
            int one_day=one_hour*24;
            int one_week=one_day*7;

            //Bildirim mekanizmasına verelim
            Intent intent= new Intent(getApplicationContext(),NotificationReceiver.class);
            // A fixed request code of 100 with the same intent means each launch reuses one
            // PendingIntent, and setRepeating replaces the earlier alarm instead of adding
            // another.
            PendingIntent pendingIntent = PendingIntent.getBroadcast( getApplicationContext(), 100, intent, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // If the trigger is already past (e.g. gun 0 gives today at 00:10), the alarm fires at
            // once and then every week.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),one_week,pendingIntent);



            Intent go = new Intent(getApplicationContext(),GebelikHaftam.class);
            startActivity(go);
            finish();
        }else{
            Intent go = new Intent(getApplicationContext(),Giris.class);
            startActivity(go);
            finish();
        }
    }
    /**
     * The date fields fall back to their current values, which are 0 on a fresh activity, when no
     * date was saved.
     */
    public void bilgileriAl(){
        SharedPreferences bilgiler = getSharedPreferences("MyData", MODE_PRIVATE);
        giris=bilgiler.getBoolean("giris",false);
        adet_year=bilgiler.getInt("adet_year",adet_year);
        adet_month=bilgiler.getInt("adet_month",adet_month);
        adet_day=bilgiler.getInt("adet_day",adet_day);
    }

    private void createNotificationChannel() {
        // Oreo ve üstü sürümlerde bildirim oluşturabilmek için NotificationChannel sınıfına ihtiyaç duyulmaktadır.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "debt_reminder_channel";
            String description = "Channel for alarm manager";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel("preg", name, importance);
            channel.setDescription(description);

            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
