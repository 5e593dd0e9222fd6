/*
 * Runs a timed kick-count session and lists all past sessions. One button toggles between starting
 * a chronometer and ending the count, and while timing runs, each press of the kick button raises
 * a counter. Ending the count stores the date, duration and kicks in the database and restarts the
 * screen, which resets the counter and reloads the list. get_tekme reads every stored session into
 * parallel arrays, formats date, time, duration and kicks per minute, and hands them to
 * TekmeAdapter. The menu button saves menu position 6 in "MyData" before opening MenuListe.
 */
package com.ixvolix.pregnancy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TekmeSayar extends AppCompatActivity {

    Chronometer chr;
    Button btn_sure, btn_tekme, btn_menu;
    TextView tv_tekme;
    ListView lst_tekme_sonuc;

    /**
     * tekme is the kick count of the current session, sira counts stored rows inside get_tekme,
     * and menu_sira is the value saved for the menu.
     */
    int tekme = 0, sira = 0, menu_sira = 6;

    TekmeAdapter tekmeAdapter;

    /**
     * The date and time are read once in onCreate, and those values are what a saved session
     * records.
     */
    int current_year, current_month, current_day, current_hour, current_minute;
    long sure, saniye, dakika, tam_saniye;

    //database
    DatabaseHelper myDb;
    boolean tekmeIsInserted;

    /**
     * Parallel arrays sized in get_tekme, with one slot per stored session at the same index.
     */
    int d[], m[], y[], hour[], minute[], tek[];
    long dak[], san[], ort[];
    String tarih[], saat[], sayim_sure[];

    //ADMOB REKLAM
    LinearLayout banner;
    AdView adView;
    boolean no_ads_mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tekme_sayar);

        bilgileriAl();

        if(no_ads_mode==false) {
            //REKLAM YÜKLEME
            banner = findViewById(R.id.banner);
            load_banner();
            //REKLAM YÜKLEME
        }

        chr = findViewById(R.id.chr);
        tv_tekme = findViewById(R.id.tv_tekme);
        btn_sure = findViewById(R.id.btn_sure);
        btn_tekme = findViewById(R.id.btn_tekme);
        btn_menu = findViewById(R.id.btn_menu);
        lst_tekme_sonuc = findViewById(R.id.lst_tekme_sonuc);

        //DATABASE
        myDb = new DatabaseHelper(this);

        //TARİH SAAT BİLGİLERİNİ AL
        Calendar calendar = Calendar.getInstance();
        current_year=calendar.get(Calendar.YEAR);
        current_month=calendar.get(Calendar.MONTH)+1;
        current_day=calendar.get(Calendar.DATE);
        current_hour=calendar.get(Calendar.HOUR_OF_DAY);
        current_minute=calendar.get(Calendar.MINUTE);
        //TARİH SAAT BİLGİLERİNİ AL

        get_tekme();

        tv_tekme.setText(String.valueOf(tekme));

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The running state is taken from the button label: while it shows start_the_time,
                // no count is running.
                if(btn_sure.getText().equals(getString(R.string.start_the_time))){
                    btn_sure.setText(getString(R.string.end_count));
                    // Resetting the base to now makes the chronometer start from zero.
                    chr.setBase(SystemClock.elapsedRealtime());
                    chr.start();
                    btn_tekme.setEnabled(true);
                }else
                {
                    btn_sure.setText(getString(R.string.start_the_time));
                    chr.stop();

                    // Splits the elapsed milliseconds into whole minutes and leftover seconds,
                    // dropping any part below a second. For example, 185000 ms gives 185 s, which
                    // becomes 3 min and 5 s.
                    sure=(SystemClock.elapsedRealtime()-chr.getBase());
                    saniye=sure/1000;
                    dakika=saniye/60;
                    tam_saniye = saniye-(dakika*60);
                    // Kicks can only be added between start and end: the kick button is enabled on
                    // start and disabled here.
                    btn_tekme.setEnabled(false);

                    //KICK COUNT DATABASE INSERTING
                    tekmeIsInserted = myDb.insert_tekme(current_day, current_month, current_year, current_hour, current_minute, dakika, tam_saniye, tekme);
                    // Reopening this activity resets tekme to 0 and rebuilds the list with the new
                    // row. If the insert fails, the screen stays as it is and the count is kept.
                    if(tekmeIsInserted){
                        Intent intent = new Intent(getApplicationContext(), TekmeSayar.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });

        btn_tekme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tekme++;
                tv_tekme.setText(String.valueOf(tekme));
            }
        });

        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //BACK BUTTON İÇİN MENU SIRASI BELIRLENIYOR
                bilgileriYaz();

                Intent intent = new Intent(getApplicationContext(), MenuListe.class);
                startActivity(intent);
                finish();
            }
        });
    }

    //TAKİP CUBUĞU MENU SIRASI BILGISINI DEĞIŞTIRMEK İÇİN OLUŞTURDUĞUMUZ FONKSIYON
    public void bilgileriYaz(){
        //TAKIP CUBUGU BILGILERI ALINDI
        SharedPreferences sp = getSharedPreferences("MyData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        //MENU SIRA NUMARASINI SP GÜNCELLEME
        editor.putInt("menu_sira", menu_sira);

        editor.apply();
    }


    //READS THE SAVED KICK COUNTS FROM THE DATABASE AND SHOWS THEM IN THE LIST
    public void get_tekme(){
        // The cursor is read twice: first only to count rows so the arrays can be sized, then
        // again to fill them.
        sira=0;

        Cursor cursor01 = myDb.get_tekme();

        while(cursor01.moveToNext()){
            sira = sira+1;
        }
        cursor01.close();

        d = new int[sira];
        m = new int[sira];
        y = new int[sira];
        hour = new int[sira];
        minute = new int[sira];
        dak = new long[sira];
        san = new long[sira];
        tek = new int[sira];
        tarih = new String[sira];
        saat = new String[sira];
        sayim_sure = new String[sira];
        ort = new long[sira];

        //DIZILER BOŞALTILIYOR
        for(int k=0; k<sira; k++){
            d[k]=0;
            m[k]=0;
            y[k]=0;
            hour[k]=0;
            minute[k]=0;
            dak[k]=0;
            san[k]=0;
            tek[k]=0;
            tarih[k]="";
            saat[k]="";
            sayim_sure[k]="";
        }

        //COUNT
        sira=0;

        //WE TAKE ALL FROM THE DATABASE.
        Cursor cursor02 = myDb.get_tekme();
        while(cursor02.moveToNext()){
            sira = sira+1;
            // Column 0 is not read. Columns 1 to 8 hold day, month, year, hour, minute, minutes,
            // seconds and kicks, in that order.
            d[sira-1]=cursor02.getInt(1);
            m[sira-1]=cursor02.getInt(2);
            y[sira-1]=cursor02.getInt(3);
            hour[sira-1]=cursor02.getInt(4);
            minute[sira-1]=cursor02.getInt(5);
            dak[sira-1]=cursor02.getLong(6);
            san[sira-1]=cursor02.getLong(7);
            tek[sira-1]=cursor02.getInt(8);

        }
        cursor02.close();

        Calendar c = Calendar.getInstance();
        DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());

        for(int t=0; t<sira; t++){
            // The stored month starts at 1, so one is subtracted for Calendar. The date is then
            // formatted in the device's short locale style.
            c.set(y[t], m[t]-1, d[t]);

            tarih[t] = df.format(c.getTime());

            // Pads an hour or minute below 10 with a leading zero, e.g. 7 and 5 give "07:05" and
            // 14 and 3 give "14:03".
            if(hour[t]<=9 && minute[t]<=9){
                saat[t]="0"+hour[t]+":0"+minute[t];
            }else if(hour[t]<=9){
                saat[t]="0"+hour[t]+":"+minute[t];
            }else if(minute[t]<=9){
                saat[t]=hour[t]+":0"+minute[t];
            }else
            {
                saat[t]=hour[t]+":"+minute[t];
            }

            sayim_sure[t]=dak[t]+" "+"min"+" "+san[t]+" "+"sec";

            // A zero duration gives a rate of 0 instead of dividing by zero.
            if(san[t]==0 && dak[t]==0){
                ort[t]=0;
            }else
            {
                // Kicks per minute in integer arithmetic, truncated. For example, 10 kicks over 2
                // min 30 s gives 600 / 150 = 4, and 7 kicks in 2 min gives 420 / 120 = 3.
                ort[t]=tek[t]*60/(dak[t]*60+san[t]);
            }
        }

        //SHOW KICK RECORDS IN LISTVIEW WITH LISTADAPTER
        tekmeAdapter=new TekmeAdapter(this, tarih, saat, sayim_sure, tek, ort);
        lst_tekme_sonuc.setAdapter(tekmeAdapter);
    }

    @Override
    public void onBackPressed() {
        // Back opens GebelikHaftam and finishes this screen instead of returning to the previous
        // one.
        Intent intent1 = new Intent(getApplicationContext(), GebelikHaftam.class);
        startActivity(intent1);
        finish();
    }

    //REKLAM YÜKLEME
    private void load_banner(){
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.reklam_kimligi));
        banner.addView(adView);
        // Request for Ads
        AdRequest adRequest = new AdRequest
                .Builder()
                .build();
        // Get Ad Size
        AdSize adSize = getAdSize();

        // Set the adSize //
        adView.setAdSize(adSize);

        // Load ads//
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize(){
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Width in density-independent units for the adaptive banner, e.g. 1440 px at density 3.5
        // gives 411.
        int adWidth = (int) (widthPixels / density);

        // Determine the ad size//
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    //REKLAM YÜKLEME

    //KAYIT BILGILERINI OKUMA FONKSIYONU
    public void bilgileriAl(){
        SharedPreferences sp = getSharedPreferences("MyData", Context.MODE_PRIVATE);
        // Defaults to false, so the banner loads unless ads were switched off and that setting was
        // stored.
        no_ads_mode = sp.getBoolean("no_ads_mode", false);
    }
}
