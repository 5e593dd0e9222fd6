/*
 * Collects the last menstrual date with a date picker and saves it to the "MyData" preferences as
 * soon as it is picked. The start button then counts the days from that date to today the same way
 * GebelikHaftam does. It schedules a weekly repeating alarm to NotificationReceiver that fires as
 * each new pregnancy week starts, then opens GebelikHaftam. With no date chosen, it shows a
 * reminder toast instead.
 */
package com.ixvolix.pregnancy;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Giris extends AppCompatActivity {

    Button btn_basla;
    EditText et_adet_tarihi;
    /**
     * Today's date, read once in onCreate; the picker opens on it and the day count uses it.
     */
    int current_day, current_month, current_year, days_current, days_adet;
    int adet_day, adet_month, adet_year;
    DatePickerDialog datePicker;
    String tarih;
    int gun,hafta;
    int ilk_hafta;
    int days, temp_adet, temp_all, temp_days;
    boolean giris;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giris);

        // menü toolbar ayarları başlıyor
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.introduction));
        setSupportActionBar(toolbar);
        // menü toolbar ayarları bitiyor

        et_adet_tarihi = findViewById(R.id.et_adet_tarihi);
        btn_basla = findViewById(R.id.btn_basla);

        // günün tarihini alma
        Calendar takvim = Calendar.getInstance();
        current_year = takvim.get(Calendar.YEAR);
        current_month = takvim.get(Calendar.MONTH);
        current_day = takvim.get(Calendar.DAY_OF_MONTH);
        days_current = takvim.get(Calendar.DAY_OF_YEAR);
        // günün tarihini alma bitişi

        et_adet_tarihi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                datePicker = new DatePickerDialog(Giris.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // The month arrives 0-based, matching Calendar.set. The date is saved
                        // right away, so it is kept even if start is never pressed.
                        adet_day = day;
                        adet_month = month;
                        adet_year = year;
                        bilgileriYaz();
                        DateFormat df = DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault());
                        Calendar cal = Calendar.getInstance();
                        cal.set(adet_year, adet_month, adet_day);
                        et_adet_tarihi.setText(df.format(cal.getTime()));
                    }
                }, current_year, current_month, current_day);

                datePicker.setTitle(getString(R.string.last_menstrual_date));
                // Dates after now cannot be picked, so the day count below does not go negative.
                datePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                // The dialog itself is the click listener for both buttons; its positive button
                // reports the date through onDateSet.
                datePicker.setButton(DatePickerDialog.BUTTON_POSITIVE, getString(R.string.ok), datePicker);
                datePicker.setButton(DatePickerDialog.BUTTON_NEGATIVE, getString(R.string.cancel), datePicker);
                datePicker.show();
            }
        });

        btn_basla.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // onDateSet fills this field, so non-empty text means a date was chosen.
                if (et_adet_tarihi.length() > 0) {

                    giris = true;
                    bilgileriYaz();

                    // bebeğin döllenme anının alınması başlıyor
                    Calendar calendar_adet = Calendar.getInstance();
                    calendar_adet.set(adet_year, adet_month, adet_day);

                    // Same day count as in GebelikHaftam: a day-of-year difference within one
                    // year, otherwise the rest of the menstrual year plus today's day of year.
                    if (current_year == adet_year) {

                        days_adet = calendar_adet.get(Calendar.DAY_OF_YEAR);
                        days = days_current - days_adet;
                    } else {

                        temp_adet = calendar_adet.get(Calendar.DAY_OF_YEAR);
                        calendar_adet.set(adet_year, Calendar.DECEMBER, 31);
                        temp_all = calendar_adet.get(Calendar.DAY_OF_YEAR);
                        temp_days = temp_all - temp_adet;
                        days = temp_days + days_current;
                    }
                    // bebeğin döllenme anının alınması bitiyor

                    hafta = days / 7;
                    ilk_hafta = hafta;
                    gun = days - hafta * 7;
                    Calendar calendar_current = Calendar.getInstance();
                    calendar_current.set(current_year, current_month, current_day);
                    // The alarm time starts at 00:10 today, and a partly done week moves it
                    // forward 7 - gun days. For example, 40 days gives gun 5, so the first alarm
                    // falls 2 days later, when 42 days complete week 6.
                    calendar_current.set(Calendar.HOUR_OF_DAY, 0);
                    calendar_current.set(Calendar.MINUTE, 10);
                    if (gun > 0) {
                        calendar_current.add(Calendar.DAY_OF_MONTH, 7 - gun);
                    }
                    Intent intent_alarm = new Intent(getApplicationContext(), NotificationReceiver.class);
                    // Request code 100 with the same intent names one PendingIntent, so setting
                    // the alarm again replaces the earlier schedule instead of adding a second
                    // one.
                    PendingIntent pending_alarm = PendingIntent.getBroadcast(getApplicationContext(), 100, intent_alarm, PendingIntent.FLAG_IMMUTABLE);
                    AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
                    // The interval 1000*60*60*24*7 = 604,800,000 ms is one week and still fits in
                    // an int.
                    alarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar_current.getTimeInMillis(), 1000 * 60 * 60 * 24 * 7, pending_alarm);


                    Intent intent = new Intent(getApplicationContext(), GebelikHaftam.class);

                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(Giris.this, getString(R.string.forgot_to_enter), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Saves the date, ilk_hafta and the giris flag that marks setup as done; apply writes
     * asynchronously.
     */
    public void bilgileriYaz() {

        SharedPreferences pref = getSharedPreferences("MyData" ,MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("adet_day", adet_day);
        editor.putInt("adet_month", adet_month);
        editor.putInt("adet_year", adet_year);
        editor.putInt("ilk_hafta", ilk_hafta);
        editor.putBoolean("giris", giris);
        editor.apply();

    }


}
