/*
 * Shows a pregnancy week picker: a spinner lists the weeks and, for the chosen week, an image and
 * a description text are shown. Saved preferences supply the week to preselect and whether to show
 * an adaptive banner ad. onCreate reads the preferences, builds the banner only when ads are
 * enabled, binds the views, fills the spinner and selects the stored week, which triggers the
 * listener that swaps the image and text. The menu button stores a menu index and opens MenuListe,
 * and the back key opens GebelikHaftam; both finish this screen.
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

public class HaftaHaftaGebelik extends AppCompatActivity {

    /**
     * View references bound in onCreate after setContentView; the spinner listener reads iv_bebek
     * and tv_bebek_gelisim, so they must be bound before the first selection event.
     */
    Spinner sp_hafta;
    ImageView iv_bebek;
    TextView tv_bebek_gelisim;
    Button btn_menu;

    /**
     * Week number from the "hafta" preference, 1-based, while spinner positions are 0-based.
     */
    int hafta;
    /**
     * Value written to the "menu_sira" preference when the menu button is pressed; this screen
     * never changes it.
     */
    int menu_sira = 1;
    /**
     * Loaded from the "no_ads_mode" preference, false when the key is absent; when true, banner
     * and adView stay null.
     */
    boolean no_ads_mode;

    LinearLayout banner;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hafta_hafta_gebelik);

        // Preferences must be read before the ad check below, since no_ads_mode is only set here.
        bilgileriAl();

        if(!no_ads_mode){
            banner = findViewById(R.id.banner);
            load_banner();
        }

        sp_hafta = findViewById(R.id.sp_hafta);
        tv_bebek_gelisim = findViewById(R.id.tv_bebek_gelisim);
        iv_bebek = findViewById(R.id.iv_bebek);
        btn_menu = findViewById(R.id.btn_menu);

        bilgileriAl();

        // Spinner entries come from the haftalar string array; the item layout and dropdown layout
        // are set separately.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.haftalar, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        sp_hafta.setAdapter(adapter);
        // Converts the stored 1-based week to a 0-based position, e.g. hafta 12 selects position
        // 11 and so shows week 12.
        sp_hafta.setSelection(hafta-1);

        // Spinner also delivers the initial selection to this listener, so the first image and
        // text are set here, not directly in onCreate.
        sp_hafta.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                ((TextView) adapterView.getChildAt(0)).setTextSize(16);
                ((TextView) adapterView.getChildAt(0)).setTextColor(Color.rgb(0,105,92));
                ((TextView) adapterView.getChildAt(0)).setGravity(Gravity.CENTER);

                // Positions 0, 1 and 2 all show the week-1 image and text; from position 3 on,
                // position p shows the assets numbered p+1, e.g. position 20 shows hafta21.
                // Positions above 39 match no branch and leave the previous content in place.
                if (position == 0 || position == 1 || position == 2) {
                    iv_bebek.setBackgroundResource(R.drawable.hafta1);
                    tv_bebek_gelisim.setText(R.string.hafta1);
                }else if (position == 3) {
                    iv_bebek.setBackgroundResource(R.drawable.hafta4);
                    tv_bebek_gelisim.setText(R.string.hafta4);
                }else if (position == 4) {
                    iv_bebek.setBackgroundResource(R.drawable.hafta5);
                    tv_bebek_gelisim.setText(R.string.hafta5);
                }else if (position == 5) {
                    iv_bebek.setBackgroundResource(R.drawable.hafta6);
                    tv_bebek_gelisim.setText(R.string.hafta6);
                }else if (position == 6) {
                    iv_bebek.setBackgroundResource(R.drawable.hafta7);
                    tv_bebek_gelisim.setText(R.string.hafta7);
                }else if (position == 7) {
                    iv_bebek.setBackgroundResource(R.drawable.hafta8);
                    tv_bebek_gelisim.setText(R.string.hafta8);
                }else if (position == 8) {
                    iv_bebek.setBackgroundResource(R.drawable.hafta9);
                    tv_bebek_gelisim.setText(R.string.hafta9);
                }else if (position == 9) {
                    iv_bebek.setBackgroundResource(R.drawable.hafta10);
                    tv_bebek_gelisim.setText(R.string.hafta10);
                }else if (position == 10) {
                    iv_bebek.setBackgroundResource(R.drawable.hafta11);
                    tv_bebek_gelisim.setText(R.string.hafta11);
                }else if (position == 11) {
                    iv_bebek.setBackgroundResource(R.drawable.hafta12);
                    tv_bebek_gelisim.setText(R.string.hafta12);
                }else if (position == 12) {
                    iv_bebek.setBackgroundResource(R.drawable.hafta13);
                    tv_bebek_gelisim.setText(R.string.hafta13);
                }else if (position == 13) {
                    iv_bebek.setBackgroundResource(R.drawable.hafta14);
                    tv_bebek_gelisim.setText(R.string.hafta14);
                }else if (position == 14) {
                    iv_bebek.setBackgroundResource(R.drawable.hafta15);
                    tv_bebek_gelisim.setText(R.string.hafta15);
                }else if (position == 15) {
                    iv_bebek.setBackgroundResource(R.drawable.hafta16);
                    tv_bebek_gelisim.setText(R.string.hafta16);
                }else if (position == 16) {
                    iv_bebek.setBackgroundResource(R.drawable.hafta17);
                    tv_bebek_gelisim.setText(R.string.hafta17);
                }else if (position == 17) {
                    iv_bebek.setBackgroundResource(R.drawable.hafta18);
                    tv_bebek_gelisim.setText(R.string.hafta18);
                }else if (position == 18) {
                    iv_bebek.setBackgroundResource(R.drawable.hafta19);
                    tv_bebek_gelisim.setText(R.string.hafta19);
                }else if (position == 19) {
                    iv_bebek.setBackgroundResource(R.drawable.hafta20);
                    tv_bebek_gelisim.setText(R.string.hafta20);
                }else if (position == 20) {
                    iv_bebek.setBackgroundResource(R.drawable.hafta21);
                    tv_bebek_gelisim.setText(R.string.hafta21);
                }else if (position == 21) {
                    iv_bebek.setBackgroundResource(R.drawable.hafta22);
                    tv_bebek_gelisim.setText(R.string.hafta22);
                }else if (position == 22) {
                    iv_bebek.setBackgroundResource(R.drawable.hafta23);
                    tv_bebek_gelisim.setText(R.string.hafta23);
                }else if (position == 23) {
                    iv_bebek.setBackgroundResource(R.drawable.hafta24);
                    tv_bebek_gelisim.setText(R.string.hafta24);
                }else if (position == 24) {
                    iv_bebek.setBackgroundResource(R.drawable.hafta25);
                    tv_bebek_gelisim.setText(R.string.hafta25);
                }else if (position == 25) {
                    iv_bebek.setBackgroundResource(R.drawable.hafta26);
                    tv_bebek_gelisim.setText(R.string.hafta26);
                }else if (position == 26) {
                    iv_bebek.setBackgroundResource(R.drawable.hafta27);
                    tv_bebek_gelisim.setText(R.string.hafta27);
                }else if (position == 27) {
                    iv_bebek.setBackgroundResource(R.drawable.hafta28);
                    tv_bebek_gelisim.setText(R.string.hafta28);
                }else if (position == 28) {
                    iv_bebek.setBackgroundResource(R.drawable.hafta29);
                    tv_bebek_gelisim.setText(R.string.hafta29);
                }else if (position == 29) {
                    iv_bebek.setBackgroundResource(R.drawable.hafta30);
                    tv_bebek_gelisim.setText(R.string.hafta30);
                }else if (position == 30) {
                    iv_bebek.setBackgroundResource(R.drawable.hafta31);
                    tv_bebek_gelisim.setText(R.string.hafta31);
                }else if (position == 31) {
                    iv_bebek.setBackgroundResource(R.drawable.hafta32);
                    tv_bebek_gelisim.setText(R.string.hafta32);
                }else if (position == 32) {
                    iv_bebek.setBackgroundResource(R.drawable.hafta33);
                    tv_bebek_gelisim.setText(R.string.hafta33);
                }else if (position == 33) {
                    iv_bebek.setBackgroundResource(R.drawable.hafta34);
                    tv_bebek_gelisim.setText(R.string.hafta34);
                }else if (position == 34) {
                    iv_bebek.setBackgroundResource(R.drawable.hafta35);
                    tv_bebek_gelisim.setText(R.string.hafta35);
                }else if (position == 35) {
                    iv_bebek.setBackgroundResource(R.drawable.hafta36);
                    tv_bebek_gelisim.setText(R.string.hafta36);
                }else if (position == 36) {
                    iv_bebek.setBackgroundResource(R.drawable.hafta37);
                    tv_bebek_gelisim.setText(R.string.hafta37);
                }else if (position == 37) {
                    iv_bebek.setBackgroundResource(R.drawable.hafta38);
                    tv_bebek_gelisim.setText(R.string.hafta38);
                }else if (position == 38) {
                    iv_bebek.setBackgroundResource(R.drawable.hafta39);
                    tv_bebek_gelisim.setText(R.string.hafta39);
                }else if (position == 39) {
                    iv_bebek.setBackgroundResource(R.drawable.hafta40);
                    tv_bebek_gelisim.setText(R.string.hafta40);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Menu button saves menu_sira first, then opens MenuListe and closes this screen so it is
        // not left on the back stack.
        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bilgileriYaz();

                Intent intent = new Intent(getApplicationContext(), MenuListe.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Reads both values from the private "MyData" preferences; a missing "hafta" key falls back to
     * the field's current value, which is 0 before any read.
     */
    public void bilgileriAl() {
        SharedPreferences ref = this.getSharedPreferences("MyData", MODE_PRIVATE);
        hafta = ref.getInt("hafta", hafta);
        no_ads_mode = ref.getBoolean("no_ads_mode", false);
    }

    /**
     * Writes menu_sira only; apply() saves asynchronously and does not report failure.
     */
    public void bilgileriYaz() {
        SharedPreferences ref = this.getSharedPreferences("MyData", MODE_PRIVATE);
        SharedPreferences.Editor editor = ref.edit();
        editor.putInt("menu_sira", menu_sira);
        editor.apply();
    }

    /**
     * Back navigation goes to GebelikHaftam as a new activity and finishes this one, instead of
     * returning to whatever screen started it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), GebelikHaftam.class);
        startActivity(intent);
        finish();
    }

    /**
     * Requires banner to be bound first; the AdView is created in code, given the unit id from
     * resources, added to the banner container, sized, then asked to load.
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

    /**
     * Computes the banner width in density-independent pixels from the full display width, e.g.
     * 1080 px at density 2.75 gives 392 after truncation, and asks the ads library for an anchored
     * adaptive size for the current orientation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

}
