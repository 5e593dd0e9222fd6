package com.ixvolix.pregnancy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Sells the one-time product "no_ads_mode" and stores the result under the same key in MyData,
 * where other screens read it to hide banners.
 */
public class NoAdsScreen extends AppCompatActivity implements PurchasesUpdatedListener {
    LinearLayout banner;
    AdView adView;
    Button btn_remove_ads;
    private BillingClient mBillingClient;
    boolean no_ads_mode;
    //Acknowledge işlemi
    AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_ads_screen);


        //Actionbar ekleyelim
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.remove_ads));
        setSupportActionBar(toolbar);
        // The action bar may be absent, so the Up arrow is enabled only when it exists.
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


        //Verilen reklam için reklamın açık olup olmayacağı
        bilgileriAl();

        //Reklam aktif durumda olacak mı ve olacaksa banner açtıralım
        if (!no_ads_mode){
            banner=(LinearLayout) findViewById(R.id.banner);
            load_banner();
        }


        //Satın almayı başlatalım
        mBillingClient = BillingClient.newBuilder(NoAdsScreen.this)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        //Acknowledge sonucunu dinleyelim
        acknowledgePurchaseResponseListener = billingResult -> Toast.makeText(NoAdsScreen.this,"Ok",Toast.LENGTH_SHORT).show();




        btn_remove_ads = (Button) findViewById(R.id.btn_remove_ads);

        btn_remove_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //Reklamları kaldıralım
                buy_product("no_ads_mode");
            }
        });

    }

    public void bilgileriYaz(){
        //Reklamlar kaldırıladı bilgisini paylaşımlı dosyaya yazalım
        SharedPreferences bilgiler = getSharedPreferences("MyData", 0);
        SharedPreferences.Editor duzenle = bilgiler.edit();

        // Whatever is in the field is written. This class only ever sets it to true.
        duzenle.putBoolean("no_ads_mode",no_ads_mode);
        duzenle.apply();


    }
    public void bilgileriAl(){

        //Reklam kaldıralacaksa
        SharedPreferences bilgiler = getSharedPreferences("MyData", 0);
        no_ads_mode=bilgiler.getBoolean("no_ads_mode",false);


    }

    /**
     * Back goes to the home screen because the menu that opened this screen has already finished.
     */
    @Override
    public void onBackPressed() {

        //Ana ekrana dönelim
        Intent go = new Intent(getApplicationContext(),GebelikHaftam.class);
        startActivity(go);
        finish();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId()==android.R.id.home){

            //Ana ekrana dönelim
            Intent go = new Intent(getApplicationContext(),GebelikHaftam.class);
            startActivity(go);
            finish();

        }

        // The super result is returned even after the Up arrow has been handled.
        return super.onOptionsItemSelected(item);
    }


    //Reklam ile ilgili fonksiyonları oluşturalım
    private void load_banner() {

        // Create a banner ad. The ad size and ad unit ID must be set before calling loadAd.
        adView = new AdView(this);

        adView.setAdUnitId(getString(R.string.reklam_kimligi));

        banner.addView(adView);


        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();


        // Get the adaptive ad size.
        AdSize adSize = getAdSize();

        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);



    }
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }



    //Satın alım işlemi

    private void buy_product(String productID) {


        //Satın almayı bağlayalım(başlatalım)
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                //Eğer bağlantı yapıldıysa başlatalım
                if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK && !productID.equals("")){

                    //Product ile ilgili işlemleri yapalım
                    List<String> skuList =new ArrayList<>();
                    skuList.add(productID);
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    // INAPP means a one-time product, not a subscription.
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

                    //skuDetailsList içerisindeki ürün bilgilerini alalım
                    mBillingClient.querySkuDetailsAsync(params.build(), (billingResult1, skuDetailsList) -> {


                        //Eğer bağlantı başarılı ise ve skuDetailsList boş değil ise
                        if (billingResult1.getResponseCode()== BillingClient.BillingResponseCode.OK && skuDetailsList!=null){

                            // Only one id is requested, so at most one purchase screen opens.
                            for (SkuDetails skuDetails : skuDetailsList) {
                                String price = skuDetails.getPrice();

                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetails)
                                        .build();

                                //Satın alma ekranını açalım.
                                mBillingClient.launchBillingFlow(NoAdsScreen.this, flowParams);


                            }
                        }
                    });


                }
            }

            // Nothing is retried. The next button press calls startConnection again.
            @Override
            public void onBillingServiceDisconnected() {


            }
        });

    }

    //OnPurchaseUpdated işlemleri
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {


        //Eğer satın almış ise
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {

            // Every OK purchase in the list sets the same flag, since this screen sells only one
            // product.
            for (Purchase purchase : list) {

                //Ödeme tamamlanmadıysa (beklemede ise) reklamları kaldırmayalım
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    // A pending purchase is reported again through this listener when it
                    // completes, and ads are removed then.
                    continue;
                }

                //Reklamları kaldıralım

                    no_ads_mode = true;


                //Bilgileri yazalım
                bilgileriYaz();

                // Google Play refunds purchases that are not acknowledged within three days, so
                // each new purchase is acknowledged once.
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
                }

            }



        //eğer daha önceden satın almış ise
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

                // Restores ad-free mode when the product is already owned, such as after
                // reinstalling, without acknowledging it again.
                no_ads_mode=true;
                bilgileriYaz();

        }
    }
}
