/*
 * Edits one saved note. The note text and its row id arrive as the "not" and "id" extras and are
 * shown in an editable field. The save button writes the new text back under that id, together
 * with the current date and time. The ad-free flag is read from the "MyData" preferences first, so
 * the banner is built only when ads are allowed. After a successful save, and on Up or Back, the
 * screen starts BebegimeNotlar and finishes itself, so the notes list is rebuilt instead of
 * resumed.
 */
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

public class NotDuzenle extends AppCompatActivity {

    Button btn_kaydet;
    EditText et_not;

    /**
     * Row id of the note being edited; it is 0 when the launching intent carries no "id" extra.
     */
    int id;
    String not;

    /**
     * These are filled only at save time, just before save_not reads them.
     */
    int current_year, current_month, current_day, current_hour, current_minute;

    boolean is_not_updated;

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

        // This must run before the check below, because no_ads_mode stays false until the
        // preferences are read.
        bilgileriAl();

        if(no_ads_mode==false) {
            //REKLAM YÜKLEME
            banner = findViewById(R.id.banner);
            load_banner();
            //REKLAM YÜKLEME
        }

        et_not = findViewById(R.id.et_not);
        btn_kaydet = findViewById(R.id.btn_kaydet);

        //DATABASE
        myDb = new DatabaseHelper(this);

        //NOTLAR ADAPTERDEN GELEN BILGI
        Intent intent_gelis = getIntent();
        not = intent_gelis.getStringExtra("not");
        id = intent_gelis.getIntExtra("id", 0);

        et_not.setText(not);

        btn_kaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field shows a reminder and leaves the stored note unchanged.
                if(et_not.length()==0){
                    Toast.makeText(NotDuzenle.this, getString(R.string.forgot_to_write), Toast.LENGTH_SHORT).show();
                }else
                {
                    //TARİH SAAT BİLGİLERİNİ AL
                    Calendar calendar = Calendar.getInstance();
                    current_year=calendar.get(Calendar.YEAR);
                    // Calendar.MONTH counts from 0, so one is added to store January as 1.
                    current_month=calendar.get(Calendar.MONTH)+1;
                    current_day=calendar.get(Calendar.DATE);
                    current_hour=calendar.get(Calendar.HOUR_OF_DAY);
                    current_minute=calendar.get(Calendar.MINUTE);

                    not = et_not.getText().toString();

                    // The date fields and not must be set before this call, because save_not takes
                    // its values from these fields rather than from parameters.
                    is_not_updated = save_not();

                    // When save_not returns false the screen stays open and no message is shown.
                    if(is_not_updated){
                        Toast.makeText(NotDuzenle.this, getString(saved_message()), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getApplicationContext(), BebegimeNotlar.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }

    /** Writes the note and the time read by the save button; YeniNot inserts it instead. */
    boolean save_not() {
        return myDb.update_not(id, current_day, current_month, current_year, current_hour, current_minute, not);
    }

    /** The message shown once save_not has written the note. */
    int saved_message() {
        return R.string.your_note_edited;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            Intent intent = new Intent(getApplicationContext(), BebegimeNotlar.class);
            startActivity(intent);
            finish();
        }
        // After the list screen has been started, the home press still falls through to the
        // default handling.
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

        // Converts the screen width from pixels to density-independent units, e.g. 1080 px at
        // density 2.75 gives 392 after truncation.
        int adWidth = (int) (widthPixels / density);

        // Determine the ad size//
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    //REKLAM YÜKLEME

    //KAYIT BILGILERINI OKUMA FONKSIYONU
    public void bilgileriAl(){
        SharedPreferences sp = getSharedPreferences("MyData", Context.MODE_PRIVATE);
        // Defaults to false, so ads are shown until the key has been stored as true.
        no_ads_mode = sp.getBoolean("no_ads_mode", false);
    }
}
