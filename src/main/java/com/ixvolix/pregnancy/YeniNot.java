package com.ixvolix.pregnancy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;

/**
 * Screen that writes a new note; it shares NotDuzenle's layout and returns to BebegimeNotlar.
 */
public class YeniNot extends AppCompatActivity {

    Button btn_kaydet;
    EditText et_not;

    String not;

    int current_year, current_month, current_day, current_hour, current_minute;

    boolean is_not_inserted;

    //database
    DatabaseHelper myDb;

    //ADMOB REKLAM
    LinearLayout banner;
    AdView adView;
    boolean no_ads_mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_duzenle);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        bilgileriAl();

        if(no_ads_mode==false) {
            //REKLAM YÜKLEME
            banner = findViewById(R.id.banner);
            load_banner();
        }

        et_not = findViewById(R.id.et_not);
        btn_kaydet = findViewById(R.id.btn_kaydet);

        //DATABASE
        myDb = new DatabaseHelper(this);

        btn_kaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(et_not.length()==0){
                    Toast.makeText(YeniNot.this, getString(R.string.forgot_to_write), Toast.LENGTH_SHORT).show();
                }else
                {
                    //TARİH SAAT BİLGİLERİNİ AL
                    Calendar calendar = Calendar.getInstance();
                    current_year=calendar.get(Calendar.YEAR);
                    // Calendar.MONTH counts from 0, so the stored month runs 1 to 12.
                    current_month=calendar.get(Calendar.MONTH)+1;
                    current_day=calendar.get(Calendar.DATE);
                    current_hour=calendar.get(Calendar.HOUR_OF_DAY);
                    current_minute=calendar.get(Calendar.MINUTE);

                    not = et_not.getText().toString();

                    is_not_inserted = myDb.insert_not(current_day, current_month, current_year, current_hour, current_minute, not);

                    if(is_not_inserted){
                        Toast.makeText(YeniNot.this, getString(R.string.your_note_saved), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getApplicationContext(), BebegimeNotlar.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            Intent intent = new Intent(getApplicationContext(), BebegimeNotlar.class);
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), BebegimeNotlar.class);
        startActivity(intent);
        finish();
    }

    //REKLAM YÜKLEME
    private void load_banner(){
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.reklam_kimligi));
        banner.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdSize(getAdSize());
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize(){
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    //KAYIT BILGILERINI OKUMA FONKSIYONU
    public void bilgileriAl(){
        SharedPreferences sp = getSharedPreferences("MyData", Context.MODE_PRIVATE);
        no_ads_mode = sp.getBoolean("no_ads_mode", false);
    }
}
