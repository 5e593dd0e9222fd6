/*
 * Builds the rows of a menu from two parallel arrays, labels and icons, matched by position. For
 * each row it rereads the "menu_sira" index from the "MyData" preferences and highlights the row
 * at that index. A click opens the activity tied to the row's position and finishes the hosting
 * activity, except at position 8, which opens a web page and leaves the menu in place. The context
 * must be an Activity, since the click handlers cast it in order to finish it.
 */
package com.ixvolix.pregnancy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MenuAdapter extends BaseAdapter {
    int[] ikonlar;
    String[] menu_item;
    Context context;
    LayoutInflater inflater;
    /**
     * Selected row index, reread from preferences on every getView call.
     */
    int menu_sira;

    /**
     * ikonlar must be at least as long as menu_item, because getView indexes both by the same
     * position; the inflater is obtained later, in getView.
     */
    public MenuAdapter(Context context,String[] menu_item,int[] ikonlar){
        this.context=context;
        this.menu_item=menu_item;
        this.ikonlar=ikonlar;
    }


    @Override
    public int getCount() {
        // The row count comes from the labels alone.
        return menu_item.length;
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no item objects or ids; callers get null here and 0 from getItemId.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        //Seçili hangisi alalım
        bilgileriAl();


        // The passed convertView is replaced, so each call inflates a fresh row from menu_row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.menu_row, parent, false);

        TextView tv_item = convertView.findViewById(R.id.tv_menu_item);
        ImageView img = convertView.findViewById(R.id.imageView);
        ImageView img_already = convertView.findViewById(R.id.iv_already);
        LinearLayout linear_menu = convertView.findViewById(R.id.linear_menu);

        tv_item.setText(menu_item[position]);
        img.setImageResource(ikonlar[position]);

        //Eğer seçili ise
        if (menu_sira==position) {
            img_already.setImageResource(R.drawable.secili);
            linear_menu.setBackgroundColor(0XFFFDF3F8);
        }else{
            img_already.setImageResource(0);
            linear_menu.setBackgroundColor(Color.WHITE);
        }

        // The listener sits on the row layout rather than on the ListView, and it captures this
        // row's position to pick the target.
        linear_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //Seçtiğimiz menü elemanın sırasına göre açılacak ekran değişecek.
                if (position==0) {

                    // Each branch starts the next screen and then finishes the menu activity, so
                    // Back does not return to the menu.
                    Intent go = new Intent(context.getApplicationContext(), GebelikHaftam.class);
                    context.startActivity(go);
                    ((Activity)context).finish();

                }
                else if (position==1){

                    Intent go = new Intent(context.getApplicationContext(), HaftaHaftaGebelik.class);
                    context.startActivity(go);
                    ((Activity)context).finish();
                }
                else if (position==2){
                    Intent go = new Intent(context.getApplicationContext(),BebegimdenMesajlar.class);
                    context.startActivity(go);
                    ((Activity)context).finish();
                }
                else if (position==3){
                    Intent go = new Intent(context.getApplicationContext(),BebegimeNotlar.class);
                    context.startActivity(go);
                    ((Activity)context).finish();
                }
                else if (position==4){
                    Intent go = new Intent(context.getApplicationContext(),KiloTakibi.class);
                    context.startActivity(go);
                    ((Activity)context).finish();
                }
                else if (position==5){
                    Intent go = new Intent(context.getApplicationContext(),IhtiyacListesi.class);
                    context.startActivity(go);
                    ((Activity)context).finish();
                }
                else if (position==6){
                    Intent go = new Intent(context.getApplicationContext(),TekmeSayar.class);
                    context.startActivity(go);
                    ((Activity)context).finish();
                }
                else if (position==7){
                    Intent go = new Intent(context.getApplicationContext(),Giris.class);
                    context.startActivity(go);
                    ((Activity)context).finish();
                }
                else if (position==8){

                    //Uygulamalarımız
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    // Opens the link with whatever app handles the view intent; the menu activity
                    // is not finished here.
                    marketIntent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"));
                    context.startActivity(marketIntent);
                }
                else if (position==9){
                    Intent go = new Intent(context.getApplicationContext(),NoAdsScreen.class);
                    context.startActivity(go);
                    ((Activity)context).finish();
                }

            }
        });

        return convertView;
    }

    /**
     * Defaults to 0, so the first row is highlighted when no index was saved.
     */
    public void bilgileriAl() {
        //Seçili menü sırasını paylaşımlı dosyadan alalım.
        SharedPreferences bilgiler = context.getSharedPreferences("MyData", Context.MODE_PRIVATE);
        menu_sira=bilgiler.getInt("menu_sira",0);
    }
}
