/*
 * Binds saved kick-count sessions to list rows, one entry per session. It reads five parallel
 * arrays: date text, start time text, duration text, kick count and kicks per minute.
 */
package com.ixvolix.pregnancy;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class TekmeAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;

    /**
     * All arrays are indexed by the same position and must have at least as many entries as tarih.
     */
    String[] tarih, saat, sure;
    int[] tekme;
    long[] ort;

    int menu_sira;

    public TekmeAdapter(Context c, String[] ta, String[] sa, String[] su, int[] te, long[] or) {
        this.context = c;
        this.tarih = ta;
        this.saat = sa;
        this.sure = su;
        this.tekme = te;
        this.ort = or;
    }

    @Override
    public int getCount() {
        return tarih.length;
    }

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
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.tekme_row, parent, false);

        TextView tv_tarih, tv_saat, tv_sure, tv_tekme, tv_ort;

        tv_tarih = row.findViewById(R.id.tv_tarih);
        tv_saat = row.findViewById(R.id.tv_saat);
        tv_sure = row.findViewById(R.id.tv_sure);
        tv_tekme = row.findViewById(R.id.tv_tekme);
        tv_ort = row.findViewById(R.id.tv_ort);

        tv_tarih.setText(tarih[position]);
        tv_saat.setText(saat[position]);
        tv_sure.setText(sure[position]);
        // The count is converted to text, because setText with an int would be read as a string
        // resource id.
        tv_tekme.setText(String.valueOf(tekme[position]));
        // The rate is shown as a whole number followed by the localized unit text, e.g. "4" and
        // then the kicks_min string.
        tv_ort.setText(ort[position]+" "+context.getString(R.string.kicks_min));

        return row;
    }

    //KAYIT BILGILERINI OKUMA FONKSIYONU
    public void bilgileriAl(){
        SharedPreferences sp = context.getSharedPreferences("MyData", Context.MODE_PRIVATE);
        // Reads the stored menu position from the shared "MyData" preferences; it is 0 when the
        // value was never written.
        menu_sira = sp.getInt("menu_sira", 0);
    }

}
