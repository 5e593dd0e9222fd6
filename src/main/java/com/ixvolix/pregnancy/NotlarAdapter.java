/*
 * Feeds the notes list from three parallel arrays of row ids, date texts and note texts, which
 * must be in the same order. Each row shows a date and a note with edit and delete icons. Delete
 * asks for confirmation, removes the row by id and restarts the list screen. Edit hands the note
 * and its id to NotDuzenle. Both actions cast the context to Activity and finish it, so the
 * adapter must be built with an Activity.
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

public class NotlarAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;

    int[] id;
    String[] tarih, not;

    public NotlarAdapter(Context c, int[] i, String[] ta, String[] no) {
        this.context = c;
        this.id = i;
        this.tarih = ta;
        this.not = no;
    }

    @Override
    public int getCount() {
        // The row count comes from the id array alone, so tarih and not need at least as many
        // entries.
        return id.length;
    }

    @Override
    public Object getItem(int position) {
        // Neither items nor ids are exposed; clicks are handled by the icons inside each row.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DatabaseHelper myDb = new DatabaseHelper(context);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, and convertView is never reused.
        View row = inflater.inflate(R.layout.notlar_row, parent, false);

        TextView tv_tarih, tv_not;
        ImageView iv_edit, iv_delete;

        tv_tarih = row.findViewById(R.id.tv_tarih);
        tv_not = row.findViewById(R.id.tv_not);
        iv_edit = row.findViewById(R.id.iv_edit);
        iv_delete = row.findViewById(R.id.iv_delete);

        tv_tarih.setText(tarih[position]);
        tv_not.setText(not[position]);

        //NOT SIL
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder silDialog = new AlertDialog.Builder(context);
                silDialog.setTitle(context.getString(R.string.delete_note));
                silDialog.setMessage(context.getString(R.string.note_will_be_deleted));
                silDialog.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                silDialog.setPositiveButton(context.getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The id is passed as text. After the delete, the list screen is started
                        // anew so the removed note disappears.
                        myDb.delete_not(String.valueOf(id[position]));
                        Intent intent = new Intent(context.getApplicationContext(), BebegimeNotlar.class);
                        context.startActivity(intent);
                        ((Activity)context).finish();
                    }
                });
                silDialog.show();
            }
        });

        //NOT DÜZENLE
        iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context.getApplicationContext(), NotDuzenle.class);
                // These extra names match the ones NotDuzenle reads in its onCreate.
                intent.putExtra("not", not[position]);
                intent.putExtra("id", id[position]);
                context.startActivity(intent);
                ((Activity)context).finish();
            }
        });

        return row;
    }
}
