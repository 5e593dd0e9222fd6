/*
 * Shows how far a pregnancy has progressed, counted from the last menstrual date that bilgileriAl
 * loads from the "MyData" preferences. onCreate turns that date and today's date into a day count
 * and splits it into weeks and days. It subtracts the count from 280 to get the days remaining and
 * adds those to today for the due date. It then picks a week image and text, and a zodiac sign for
 * the due date, and writes the week back to the same preferences. Unless no_ads_mode is set, a
 * banner and an interstitial load; the messages and notes buttons show the interstitial first and
 * let its dismiss callback finish the navigation stored in ad_direction.
 */
package com.ixvolix.pregnancy;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

public class GebelikHaftam extends AppCompatActivity {

    LinearLayout banner;
    /**
     * Holds a loaded interstitial. It is null before a load succeeds, after a load failure and
     * after the ad is dismissed, and the buttons treat null as "skip the ad and navigate at once".
     * It stays null in no-ads mode because loadAd is never called.
     */
    private InterstitialAd interstitialAd;
    /**
     * Names the screen to open after the interstitial closes, either "mesajlar" or "notlar". The
     * matching button sets it just before showing the ad, so it is set whenever the dismiss
     * callback reads it.
     */
    String ad_direction;
    AdView adView;
    /**
     * Read from preferences by bilgileriAl; when true, neither ad is loaded and the banner field
     * is never assigned.
     */
    boolean no_ads_mode;

