/*
 * Shows the saved notes as a list, newest first, and sends the user on to the add-note screen, the
 * menu or the week screen. onCreate reads the ad preference, builds a banner only when ads are on,
 * opens DatabaseHelper and calls get_not. get_not copies every notes row into parallel arrays,
 * sorts them by date and time, formats each date and hands the arrays to NotlarAdapter. Each way
 * out starts the next activity and finishes this one, so the list is loaded from the database
 * again each time the screen is created.
 */
package com.ixvolix.pregnancy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

public class BebegimeNotlar extends AppCompatActivity {

    LinearLayout banner;
    AdView adView;
    Button btn_not_ekle, btn_menu;
    ListView lst_notlar;
    DatabaseHelper myDb;
    /**
     * sira is the number of notes loaded by get_not and bounds every array loop there; menu_sira
     * is the value written to preferences when leaving for the menu.
     */
    int sira,menu_sira=3;
    /**
     * Parallel arrays filled by get_not: index i in each holds one field of the same note, so any
     * reordering must move every array together.
     */
    int[] id,d,m,y,hour,minute;
    String[] tarih,not;
    NotlarAdapter notlarAdapter;
    /**
     * Scratch holders used only while get_not swaps two entries.
     */
    int t_id,t_d,t_m,t_y,t_hour,t_minute;
    String t_not;
    /**
     * False, which is also the default when the preference is unset, means the banner is shown.
     */
    boolean no_ads_mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bebegime_notlar);
        // Must run before the check below, since no_ads_mode is only set here.
        bilgileriAl();
        //ADVERT
        if(no_ads_mode == false){
            // banner and adView are only assigned in this branch, so they stay null in no-ads
            // mode.
            banner = findViewById(R.id.banner);
            load_banner();
        }

        myDb = new DatabaseHelper(this);

        btn_not_ekle = findViewById(R.id.btn_not_ekle);
        lst_notlar = findViewById(R.id.lst_notlar);
        btn_menu = findViewById(R.id.btn_menu);

        // Needs myDb and lst_notlar assigned above, because it queries the database and sets the
        // list adapter.
        get_not();

        btn_not_ekle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(),YeniNot.class);
                startActivity(intent);
                // Removes this screen from the back stack.
                finish();
            }
        });

        btn_menu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Stores menu_sira (3) before the menu opens.
                bilgileriYaz();
                Intent intent = new Intent(getApplicationContext(),MenuListe.class);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Loads every note in two passes over the notes query: the first pass only counts rows to size
     * the arrays, the second copies the columns. It then sorts the entries, builds a display date
     * for each one and replaces the list adapter.
     */
    public void get_not()
    {
        sira=0;
        Cursor searchCur = myDb.get_not();
        while(searchCur.moveToNext())
        {
            sira++;
        }
        searchCur.close();
        id=new int[sira];
        d=new int[sira];
        m=new int[sira];
        y=new int[sira];
        hour=new int[sira];
        minute=new int[sira];
        tarih=new String[sira];
        not=new String[sira];

        for (int a=0;a<sira;a++)
        {
            id[a]=0;
            d[a]=0;
            m[a]=0;
            y[a]=0;
            hour[a]=0;
            minute[a]=0;
            tarih[a]="";
            not[a]="";
        }

        // The counter restarts so it can serve as the write index in the second pass.
        sira=0;
        Cursor res = myDb.get_not();
        while(res.moveToNext())
        {
            sira++;
            // Column positions follow the CREATE TABLE order of the notes table: 0 id, 1 day, 2
            // month, 3 year, 4 hour, 5 minute, 6 text.
            id[sira-1]=res.getInt(0);
            d[sira-1]=res.getInt(1);
            m[sira-1]=res.getInt(2);
            y[sira-1]=res.getInt(3);
            hour[sira-1]=res.getInt(4);
            minute[sira-1]=res.getInt(5);
            not[sira-1]=res.getString(6);
        }
        res.close();

        // Every pair (a, b) is compared, including b below a, and a is swapped with b when a is
        // later by year, then month, day, hour, minute and finally id. Scanning all b this way
        // leaves the arrays in descending order, latest first. Example with keys 1 and 2: at a=1,
        // b=0, 2>1 swaps them to 2, 1, and no later comparison swaps them back. The cost is n
        // squared comparisons.
        for (int a=0;a<sira;a++)
        {
            for (int b=0;b<sira;b++)
            {
                if(y[a]>y[b])
                {
                    t_id=id[a];
                    t_d=d[a];
                    t_m=m[a];
                    t_y=y[a];
                    t_hour=hour[a];
                    t_minute=minute[a];
                    t_not=not[a];

                    id[a]=id[b];
                    d[a]=d[b];
                    m[a]=m[b];
                    y[a]=y[b];
                    hour[a]=hour[b];
                    minute[a]=minute[b];
                    not[a]=not[b];

                    id[b]=t_id;
                    d[b]=t_d;
                    m[b]=t_m;
                    y[b]=t_y;
                    hour[b]=t_hour;
                    minute[b]=t_minute;
                    not[b]=t_not;
                }
                else if(y[a]==y[b] && m[a]>m[b])
                {
                    t_id=id[a];
                    t_d=d[a];
                    t_m=m[a];
                    t_y=y[a];
                    t_hour=hour[a];
                    t_minute=minute[a];
                    t_not=not[a];

                    id[a]=id[b];
                    d[a]=d[b];
                    m[a]=m[b];
                    y[a]=y[b];
                    hour[a]=hour[b];
                    minute[a]=minute[b];
                    not[a]=not[b];

                    id[b]=t_id;
                    d[b]=t_d;
                    m[b]=t_m;
                    y[b]=t_y;
                    hour[b]=t_hour;
                    minute[b]=t_minute;
                    not[b]=t_not;
                }
                else if(y[a]==y[b] && m[a]==m[b] && d[a]>d[b])
                {
                    t_id=id[a];
                    t_d=d[a];
                    t_m=m[a];
                    t_y=y[a];
                    t_hour=hour[a];
                    t_minute=minute[a];
                    t_not=not[a];

                    id[a]=id[b];
                    d[a]=d[b];
                    m[a]=m[b];
                    y[a]=y[b];
                    hour[a]=hour[b];
                    minute[a]=minute[b];
                    not[a]=not[b];

                    id[b]=t_id;
                    d[b]=t_d;
                    m[b]=t_m;
                    y[b]=t_y;
                    hour[b]=t_hour;
                    minute[b]=t_minute;
                    not[b]=t_not;
                }
                else if(y[a]==y[b] && m[a]==m[b] && d[a]==d[b] && hour[a]>hour[b])
                {
                    t_id=id[a];
                    t_d=d[a];
                    t_m=m[a];
                    t_y=y[a];
                    t_hour=hour[a];
                    t_minute=minute[a];
                    t_not=not[a];

                    id[a]=id[b];
                    d[a]=d[b];
                    m[a]=m[b];
                    y[a]=y[b];
                    hour[a]=hour[b];
                    minute[a]=minute[b];
                    not[a]=not[b];

                    id[b]=t_id;
                    d[b]=t_d;
                    m[b]=t_m;
                    y[b]=t_y;
                    hour[b]=t_hour;
                    minute[b]=t_minute;
                    not[b]=t_not;
                }
                else if(y[a]==y[b] && m[a]==m[b] && d[a]==d[b] && hour[a]==hour[b] && minute[a]>minute[b])
                {
                    t_id=id[a];
                    t_d=d[a];
                    t_m=m[a];
                    t_y=y[a];
                    t_hour=hour[a];
                    t_minute=minute[a];
                    t_not=not[a];

                    id[a]=id[b];
                    d[a]=d[b];
                    m[a]=m[b];
                    y[a]=y[b];
                    hour[a]=hour[b];
                    minute[a]=minute[b];
                    not[a]=not[b];

                    id[b]=t_id;
                    d[b]=t_d;
                    m[b]=t_m;
                    y[b]=t_y;
                    hour[b]=t_hour;
                    minute[b]=t_minute;
                    not[b]=t_not;
                }
                else if(y[a]==y[b] && m[a]==m[b] && d[a]==d[b] && hour[a]==hour[b] && minute[a]==minute[b] && id[a]>id[b])
                {
                    t_id=id[a];
                    t_d=d[a];
                    t_m=m[a];
                    t_y=y[a];
                    t_hour=hour[a];
                    t_minute=minute[a];
                    t_not=not[a];

                    id[a]=id[b];
                    d[a]=d[b];
                    m[a]=m[b];
                    y[a]=y[b];
                    hour[a]=hour[b];
                    minute[a]=minute[b];
                    not[a]=not[b];

                    id[b]=t_id;
                    d[b]=t_d;
                    m[b]=t_m;
                    y[b]=t_y;
                    hour[b]=t_hour;
                    minute[b]=t_minute;
                    not[b]=t_not;
                }
            }
        }

        // The calendar starts at the current time; set below overwrites year through minute and
        // leaves the seconds, which the SHORT time style does not show.
        Calendar cal = Calendar.getInstance();
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT,
                Locale.getDefault());

        for (int a=0;a<sira;a++)
        {
            // Calendar months are zero-based, so a stored month of 3 becomes index 2.
            cal.set(y[a], m[a]-1, d[a], hour[a], minute[a]);
            String date = format.format(cal.getTime());
            tarih[a]=date;
        }

        // The adapter gets the arrays after sorting, so list position i matches sorted entry i.
        notlarAdapter = new NotlarAdapter(this,id,tarih,not);
        lst_notlar.setAdapter(notlarAdapter);
    }

    /**
     * Saves menu_sira into the private MyData preferences; apply writes in the background without
     * blocking.
     */
    public void bilgileriYaz() {
        SharedPreferences preferences = getSharedPreferences("MyData",MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt("menu_sira", menu_sira);

        editor.apply();
    }

    @Override
    public void onBackPressed() {
        // Back always opens GebelikHaftam instead of returning to the previous screen.
        Intent intent = new Intent(getApplicationContext(), GebelikHaftam.class);
        startActivity(intent);
        finish();
    }

    /**
     * Adds the AdView to the banner container first, then sets its adaptive size and requests an
     * ad.
     */
    private void load_banner() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.reklam_kimligi));

        banner.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width from pixels to density-independent units, truncating: for
        // example, 1080 px at density 2.75 gives 392.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    public void bilgileriAl() {
        SharedPreferences preferences = getSharedPreferences("MyData",MODE_PRIVATE);
        no_ads_mode = preferences.getBoolean("no_ads_mode", false);
    }
}
