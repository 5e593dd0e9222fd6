/*
 * Shows the menu screen. It reads the saved menu index, the saved date and the ad flag from the
 * "MyData" preferences, loads an adaptive banner unless the ad flag is set, and fills a ListView
 * through MenuAdapter. The eighth label carries the saved date in the default locale's short date
 * format. bilgileriAl has to run first, because both the banner decision and the date label depend
 * on the fields it fills. The close button goes back to the screen that matches the saved index.
 */
package com.ixvolix.pregnancy;

import android.content.Intent;
import android.content.SharedPreferences;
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

public class MenuListe extends AppCompatActivity {
    ListView lst_liste;
    Button btn_menu_kapat;
    LinearLayout banner;
    /**
     * Filled by bilgileriAl; adet_month is zero-based, as Calendar expects.
     */
    int menu_sira,adet_year,adet_month,adet_day;

    String tarih;
    String adet;
    AdView adView;
    boolean no_ads_mode;

    /**
     * Icons in the same order as menu_items below; MenuAdapter pairs them by index, so both arrays
     * must keep their ten entries in step.
     */
    int[] ikonlar={R.drawable.home,R.drawable.week_to_week,
            R.drawable.messages,R.drawable.notes,R.drawable.kilo,R.drawable.list,R.drawable.kick2,R.drawable.edit_info
            ,R.drawable.other_apps,R.drawable.no_ads_icon};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_liste);


        //Seçili menüyü ve adet tarihimiz alalım.
        bilgileriAl();

        //Reklam aktif durumda olacak mı ve olacaksa banner açtıralım
        if (!no_ads_mode){
            // banner is looked up only when ads are shown, and load_banner relies on it being set.
            banner=findViewById(R.id.banner);
            load_banner();
        }


        //Adet tarihimizi de ilettirerek menü iteminde gösterelim
        Calendar takvim = Calendar.getInstance();
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT,Locale.getDefault());
        // The saved date goes through Calendar so that DateFormat can format it; the SHORT date
        // style leaves out the time of day.
        takvim.set(adet_year,adet_month,adet_day);
        tarih= dateFormat.format(takvim.getTime());






        // Label for index 7: the resource text followed by the formatted date in parentheses.
        adet=getString(R.string.change_menstrual)+" ("+tarih+")";

        // This order fixes the positions MenuAdapter switches on: 0 is the first label, 7 the date
        // label and 9 the last.
        String[] menu_items={getString(R.string.my_pregnancy_week),
                             getString(R.string.week_to_week_pregnancy),
                             getString(R.string.messages_from_my_baby),
                             getString(R.string.notes_to_my_baby),
                             getString(R.string.my_weight_tracking),
                             getString(R.string.my_shopping_list),
                             getString(R.string.kick_count),
                             adet,
                             getString(R.string.other_applications),
                             getString(R.string.remove_ads)};



        lst_liste=findViewById(R.id.lst_liste);
        btn_menu_kapat=findViewById(R.id.btn_menu_kapat);


        // The activity itself is passed as the context, which the adapter casts to Activity in
        // order to finish it.
        MenuAdapter adapter = new MenuAdapter(MenuListe.this,menu_items,ikonlar);
        lst_liste.setAdapter(adapter);

        // Closing without a choice reopens the screen for the saved index; an index with no branch
        // leaves this screen open.
        btn_menu_kapat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //İşlem yapmadan menüyü kapatırsak
                //Aynı sıraya sahip secenege gidelim
                if (menu_sira==0) {

                    Intent go = new Intent(getApplicationContext(), GebelikHaftam.class);
                    startActivity(go);
                    finish();

                }
                else if (menu_sira==1){

                    Intent go = new Intent(getApplicationContext(), HaftaHaftaGebelik.class);
                    startActivity(go);
                    finish();
                }
                else if (menu_sira==2){
                    Intent go = new Intent(getApplicationContext(),BebegimdenMesajlar.class);
                    startActivity(go);
                    finish();
                }
                else if (menu_sira==3){
                    Intent go = new Intent(getApplicationContext(),BebegimeNotlar.class);
                    startActivity(go);
                    finish();
                }
                else if (menu_sira==4){
                    Intent go = new Intent(getApplicationContext(),KiloTakibi.class);
                    startActivity(go);
                    finish();
                }
                else if (menu_sira==5){
                    Intent go = new Intent(getApplicationContext(),IhtiyacListesi.class);
                    startActivity(go);
                    finish();
                }
                else if (menu_sira==6){
                    Intent go = new Intent(getApplicationContext(),TekmeSayar.class);
                    startActivity(go);
                    finish();
                }
                else if (menu_sira==7){
                    Intent go = new Intent(getApplicationContext(),TekmeSayar.class);
                    startActivity(go);
                    finish();
                }
                else if (menu_sira==8){
                    Intent go = new Intent(getApplicationContext(),GebelikHaftam.class);
                    startActivity(go);
                    finish();
                }
            }
        });

    }

    public void bilgileriAl(){

        // Mode 0 is MODE_PRIVATE; the date fields fall back to their current values, which are 0
        // on a new activity.
        SharedPreferences bilgiler = getSharedPreferences("MyData", 0);
        menu_sira=bilgiler.getInt("menu_sira",0);
        adet_year=bilgiler.getInt("adet_year",adet_year);
        adet_month=bilgiler.getInt("adet_month",adet_month);
        adet_day=bilgiler.getInt("adet_day",adet_day);
        // With no saved flag, ads stay on.
        no_ads_mode=bilgiler.getBoolean("no_ads_mode",false);
    }

    //Reklam ile ilgili fonksiyonları oluşturalım
    private void load_banner() {

        // Create a banner ad. The ad size and ad unit ID must be set before calling loadAd.
        adView = new AdView(this);

        // The unit id and the size are both set before loadAd, as the AdView requires.
        adView.setAdUnitId(getString(R.string.reklam_kimligi));

        // The view is attached to the banner container before its size is set.
        banner.addView(adView);


        // Create an ad request.
        AdRequest  adRequest = new AdRequest.Builder().build();


        // Get the adaptive ad size.
        AdSize adSize = getAdSize();

        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);



    }
    /**
     * Converts the screen width from pixels to density-independent pixels for the anchored
     * adaptive size, e.g. 1080 px at density 2.75 gives 392 dp after truncation.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The cast truncates, so the ad width never exceeds the screen width.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


}
