/*
 * Shows one message per week: it reads the stored week count and ad setting from the "MyData"
 * preferences, fills a spinner with one entry per week up to that count, and shows the string
 * resource for the chosen week next to a randomly picked baby image. Each new selection changes
 * the text and picks another image. A banner ad is created and sized to the screen width only when
 * no_ads_mode is off. The menu button saves this screen's menu position before opening MenuListe,
 * while back opens GebelikHaftam, and both finish this activity.
 */
package com.ixvolix.pregnancy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class BebegimdenMesajlar extends AppCompatActivity {

    /**
     * Value saved under "menu_sira" when the menu button is pressed, marking this screen's place
     * in the menu.
     */
    int menu_sira = 2;
    Button btn_menu;
    boolean no_ads_mode;
    TextView tv_mesaj;
    Spinner sp_hafta;
    /**
     * Index n holds the string resource for week n+1, so a spinner position can be used directly
     * as an index.
     */
    int[] mesaj;//40 haftalık mesajları tutmak için rakamlar dizisi
    String[] haftalar;
    /**
     * Number of weeks listed in the spinner, loaded by bilgileriAl; it sets both the array size
     * and the initial selection.
     */
    int hafta;
    ImageView imageView;
    LinearLayout banner;
    AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bebegimden_mesajlar);

        // Must run before anything reads hafta or no_ads_mode, because both are only filled from
        // preferences here.
        bilgileriAl();

        if (!no_ads_mode) {
            banner = findViewById(R.id.banner);
            load_banner();
        }

        mesaj = new int[40];
        imageView = findViewById(R.id.imageView);

        // nextInt(7) returns 0 to 6, so adding 1 gives 1 to 7, and exactly one of the seven
        // branches always runs.
        int i = new Random().nextInt(7) + 1;
        if (i == 1) {
            imageView.setImageResource(R.drawable.bebek1);
        } else if (i == 2) {
            imageView.setImageResource(R.drawable.bebek2);
        } else if (i == 3) {
            imageView.setImageResource(R.drawable.bebek3);
        } else if (i == 4) {
            imageView.setImageResource(R.drawable.bebek4);
        } else if (i == 5) {
            imageView.setImageResource(R.drawable.bebek5);
        } else if (i == 6) {
            imageView.setImageResource(R.drawable.bebek6);
        } else if (i == 7) {
            imageView.setImageResource(R.drawable.bebek7);
        }



        mesaj[0] = R.string.mesaj1;
        mesaj[1] = R.string.mesaj2;
        mesaj[2] = R.string.mesaj3;
        mesaj[3] = R.string.mesaj4;
        mesaj[4] = R.string.mesaj5;
        mesaj[5] = R.string.mesaj6;
        mesaj[6] = R.string.mesaj7;
        mesaj[7] = R.string.mesaj8;
        mesaj[8] = R.string.mesaj9;
        mesaj[9] = R.string.mesaj10;
        mesaj[10] = R.string.mesaj11;
        mesaj[11] = R.string.mesaj12;
        mesaj[12] = R.string.mesaj13;
        mesaj[13] = R.string.mesaj14;
        mesaj[14] = R.string.mesaj15;
        mesaj[15] = R.string.mesaj16;
        mesaj[16] = R.string.mesaj17;
        mesaj[17] = R.string.mesaj18;
        mesaj[18] = R.string.mesaj19;
        mesaj[19] = R.string.mesaj20;
        mesaj[20] = R.string.mesaj21;
        mesaj[21] = R.string.mesaj22;
        mesaj[22] = R.string.mesaj23;
        mesaj[23] = R.string.mesaj24;
        mesaj[24] = R.string.mesaj25;
        mesaj[25] = R.string.mesaj26;
        mesaj[26] = R.string.mesaj27;
        mesaj[27] = R.string.mesaj28;
        mesaj[28] = R.string.mesaj29;
        mesaj[29] = R.string.mesaj30;
        mesaj[30] = R.string.mesaj31;
        mesaj[31] = R.string.mesaj32;
        mesaj[32] = R.string.mesaj33;
        mesaj[33] = R.string.mesaj34;
        mesaj[34] = R.string.mesaj35;
        mesaj[35] = R.string.mesaj36;
        mesaj[36] = R.string.mesaj37;
        mesaj[37] = R.string.mesaj38;
        mesaj[38] = R.string.mesaj39;
        mesaj[39] = R.string.mesaj40;

        // Builds labels such as "week 1", "week 2", "week 3" when hafta is 3, using the localized
        // week word plus a one-based number.
        haftalar = new String[hafta];
        for(int a=0; a<hafta; a++)
            haftalar[a] = getString(R.string.week) + " " + (a+1);


        btn_menu = findViewById(R.id.btn_menu);
        tv_mesaj = findViewById(R.id.tv_mesaj);
        sp_hafta = findViewById(R.id.sp_hafta);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, haftalar);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        sp_hafta.setAdapter(adapter);
        // Preselects the last entry, the stored week, for example index 2 when hafta is 3.
        sp_hafta.setSelection(hafta-1);

        sp_hafta.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                ((TextView)parent.getChildAt(0)).setTextSize(16);
                ((TextView)parent.getChildAt(0)).setTextColor(Color.parseColor("#00695C"));
                ((TextView)parent.getChildAt(0)).setGravity(Gravity.CENTER);
                // Position p shows mesaj[p], the message for week p+1, so only positions below 40
                // have a message.
                tv_mesaj.setText(mesaj[position]);

                // Same 1 to 7 draw as in onCreate, so the image changes with each selected week.
                int i = new Random().nextInt(7)+1;
                if (i == 1){
                    imageView.setImageResource(R.drawable.bebek1);
                }else if(i == 2){
                    imageView.setImageResource(R.drawable.bebek2);
                }else if(i == 3){
                    imageView.setImageResource(R.drawable.bebek3);
                }else if(i == 4){
                    imageView.setImageResource(R.drawable.bebek4);
                }else if(i == 5){
                    imageView.setImageResource(R.drawable.bebek5);
                }else if(i == 6){
                    imageView.setImageResource(R.drawable.bebek6);
                }else if(i == 7){
                    imageView.setImageResource(R.drawable.bebek7);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves before starting the next activity so MenuListe can read the updated
                // menu_sira.
                bilgileriYaz();
                Intent anaekran = new Intent(getApplicationContext(), MenuListe.class);
                startActivity(anaekran);
                // Finishing removes this screen from the back stack, so back from the menu does
                // not return here.
                finish();
            }
        });

    }


    public void bilgileriYaz() {
        SharedPreferences sharedPreferences = getSharedPreferences("MyData", MODE_PRIVATE);//uygulamaya özel
        SharedPreferences.Editor kayitlar = sharedPreferences.edit();

        // Only this key is written; other keys in "MyData" keep their values.
        kayitlar.putInt("menu_sira", menu_sira);

        kayitlar.apply();
    }

    public void bilgileriAl() {
        SharedPreferences sharedPreferences = getSharedPreferences("MyData", MODE_PRIVATE);

        // The current field value, 0 before anything is loaded, is the default when no "hafta" has
        // been saved.
        hafta = sharedPreferences.getInt("hafta", hafta);
        no_ads_mode = sharedPreferences.getBoolean("no_ads_mode", false);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action with an explicit jump to GebelikHaftam, then finishes
        // this screen.
        Intent anaekran = new Intent(getApplicationContext(), GebelikHaftam.class);
        startActivity(anaekran);
        finish();
    }


    private void load_banner() {
        // The ad view is built in code and placed inside the banner container from the layout.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.reklam_kimligi));
        banner.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();//build metodu otomatik AdRequest nesnesi döndürüyor.
        AdSize reklamBoyutu = getAdSize();//genişliğini istediğimiz reklam nesnesini getAdSize metodundan alıyoruz
        // The unit id and size are both set before loadAd, since the ad view needs them before it
        // can load.
        adView.setAdSize(reklamBoyutu);//reklam boyutunu belirtiyoruz
        adView.loadAd(adRequest);//request nesnesi adview'e set ediliyor
    }


    private AdSize getAdSize() {//reklam boyutunu ayarlayan metod
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts the pixel width to density-independent pixels, for example 1080 px at density
        // 2.625 gives 411 dp, which is the width the adaptive banner size expects.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

}
