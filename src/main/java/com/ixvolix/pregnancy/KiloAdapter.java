/*
 * Feeds the weight list. Each row shows a formatted date and a weight in kg, plus a delete button.
 * After confirmation, that button removes the record by id and restarts KiloTakibi to redraw the
 * list. The id, tarih and kilo arrays are parallel and indexed by row position; getCount uses only
 * id, so the other two must be at least as long.
 */
package com.ixvolix.pregnancy;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class KiloAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    int[] id, kilo;
    String [] tarih;

    public KiloAdapter(Context context, int[] id, String[] tarih, int[] kilo) {
        this.context = context;
        this.id = id;
        this.tarih = tarih;
        this.kilo = kilo;
    }

    @Override
    public int getCount() {
        return id.length;
    }

    /**
     * The rows never ask for items or ids through these, so they return null and 0.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //Bu satir sqlde listeleri sildigimiz icin bize lazim
        final DatabaseHelper myDb = new DatabaseHelper(context);

        inflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call, and convertView is not reused. Passing parent
        // with false applies its layout params without attaching the row.
        View view=inflater.inflate(R.layout.kilo_row , parent , false);

        TextView tv_tarih;
        TextView tv_kilo;
        ImageView btn_delete;

        tv_tarih = view.findViewById(R.id.tv_tarih);
        tv_kilo = view.findViewById(R.id.tv_kilo);

        btn_delete =view.findViewById(R.id.btn_delete);

        tv_tarih.setText(tarih[position]);
        // For example, a stored 65 is shown as 65 kg.
        tv_kilo.setText(String.valueOf(kilo[position])+" kg");

        // position is final, so this listener deletes the id of the row it was built for, whenever
        // it is clicked.
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Yeni bir dialog box olsutur
                final AlertDialog.Builder delete_weight = new AlertDialog.Builder(context);

                delete_weight.setTitle(context.getString(R.string.delete_weight));
                delete_weight.setMessage(context.getString(R.string.weight_will_be_deleted));

                delete_weight.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                delete_weight.setPositiveButton(context.getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //tıklanan satırdaki kaydı sil
                        myDb.delete_kilo(String.valueOf(id[position]));
                        //List activity yenile
                        Intent intent_refresh = new Intent(context.getApplicationContext(), KiloTakibi.class);
                        // context is cast to Activity to finish it after starting the fresh copy,
                        // so it must be an Activity; KiloTakibi passes itself.
                        context.startActivity(intent_refresh);
                        ((Activity)context).finish();
                    }
                });
                delete_weight.show(); //Dialog box i göster

                }
        });

        return view;
    }
}