    int current_day, current_month, current_year;
    /**
     * Last menstrual date as loaded from preferences, with a 0-based month as Calendar uses;
     * days_current and days_adet are day-of-year values.
     */
    int adet_day, adet_month, adet_year, days_current, days_adet;
    int gun,hafta,kalan_gun,dogum_gun, dogum_ay, dogum_yil;
    /**
     * days is the pregnancy age in days; the temp_ fields only hold intermediate values of the
     * cross-year count.
     */
    int days, temp_adet, temp_all, temp_days;
    /**
     * Written to preferences by bilgileriYaz; nothing in this class changes it from 0.
     */
    int menu_sira = 0;
    TextView tv_hafta, tv_dt, tv_kg, tv_bebek_gelisim, tv_burc;
    ImageView iv_bebek;
    Button btn_mesajlar, btn_menu, btn_notlar;
    Calendar calendar_current, calendar_adet, calendar_dogum;
    String dogum_tarihi, burc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gebelik_haftam);

        // Must run before the ad check and the date math, since it sets no_ads_mode and the adet_
        // fields they read.
        bilgileriAl();

        if(!no_ads_mode) {
            banner = findViewById(R.id.banner);
            load_banner();
            loadAd();
        }



        // Asks only on API 33 and above, where posting notifications needs a runtime permission,
        // and only when shouldShowRequestPermissionRationale returns false for the name passed.
        if (Build.VERSION.SDK_INT > 32 && !shouldShowRequestPermissionRationale("112")) {
            getNotificationPermission();
        }

        tv_hafta = findViewById(R.id.tv_hafta);
        tv_dt = findViewById(R.id.tv_dt);
        tv_kg = findViewById(R.id.tv_kg);
        iv_bebek = findViewById(R.id.iv_bebek);
        tv_bebek_gelisim = findViewById(R.id.tv_bebek_gelisim);
        tv_burc = findViewById(R.id.tv_burc);
        btn_mesajlar = findViewById(R.id.btn_mesajlar);
        btn_menu = findViewById(R.id.btn_menu);
        btn_notlar = findViewById(R.id.btn_notlar);

        // günün tarihini alma
        calendar_current = Calendar.getInstance();
        current_year = calendar_current.get(Calendar.YEAR);
        current_month = calendar_current.get(Calendar.MONTH);
        current_day = calendar_current.get(Calendar.DAY_OF_MONTH);
        days_current = calendar_current.get(Calendar.DAY_OF_YEAR);

        // bebeğin döllenme anının alınması
        calendar_adet = Calendar.getInstance();
        // Only the date matters here; the time of day left over from getInstance does not change
        // DAY_OF_YEAR.
        calendar_adet.set(adet_year, adet_month, adet_day);

        // Within one year the age is the difference of day-of-year values. For example, 1 March
        // (day 60 in a non-leap year) to 10 April (day 100) gives 40 days.
        if (current_year == adet_year) {

            days_adet = calendar_adet.get(Calendar.DAY_OF_YEAR);
            days = days_current - days_adet;
        } else {

            // Across a year boundary the count is the days left in the menstrual year plus today's
            // day of year. For example, from 1 December of a non-leap year (day 335 of 365) to 10
            // January gives 30 + 10 = 40 days.
            temp_adet = calendar_adet.get(Calendar.DAY_OF_YEAR);
            // temp_adet must be read before this line, which overwrites the calendar's date;
            // reading 31 December then gives 365 or 366, so leap years are counted.
            calendar_adet.set(adet_year, Calendar.DECEMBER, 31);
            temp_all = calendar_adet.get(Calendar.DAY_OF_YEAR);
            temp_days = temp_all - temp_adet;
            days = temp_days + days_current;
        }

        // Integer division gives completed weeks. For example, 40 days is week 5 with gun = 5 days
        // over, and 280 - 40 = 240 days remain in kalan_gun.
        hafta = days / 7;
        // Stores the week just computed, so this call has to come after hafta is set.
        bilgileriYaz();
        gun = days - hafta * 7;
        // 280 days is taken as the full term; once days passes 280 the value turns negative and
        // the due date below falls before today.
        kalan_gun = 280 - days;

        calendar_dogum = Calendar.getInstance();
        // Starts from today's date, keeping the current time of day, and adds kalan_gun; Calendar
        // rolls over month and year ends.
        calendar_dogum.set(current_year,current_month,current_day);
        calendar_dogum.add(Calendar.DAY_OF_MONTH, kalan_gun);


        // gun 0 shows only weeks, gun 1 uses the singular day string, and any other value uses the
        // plural.
        if (gun == 0) {
            tv_hafta.setText(hafta + " " + getString(R.string.weeks));
        } else if (gun == 1) {
            tv_hafta.setText(hafta + " " + getString(R.string.weeks) + " " + gun + " " + getString(R.string.day));
        } else {
            tv_hafta.setText(hafta + " " + getString(R.string.weeks) + " " + gun + " " + getString(R.string.days));
        }

        // Long date style in the device locale.
        DateFormat format_tarih = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
        tv_dt.setText(format_tarih.format(calendar_dogum.getTime()));

        tv_kg.setText(String.valueOf(kalan_gun));

        // Weeks 0 to 3 share the first picture and text, and each week from 4 to 40 has its own
        // resources. A week outside 0 to 40 leaves the view as the layout set it.
        if (hafta == 0 || hafta == 1 || hafta == 2 || hafta == 3) {
            iv_bebek.setBackgroundResource(R.drawable.hafta1);
            tv_bebek_gelisim.setText(R.string.hafta1);
        }
        else if (hafta == 4) {
            iv_bebek.setBackgroundResource(R.drawable.hafta4);
            tv_bebek_gelisim.setText(R.string.hafta4);
        }
        else if (hafta == 5) {
            iv_bebek.setBackgroundResource(R.drawable.hafta5);
            tv_bebek_gelisim.setText(R.string.hafta5);
        }
        else if (hafta == 6) {
            iv_bebek.setBackgroundResource(R.drawable.hafta6);
            tv_bebek_gelisim.setText(R.string.hafta6);
        }
        else if (hafta == 7) {
            iv_bebek.setBackgroundResource(R.drawable.hafta7);
            tv_bebek_gelisim.setText(R.string.hafta7);
        }
        else if (hafta == 8) {
            iv_bebek.setBackgroundResource(R.drawable.hafta8);
            tv_bebek_gelisim.setText(R.string.hafta8);
        }
        else if (hafta == 9) {
            iv_bebek.setBackgroundResource(R.drawable.hafta9);
            tv_bebek_gelisim.setText(R.string.hafta9);
        }
        else if (hafta == 10) {
            iv_bebek.setBackgroundResource(R.drawable.hafta10);
            tv_bebek_gelisim.setText(R.string.hafta10);
        }
        else if (hafta == 11) {
            iv_bebek.setBackgroundResource(R.drawable.hafta11);
            tv_bebek_gelisim.setText(R.string.hafta11);
        }
        else if (hafta == 12) {
            iv_bebek.setBackgroundResource(R.drawable.hafta12);
            tv_bebek_gelisim.setText(R.string.hafta12);
        }
        else if (hafta == 13) {
            iv_bebek.setBackgroundResource(R.drawable.hafta13);
            tv_bebek_gelisim.setText(R.string.hafta13);
        }
        else if (hafta == 14) {
            iv_bebek.setBackgroundResource(R.drawable.hafta14);
            tv_bebek_gelisim.setText(R.string.hafta14);
        }
        else if (hafta == 15) {
            iv_bebek.setBackgroundResource(R.drawable.hafta15);
            tv_bebek_gelisim.setText(R.string.hafta15);
        }
        else if (hafta == 16) {
            iv_bebek.setBackgroundResource(R.drawable.hafta16);
            tv_bebek_gelisim.setText(R.string.hafta16);
        }
        else if (hafta == 17) {
            iv_bebek.setBackgroundResource(R.drawable.hafta17);
            tv_bebek_gelisim.setText(R.string.hafta17);
        }
        else if (hafta == 18) {
            iv_bebek.setBackgroundResource(R.drawable.hafta18);
            tv_bebek_gelisim.setText(R.string.hafta18);
        }
        else if (hafta == 19) {
            iv_bebek.setBackgroundResource(R.drawable.hafta19);
            tv_bebek_gelisim.setText(R.string.hafta19);
        }
        else if (hafta == 20) {
            iv_bebek.setBackgroundResource(R.drawable.hafta20);
            tv_bebek_gelisim.setText(R.string.hafta20);
        }
        else if (hafta == 21) {
            iv_bebek.setBackgroundResource(R.drawable.hafta21);
            tv_bebek_gelisim.setText(R.string.hafta21);
        }
        else if (hafta == 22) {
            iv_bebek.setBackgroundResource(R.drawable.hafta22);
            tv_bebek_gelisim.setText(R.string.hafta22);
        }
        else if (hafta == 23) {
            iv_bebek.setBackgroundResource(R.drawable.hafta23);
            tv_bebek_gelisim.setText(R.string.hafta23);
        }
        else if (hafta == 24) {
            iv_bebek.setBackgroundResource(R.drawable.hafta24);
            tv_bebek_gelisim.setText(R.string.hafta24);
        }
        else if (hafta == 25) {
            iv_bebek.setBackgroundResource(R.drawable.hafta25);
            tv_bebek_gelisim.setText(R.string.hafta25);
        }
        else if (hafta == 26) {
            iv_bebek.setBackgroundResource(R.drawable.hafta26);
            tv_bebek_gelisim.setText(R.string.hafta26);
        }
        else if (hafta == 27) {
            iv_bebek.setBackgroundResource(R.drawable.hafta27);
            tv_bebek_gelisim.setText(R.string.hafta27);
        }
        else if (hafta == 28) {
            iv_bebek.setBackgroundResource(R.drawable.hafta28);
            tv_bebek_gelisim.setText(R.string.hafta28);
        }
        else if (hafta == 29) {
            iv_bebek.setBackgroundResource(R.drawable.hafta29);
            tv_bebek_gelisim.setText(R.string.hafta29);
        }
        else if (hafta == 30) {
            iv_bebek.setBackgroundResource(R.drawable.hafta30);
            tv_bebek_gelisim.setText(R.string.hafta30);
        }
        else if (hafta == 31) {
            iv_bebek.setBackgroundResource(R.drawable.hafta31);
            tv_bebek_gelisim.setText(R.string.hafta31);
        }
        else if (hafta == 32) {
            iv_bebek.setBackgroundResource(R.drawable.hafta32);
            tv_bebek_gelisim.setText(R.string.hafta32);
        }
        else if (hafta == 33) {
            iv_bebek.setBackgroundResource(R.drawable.hafta33);
            tv_bebek_gelisim.setText(R.string.hafta33);
        }
        else if (hafta == 34) {
            iv_bebek.setBackgroundResource(R.drawable.hafta34);
            tv_bebek_gelisim.setText(R.string.hafta34);
        }
        else if (hafta == 35) {
            iv_bebek.setBackgroundResource(R.drawable.hafta35);
            tv_bebek_gelisim.setText(R.string.hafta35);
        }
        else if (hafta == 36) {
            iv_bebek.setBackgroundResource(R.drawable.hafta36);
            tv_bebek_gelisim.setText(R.string.hafta36);
        }
        else if (hafta == 37) {
            iv_bebek.setBackgroundResource(R.drawable.hafta37);
            tv_bebek_gelisim.setText(R.string.hafta37);
        }
        else if (hafta == 38) {
            iv_bebek.setBackgroundResource(R.drawable.hafta38);
            tv_bebek_gelisim.setText(R.string.hafta38);
        }
        else if (hafta == 39) {
            iv_bebek.setBackgroundResource(R.drawable.hafta39);
            tv_bebek_gelisim.setText(R.string.hafta39);
        }
        else if (hafta == 40) {
            iv_bebek.setBackgroundResource(R.drawable.hafta40);
            tv_bebek_gelisim.setText(R.string.hafta40);
        }

        // The sign uses the due date's 0-based month and day, and each month has a cutoff day from
        // which the next sign applies. For example, a due date of 25 March is month 2, and 25 >=
        // 21 gives Aries.
        dogum_ay = calendar_dogum.get(Calendar.MONTH);
        dogum_gun = calendar_dogum.get(Calendar.DAY_OF_MONTH);

        // Every month from 0 to 11 has a branch, so burc is always set before tv_burc uses it.
        if (dogum_ay == 0) {
            if (dogum_gun >= 22) {
                burc = getString(R.string.aquarius);
            } else {
                burc = getString(R.string.capricorn);
            }
        } else if (dogum_ay == 1) {
            if (dogum_gun >= 20) {
                burc = getString(R.string.pisces);
            } else {
                burc = getString(R.string.aquarius);
            }
        } else if (dogum_ay == 2) {
            if (dogum_gun >= 21) {
                burc = getString(R.string.aries);
            } else {
                burc = getString(R.string.pisces);
            }
        } else if (dogum_ay == 3) {
            if (dogum_gun >= 21) {
                burc = getString(R.string.taurus);
            } else {
                burc = getString(R.string.aries);
            }
        } else if (dogum_ay == 4) {
            if (dogum_gun >= 22) {
                burc = getString(R.string.gemini);
            } else {
                burc = getString(R.string.taurus);
            }
        } else if (dogum_ay == 5) {
            if (dogum_gun >= 23) {
                burc = getString(R.string.cancer);
            } else {
                burc = getString(R.string.gemini);
            }
        } else if (dogum_ay == 6) {
            if (dogum_gun >= 23) {
                burc = getString(R.string.leo);
            } else {
                burc = getString(R.string.cancer);
            }
        } else if (dogum_ay == 7) {
            if (dogum_gun >= 23) {
                burc = getString(R.string.virgo);
            } else {
                burc = getString(R.string.leo);
            }
        } else if (dogum_ay == 8) {
            if (dogum_gun >= 23) {
                burc = getString(R.string.libra);
            } else {
                burc = getString(R.string.virgo);
            }
        } else if (dogum_ay == 9) {
            if (dogum_gun >= 23) {
                burc = getString(R.string.scorpio);
            } else {
                burc = getString(R.string.libra);
            }
        } else if (dogum_ay == 10) {
            if (dogum_gun >= 22) {
                burc = getString(R.string.sagittarius);
            } else {
                burc = getString(R.string.scorpio);
            }
        } else if (dogum_ay == 11) {
            if (dogum_gun >= 22) {
                burc = getString(R.string.capricorn);
            } else {
                burc = getString(R.string.sagittarius);
            }
        }

        tv_burc.setText(burc);

        // With a loaded ad, navigation waits for the ad's dismiss callback; without one, the tap
        // goes straight to the messages screen and closes this one.
        btn_mesajlar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ad_direction = "mesajlar";

                if (interstitialAd != null) {
                    interstitialAd.show(GebelikHaftam.this);
                } else {
                    Intent intent = new Intent(getApplicationContext(), BebegimdenMesajlar.class);
                    startActivity(intent);
                    finish();
                }

            }
        });

        // Same flow as the messages button, with "notlar" leading to BebegimeNotlar.
        btn_notlar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ad_direction = "notlar";

                if (interstitialAd != null) {
                    interstitialAd.show(GebelikHaftam.this);
                } else {
                    Intent intent = new Intent(getApplicationContext(), BebegimeNotlar.class);
                    startActivity(intent);
                    finish();
                }

            }
        });


        // The menu path shows no ad; it saves the week and menu_sira first, then finishes this
        // activity.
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
     * Each read uses the current field value as its default, so a missing key leaves an int at 0
     * in a fresh activity. no_ads_mode defaults to false, which means ads are shown.
     */
    public void bilgileriAl() {

        SharedPreferences pref = getSharedPreferences("MyData" ,MODE_PRIVATE);
        adet_year = pref.getInt("adet_year" ,adet_year);
        adet_month = pref.getInt("adet_month" ,adet_month);
        adet_day = pref.getInt("adet_day" ,adet_day);
        no_ads_mode = pref.getBoolean("no_ads_mode" ,false);

    }


    /**
     * Saves menu_sira and the current week for other screens; apply writes asynchronously, so
     * callers can finish the activity right after.
     */
    public void bilgileriYaz() {

        SharedPreferences pref = getSharedPreferences("MyData" ,MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("menu_sira", menu_sira);
        editor.putInt("hafta", hafta);
        editor.apply();

    }

    private void load_banner() {

        adView = new AdView(this); // banner reklam görünümü oluşturuluyor
        adView.setAdUnitId(getString(R.string.reklam_kimligi)); // reklam kimliği kaynaklardan alınıyor
        banner.addView(adView); // reklam görünümü layout'daki banner alanına ekleniyor
        AdRequest adRequest = new AdRequest.Builder().build(); // reklam isteği hazırlanıyor

        // The size must be set on the AdView before loadAd is called.
        AdSize adSize = getAdSize(); // ekran genişliğine göre reklam boyutu
        adView.setAdSize(adSize);
        adView.loadAd(adRequest); // reklam yükleniyor
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width from pixels to dp, the unit the adaptive banner is sized in.
        // For example, 1080 px at density 2.75 gives 392 dp after truncation.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Starts an asynchronous interstitial load whose result arrives in the callback; until then
     * interstitialAd stays null and the buttons navigate without an ad.
     */
    public void loadAd() {
        AdRequest interstitialAdRequest = new AdRequest.Builder().build();

        InterstitialAd.load(GebelikHaftam.this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", interstitialAdRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // The ad is stored only on success and gets a full-screen callback that
                        // carries out the pending navigation.
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                interstitialAd = null;

                                // The ad field is cleared just above because an interstitial is
                                // shown once. ad_direction then picks the screen, and the week is
                                // saved before leaving.
                                if(ad_direction.equals("mesajlar")) {
                                    Intent intent = new Intent(getApplicationContext(), BebegimdenMesajlar.class);
                                    bilgileriYaz();
                                    startActivity(intent);
                                    finish();
                                } else if(ad_direction.equals("notlar")) {
                                    Intent intent = new Intent(getApplicationContext(), BebegimeNotlar.class);
                                    bilgileriYaz();
                                    startActivity(intent);
                                    finish();
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show: the tap still
                                // leads on, as after a dismissed ad.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load leaves the field null, so taps skip the ad; no retry
                        // follows here.
                        interstitialAd = null;
                    }
                });
    }

    /**
     * Requests POST_NOTIFICATIONS with request code 112 on API 33 and above. Any exception from
     * the request is caught and dropped, so the screen carries on.
     */
    public void getNotificationPermission() {
        try {
            if (Build.VERSION.SDK_INT > 32) {
                ActivityCompat.requestPermissions(this, new
                        String[]{Manifest.permission.POST_NOTIFICATIONS}, 112);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 112 matches the request code passed in getNotificationPermission.
        if (requestCode == 112) {
            if (grantResults.length > 0) {
                int grantResult = grantResults[0];
            }
        }
    }

}
