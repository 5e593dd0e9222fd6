/*
 * Shows the list of needed products stored in the database, lets the user add an item through a
 * full-screen dialog, and deletes every item whose status is Completed. get_ihtiyac reads all rows
 * into three parallel arrays (id, text, status) and hands them to IhtiyacAdapter. After an insert
 * or a clear, the screen refreshes by starting a new copy of this activity and finishing the
 * current one, so onCreate reloads the list. bilgileriAl must run before the banner check so
 * no_ads_mode is known. The menu button stores menu_sira before leaving; Back goes to
 * GebelikHaftam.
 */
package com.ixvolix.pregnancy;

import android.app.Dialog;
import android.content.DialogInterface;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class IhtiyacListesi extends AppCompatActivity {//GOOGLE REKLAM KODLARI ICIN

    /**
     * Opened in onCreate before get_ihtiyac, which reads through it; the add and clear handlers
     * use it as well.
     */
    DatabaseHelper myDb;
    /**
     * Loaded from the MyData preferences by bilgileriAl; false, the default when the key is
     * absent, means the banner is built.
     */
    boolean no_ads_mode;

    AdView adView;//GOOGLE KAPATILN REKLAM ICIN GOOGLE NUN KOD
    LinearLayout banner;

    /**
     * Parallel arrays: index k of id, ihtiyac and durum describes the same row, in cursor order,
     * and get_ihtiyac rebuilds all three together.
     */
    int[] id;
    String[] ihtiyac, durum;
    String durum_ihtiyac;
    int id_ihtiyac;
    /**
     * Reused by get_ihtiyac, first as the total row count and then as the fill index.
     */
    int sira=0;

    Button btn_menu, btn_product_ekle, btn_iptal, btn_ekle, btn_bitenleri_sil;
    EditText et_ihtiyac;
    ListView lst_products;
    Dialog dialog_product;
    String temp_ihtiyac, temp_durum;

    /**
     * Value saved under menu_sira when leaving for MenuListe; the weight screen saves 4 instead.
     */
    int menu_sira=5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ihtiyac_listesi);

        // Must come before the no_ads_mode check below, or the field would still hold its default
        // false when it is tested.
        bilgileriAl();//GOOGLE KAPATILN REKLAM ICIN KODLARI

        if (no_ads_mode==false){//GOOGLE KAPATILN REKLAM ICIN KODLARI
            banner = findViewById(R.id.banner);
            load_banner();
        }

        btn_menu = findViewById(R.id.btn_menu);
        btn_product_ekle = findViewById(R.id.btn_product_ekle);
        lst_products = findViewById(R.id.lst_products);
        btn_bitenleri_sil = findViewById(R.id.btn_bitenleri_sil);

        myDb = new DatabaseHelper(this);

        //MENU BUTONU TIKLAMA KODLARI//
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
        //IHTIYAC LISTESINI YUKLE//
        get_ihtiyac();
        btn_product_ekle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog is built on every tap, so the field and button references below
                // point at the views of the dialog now showing.
                dialog_product = new Dialog(IhtiyacListesi.this);
                // Window features must be requested before setContentView, so this call has to
                // come first.
                dialog_product.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_product.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialog_product.setContentView(R.layout.dialog_product);
                // Not cancelable: Back or a touch outside won't close it; only Cancel or a
                // successful add does.
                dialog_product.setCancelable(false);
                dialog_product.show();

                et_ihtiyac=dialog_product.findViewById(R.id.et_ihtiyac);
                btn_iptal=dialog_product.findViewById(R.id.btn_iptal);
                btn_ekle=dialog_product.findViewById(R.id.btn_ekle);

                btn_iptal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_product.dismiss();
                    }
                });

                btn_ekle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty input only shows a toast and keeps the dialog open; text made only
                        // of spaces counts as non-empty and is saved.
                        if (et_ihtiyac.length()==0){
                            //Bos mesaji yazdir
                            Toast.makeText(IhtiyacListesi.this, getString(R.string.forgot_product), Toast.LENGTH_SHORT).show();
                        }else
                        {
                            temp_ihtiyac=et_ihtiyac.getText().toString();
                            // New items always start as Pending; clear_product removes only rows
                            // whose status is Completed.
                            temp_durum="Pending";
                            // On a false result nothing happens and the dialog stays open. On
                            // success the activity restarts itself so onCreate reloads the list
                            // with the new row.
                            if (myDb.insert_ihtiyac(temp_ihtiyac, temp_durum)){
                                dialog_product.dismiss();
                                Intent intent = new Intent(getApplicationContext(), IhtiyacListesi.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                });
            }
        });
        //BITENLERI LISTEDEN SIL//
        btn_bitenleri_sil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Yeni bir dialog box olsutur
                final AlertDialog.Builder bitenleri_sil = new AlertDialog.Builder(IhtiyacListesi.this);

                bitenleri_sil.setTitle(getString(R.string.clear_completed));
                bitenleri_sil.setMessage(getString(R.string.clear_completed_desc));

                bitenleri_sil.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                // Deletion runs only from this positive button; the negative button's empty
                // handler just lets the dialog close.
                bitenleri_sil.setPositiveButton(getString(R.string.clear), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clear_product();
                    }
                });
                bitenleri_sil.show();
            }
        });

    } //ONCREATE KAPAMA

    //MENUYE DONMEK ICIN ASAGIDAKI KODLAR//
    public void bilgileriYaz (){
        // Writes this screen's menu_sira (5) to MyData; apply saves in the background, so the
        // value is queued before MenuListe starts.
        SharedPreferences sharedPreferences = getSharedPreferences("MyData",MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("menu_sira",menu_sira);
        editor.apply();
    }

    /**
     * Reads the table twice: the first pass only counts rows so the arrays can be sized exactly,
     * and the second copies column 0 (id), 1 (item text) and 2 (status) into them. With three
     * rows, sira ends at 3 after each pass and the arrays hold indices 0 to 2. With no rows the
     * arrays are empty and the list shows nothing.
     */
    public void get_ihtiyac(){
        sira=0;
        Cursor ihtiyac_val = myDb.get_ihtiyac();
        while (ihtiyac_val.moveToNext()){
            sira++;
        }
        ihtiyac_val.close();
        id = new int[sira];
        ihtiyac = new String[sira];
        durum = new String[sira];

        for (int i=0;i<sira;i++){
            id[i]=0;
            ihtiyac[i]="";
            durum[i]="";
        }

        // Reset so it serves as the write index; sira-1 is the slot for the current row.
        sira=0;
        ihtiyac_val = myDb.get_ihtiyac();
        while (ihtiyac_val.moveToNext()){
            sira++;
            id[sira-1]=ihtiyac_val.getInt(0);
            ihtiyac[sira-1]=ihtiyac_val.getString(1);
            durum[sira-1]=ihtiyac_val.getString(2);
        }
        ihtiyac_val.close();

        //ListViewe baglamak
        IhtiyacAdapter ihtiyacAdapter =new IhtiyacAdapter(this, id, ihtiyac, durum);
        // Setting a new adapter replaces whatever the list showed before.
        lst_products.setAdapter(ihtiyacAdapter);
    }
    /**
     * Walks every row and deletes by id, passed as a string, each row whose status equals
     * Completed exactly (case-sensitive); every other row is kept. Afterwards the activity
     * restarts so the list is rebuilt from the database.
     */
    public void clear_product() {
        Cursor ihtiyaclar_cek = myDb.get_ihtiyac();
        while (ihtiyaclar_cek.moveToNext()) {
            id_ihtiyac = ihtiyaclar_cek.getInt(0);
            durum_ihtiyac = ihtiyaclar_cek.getString(2);
            if (durum_ihtiyac.equals("Completed")) {
                myDb.delete_ihtiyac(String.valueOf(id_ihtiyac));
            }
        }
        ihtiyaclar_cek.close();
        Intent intent = new Intent(getApplicationContext(), IhtiyacListesi.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        //GEBELIK HAFTAM SAYFASINA DONMEK ICIN
        Intent intent = new Intent(getApplicationContext(), GebelikHaftam.class);
        startActivity(intent);
        // finish removes this activity, so it is not left on the back stack under GebelikHaftam.
        finish();
    }

    //GOOGLE REKLAM ICIN KODLAR
    private void load_banner() {
        // Created in code and added to the banner layout; the unit id and size are set before
        // loadAd, which the ad library requires.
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
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        // Converts the pixel width to density-independent units: 1080 px at density 2.75 gives
        // 392.7, which the cast truncates to 392.
        int adWidth = (int)(displayMetrics.widthPixels / displayMetrics.density);
        // Asks for an anchored adaptive banner whose height suits that width in the current
        // orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    public void bilgileriAl(){//GOOGLE KAPATILN REKLAM ICIN
        // Mode 0 is MODE_PRIVATE, and this is the same MyData file that bilgileriYaz writes.
        SharedPreferences sharedPreferences =getSharedPreferences("MyData",0);
        no_ads_mode=sharedPreferences.getBoolean("no_ads_mode",false);
    }
}
