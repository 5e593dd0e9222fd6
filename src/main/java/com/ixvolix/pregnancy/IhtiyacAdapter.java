/*
 * Adapter for a shopping or needs list backed by three parallel arrays of ids, product names and
 * statuses, all indexed by list position. Each row shows a product with a check button and a
 * delete button whose look depends on whether its status is "Pending" or "Completed". Tapping the
 * check flips the status in the array, writes it through DatabaseHelper and redraws the list.
 * Deleting asks for confirmation, removes the row by id, then restarts IhtiyacListesi and finishes
 * the hosting activity, so the context must be an Activity.
 */
package com.ixvolix.pregnancy;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

/**
 * Row views are kept in fields reassigned on every getView call rather than per row.
 */
public class IhtiyacAdapter extends BaseAdapter {

    TextView tv_product;
    Button btn_check;
    ImageView btn_delete;
    LayoutInflater inflater;
    Context context;

    DatabaseHelper databaseHelper;
    boolean isProductUpdated;
    /**
     * Positions toggled an odd number of times: the first toggle adds a position, the next removes
     * it.
     */
    ArrayList<Integer> itemPos = new ArrayList<>();

    /**
     * id, product and status must share one length, since getCount uses id while getView indexes
     * all three.
     */
    int id[];
    String product[];
    String status[];

    public IhtiyacAdapter(Context context, int id[], String product[], String status[]) {
        this.context = context;
        this.id = id;
        this.product = product;
        this.status = status;
    }

    @Override
    public int getCount() {
        // Row count comes from the id array alone.
        return id.length;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on each call and convertView is not reused; a new DatabaseHelper
        // is also made per row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        databaseHelper = new DatabaseHelper(context);
        convertView = inflater.inflate(R.layout.ihtiyac_row, parent, false);

        tv_product = convertView.findViewById(R.id.tv_product);
        btn_check = convertView.findViewById(R.id.btn_check);
        btn_delete = convertView.findViewById(R.id.btn_delete);

        // Only the two exact strings are styled: Pending shows the empty box, the delete button
        // and plain text; Completed shows the check icon, hides delete and strikes the text
        // through. Any other status leaves the row's default look.
        if(status[position].equals("Pending")){
            btn_check.setBackgroundResource(R.drawable.bosluk);
            btn_delete.setVisibility(View.VISIBLE);
            tv_product.setText(product[position]);
            tv_product.setPaintFlags(tv_product.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }else if(status[position].equals("Completed")){
            btn_check.setBackgroundResource(R.drawable.good_icon);
            btn_delete.setVisibility(View.INVISIBLE);
            tv_product.setText(product[position]);
            tv_product.setPaintFlags(tv_product.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        btn_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status in the array is changed before the database write, and the row is only
                // restyled when update_ihtiyac returns true.
                if(status[position].equals("Pending")) {
                    status[position] = "Completed";
                    isProductUpdated = databaseHelper.update_ihtiyac(id[position], product[position], status[position]);
                    if(isProductUpdated){
                        if(!itemPos.contains(position)) {
                            btn_check.setBackgroundResource(R.drawable.good_icon);
                            btn_delete.setVisibility(View.INVISIBLE);
                            tv_product.setPaintFlags(tv_product.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            itemPos.add(position);
                            // notifyDataSetChanged makes the list call getView again, which
                            // restyles rows from the status array.
                            notifyDataSetChanged();
                        }else{
                            btn_check.setBackgroundResource(R.drawable.bosluk);
                            btn_delete.setVisibility(View.VISIBLE);
                            tv_product.setPaintFlags(tv_product.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                            notifyDataSetChanged();
                            // indexOf gives the list index, so remove(int) drops that entry, not
                            // the element equal to position.
                            int val = itemPos.indexOf(position);
                            itemPos.remove(val);
                        }
                    }
                }else if(status[position].equals("Completed")){
                    status[position] = "Pending";
                    isProductUpdated = databaseHelper.update_ihtiyac(id[position], product[position], status[position]);
                    if(isProductUpdated){
                        if(!itemPos.contains(position)) {
                            btn_check.setBackgroundResource(R.drawable.bosluk);
                            btn_delete.setVisibility(View.VISIBLE);
                            tv_product.setPaintFlags(tv_product.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                            itemPos.add(position);
                            notifyDataSetChanged();
                        }else{
                            btn_check.setBackgroundResource(R.drawable.good_icon);
                            btn_delete.setVisibility(View.INVISIBLE);
                            tv_product.setPaintFlags(tv_product.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            notifyDataSetChanged();
                            int val = itemPos.indexOf(position);
                            itemPos.remove(val);
                        }
                    }
                }
            }
        });

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getString(R.string.delete_product));
                builder.setMessage(context.getString(R.string.product_will_be_deleted));
                builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                // Only the positive button acts; the negative button's empty handler just lets the
                // dialog close.
                builder.setPositiveButton(context.getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete call takes the id as a string.
                        String id_local = String.valueOf(id[position]);
                        databaseHelper.delete_ihtiyac(id_local);
                        // The list screen is restarted and the hosting activity finished so the
                        // deleted row disappears, since the arrays themselves are not changed.
                        Intent intent = new Intent(context.getApplicationContext(), IhtiyacListesi.class);
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    }
                });
                builder.show();
            }
        });

        return convertView;
    }

}
