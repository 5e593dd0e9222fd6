/*
 * Records the user's weight per day in the database and lists all entries, newest date first.
 * get_kilo reads the rows into parallel arrays for id, day, month, year and weight, sorts them in
 * place, and formats each date in the device locale. It then hands ids, date strings and weights
 * to KiloAdapter. Adding a weight stores today's day, month (1 to 12) and year with the entered
 * whole number, then restarts the activity so onCreate reloads the list; KiloAdapter restarts it
 * the same way after a delete.
 */
package com.ixvolix.pregnancy;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class KiloTakibi extends AppCompatActivity { //GOOGLE REKLAM KODLARI ICIN
    AdView adView; //GOOGLE KAPATILN REKLAM ICIN GOOGLE NUN KOD

    DatabaseHelper myDb;
    LinearLayout banner;

    Button btn_menu, btn_kilo_ekle, btn_iptal, btn_ekle;
    ListView lst_kilolar;
    ImageView imageView;

    /**
     * Parallel arrays, one slot per row; get_kilo swaps all five together so a record's fields
     * never separate.
     */
    int[] id;
    int[] d;
    int[] m;
    int[] y;
    int[] kilo;
    String[] tarih;

    //Sort icin gecici degerler
    int t_id;
    int t_d;
    int t_m;
    int t_y;
    int t_kilo;

    /**
     * Filled from a Calendar when a weight is added; current_month is already shifted to 1 to 12.
     */
    int current_year, current_day, current_month;
    int yeni_kilo;

    Dialog kilo_gir;
    EditText et_kilo;

    boolean no_ads_mode;

    int sira=0;
    /**
     * Saved under menu_sira when leaving for MenuListe; the needs list saves 5 instead.
     */
    int menu_sira=4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kilo_takibi);

        bilgileriAl();//GOOGLE KAPATILN REKLAM ICIN KODLARI

        if (no_ads_mode==false)//GOOGLE KAPATILN REKLAM ICIN KODLARI
        {
            banner = findViewById(R.id.banner);
            load_banner();
        }

        btn_menu = findViewById(R.id.btn_menu);
        btn_kilo_ekle = findViewById(R.id.btn_kilo_ekle);
        lst_kilolar=findViewById(R.id.lst_kilolar);

        myDb = new DatabaseHelper(this);

        imageView = findViewById(R.id.imageView);

        Random ran =new Random();
        // nextInt(7) gives 0 to 6, so imageview is 1 to 7. Only 1 to 4 pick a picture; 5 to 7 keep
        // whatever image the layout sets.
        int imageview = ran.nextInt(7)+1;
        if (imageview==1) {imageView.setImageResource(R.drawable.diet1); }
        else if (imageview==2) {imageView.setImageResource(R.drawable.diet2); }
        else if (imageview==3) {imageView.setImageResource(R.drawable.diet3); }
        else if (imageview==4) {imageView.setImageResource(R.drawable.diet4); }

        get_kilo();
        ////Ekle butonuna tıklandiginda//
        btn_kilo_ekle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kilo_gir = new Dialog(KiloTakibi.this);
                // Requested before setContentView, as Window requires; the dialog then fills the
                // screen and only its buttons can close it.
                kilo_gir.requestWindowFeature(Window.FEATURE_NO_TITLE);
                kilo_gir.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                kilo_gir.setContentView(R.layout.kilo_gir);
                kilo_gir.setCancelable(false);
                kilo_gir.show();

                btn_iptal=kilo_gir.findViewById(R.id.btn_iptal);
                btn_ekle=kilo_gir.findViewById(R.id.btn_ekle);
                et_kilo=kilo_gir.findViewById(R.id.et_kilo);

                //IPTAL TIKLAMA//
                btn_iptal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        kilo_gir.dismiss();
                    }
                });

                //EKLE TIKLAMA////
                btn_ekle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty field only shows a toast and keeps the dialog open.
                        if (et_kilo.length()==0){
                            //Bos mesaji yazdir
                            Toast.makeText(KiloTakibi.this, getString(R.string.forgot_to_enter_weight), Toast.LENGTH_SHORT).show();
                        }else {
                            final Calendar myCalendar_eklekilo = Calendar.getInstance();
                            //Güncel tarihe göre gün, ay, yıl bilgileri veritabanina yaziliyor.
                            current_year=myCalendar_eklekilo.get(Calendar.YEAR);
                            // Calendar.MONTH counts from 0, so one is added to store 1 to 12;
                            // get_kilo subtracts it again before formatting.
                            current_month=myCalendar_eklekilo.get(Calendar.MONTH)+1;
                            current_day=myCalendar_eklekilo.get(Calendar.DAY_OF_MONTH);
                            // The text goes through Integer.parseInt, so the stored weight is a
                            // whole number of kilograms with no fraction.
                            yeni_kilo = Integer.parseInt(et_kilo.getText().toString());
                            // If the insert fails nothing happens and the dialog stays open; on
                            // success the screen restarts to show the new row.
                            if (  myDb.insert_kilo( current_day, current_month, current_year , yeni_kilo  ) ){
                                Intent intent = new Intent(getApplicationContext(), KiloTakibi.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                });
            }
        });
        //MENU BUTONU TIKLAMA//
        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //bilgileri yaz//
                bilgileriYaz();
                Intent intent = new Intent(getApplicationContext(), MenuListe.class);
                startActivity(intent);
                finish();
            }
        });
    } //ONCREATE KAPAMA

    /**
     * Uses the same two-pass read as the needs list: first count the rows to size the arrays, then
     * copy columns 0 to 4 (id, day, month, year, weight).
     */
    public void get_kilo(){

        int i,j;
        sira=0;
        Cursor cursor = myDb.get_kilo();
        while (cursor.moveToNext()){
            sira++;
        }
        cursor.close();

        id = new int[sira];
        d = new int[sira];
        m = new int[sira];
        y = new int[sira];
        kilo = new int[sira];

        for (i=0; i<sira; i++){
            id[i]=0;
            d[i]=0;
            m[i]=0;
            y[i]=0;
            kilo[i]=0;
        }
        // Reset to act as the write index; sira-1 is the current row's slot.
        sira=0;
        cursor = myDb.get_kilo();
        while (cursor.moveToNext()){
            sira++;
            id[sira-1] = cursor.getInt(0);
            d[sira-1] = cursor.getInt(1);
            m[sira-1] = cursor.getInt(2);
            y[sira-1] = cursor.getInt(3);
            kilo[sira-1] = cursor.getInt(4);
        }
        cursor.close();

        //Dizi yilina gore sıralıyoruz
        for(i=0;i<sira;i++)
        {
            // Both loops run over the full range and swap whenever record i compares greater than
            // record j by year, then month, then day, then id. That rule leaves the arrays in
            // descending order, newest first. Example with keys 1, 3, 2: at i=1, j=0 the swap
            // gives 3, 1, 2; at i=2, j=1 the swap gives 3, 2, 1.
            for (j=0;j<sira;j++){
                //Önce yıllara sıralıyoruz//
                if (y[i]>y[j]){

                    //Sort icin gecici degerler
                    t_id = id[i];
                    t_d = d[i];
                    t_m = m[i];
                    t_y = y[i];
                    t_kilo = kilo[i];

                    // All five fields move in one swap, so a weight always stays with its own date
                    // and id.
                    id[i] = id[j];
                    d[i] = d[j];
                    m[i] = m[j];
                    y[i] = y[j];
                    kilo[i] = kilo[j];

                    //Bunları kaydediyoruz.
                    id[j] = t_id;
                    d[j] = t_d;
                    m[j] = t_m;
                    y[j] = t_y;
                    kilo[j] = t_kilo;

                }
                ////Yıllar birbirine eşit ise aylara göre sequence//
                else if (y[i]==y[j] && m[i]>m[j]){ //Aylara sıralıyoruz
                    //Sort icin gecici degerler
                    t_id = id[i];
                    t_d = d[i];
                    t_m = m[i];
                    t_y = y[i];
                    t_kilo = kilo[i];

                    id[i] = id[j];
                    d[i] = d[j];
                    m[i] = m[j];
                    y[i] = y[j];
                    kilo[i] = kilo[j];

                    id[j] = t_id;
                    d[j] = t_d;
                    m[j] = t_m;
                    y[j] = t_y;
                    kilo[j] = t_kilo;
                }
                ////Yıllar birbirine eşit ve Aylar birbirine eşit ise günlere göre sequence//
                else if (y[i]==y[j] && m[i]==m[j] && d[i]>d[j]){ //Günlere sıralıyoruz
                        //Sort icin gecici degerler
                        t_id = id[i];
                        t_d = d[i];
                        t_m = m[i];
                        t_y = y[i];
                        t_kilo = kilo[i];

                        id[i] = id[j];
                        d[i] = d[j];
                        m[i] = m[j];
                        y[i] = y[j];
                        kilo[i] = kilo[j];

                        id[j] = t_id;
                        d[j] = t_d;
                        m[j] = t_m;
                        y[j] = t_y;
                        kilo[j] = t_kilo;
                    }
                ////Yıllar birbirine eşit ve Aylar birbirine eşit ve günler birbirine eşit ise PrimaryKey a göre sequence//
                else if (y[i]==y[j] && m[i]==m[j] && d[i]==d[j] && id[i]>id[j]){ //PrimaryKey a sıralıyoruz

                    //Sort icin gecici degerler
                    t_id = id[i];
                    t_d = d[i];
                    t_m = m[i];
                    t_y = y[i];
                    t_kilo = kilo[i];

                    id[i] = id[j];
                    d[i] = d[j];
                    m[i] = m[j];
                    y[i] = y[j];
                    kilo[i] = kilo[j];

                    id[j] = t_id;
                    d[j] = t_d;
                    m[j] = t_m;
                    y[j] = t_y;
                    kilo[j] = t_kilo;
                }
            } }

        //Tari list olusturmak icin tamamlanmis array
        tarih = new String[sira];

        // One Calendar is reused for every row; set changes only year, month and day, and the
        // date-only format does not show the time-of-day fields left from now.
        Calendar calendar = Calendar.getInstance();
        // FULL style in the device locale, so the weekday and month name appear in the user's
        // language.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault());

        for (i=0;i<sira;i++){
            // m[i]-1 undoes the +1 made when saving, since Calendar months start at 0.
            calendar.set(y[i],m[i]-1,d[i]);
            tarih[i]=dateFormat.format(calendar.getTime());
        }

        // The adapter receives the sorted arrays, so row 0 is the most recent weight.
        KiloAdapter kiloAdapter = new KiloAdapter(this, id, tarih, kilo);
        lst_kilolar.setAdapter(kiloAdapter);
    }

    //MENUYE DONMEK ICIN ASAGIDAKI KODLAR//
    public void bilgileriYaz (){
        // Stores 4 as this screen's menu_sira in MyData before MenuListe opens.
        SharedPreferences sharedPreferences = getSharedPreferences("MyData",MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("menu_sira",menu_sira);
        editor.apply();
    }

    @Override
    public void onBackPressed()
    { //GEBELIK HAFTAM SAYFASINA DONMEK ICIN
        // Back leads to GebelikHaftam and closes this screen instead of returning to whatever
        // opened it.
        Intent intent = new Intent(getApplicationContext(), GebelikHaftam.class);
        startActivity(intent);
        finish();
    }

    //GOOGLE REKLAM ICIN KODLAR
    private void load_banner(){
        // The unit id and size are set before loadAd, as the ad library requires.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.reklam_kimligi));
        banner.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }
    private AdSize getAdSize(){
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        // Pixel width divided by density gives dp: 720 px at density 2.0 is 360.
        int adWidth = (int)(displayMetrics.widthPixels / displayMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    public void bilgileriAl(){//GOOGLE KAPATILN REKLAM ICIN
        // Mode 0 is MODE_PRIVATE; the flag defaults to false, which means the banner is shown.
        SharedPreferences sharedPreferences =getSharedPreferences("MyData",0);
        no_ads_mode=sharedPreferences.getBoolean("no_ads_mode",false);
    }
}
