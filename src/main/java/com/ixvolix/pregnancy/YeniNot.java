package com.ixvolix.pregnancy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.util.Calendar;

/**
 * Screen that writes a new note: NotDuzenle's screen, with its toolbar, banner, Up and Back, but
 * with no note to start from, and saving inserts a note instead of updating one.
 */
public class YeniNot extends NotDuzenle {

    boolean is_not_inserted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        btn_kaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(et_not.length()==0){
                    Toast.makeText(YeniNot.this, getString(R.string.forgot_to_write), Toast.LENGTH_SHORT).show();
                }else
                {
                    //TARİH SAAT BİLGİLERİNİ AL
                    Calendar calendar = Calendar.getInstance();
                    current_year=calendar.get(Calendar.YEAR);
                    // Calendar.MONTH counts from 0, so the stored month runs 1 to 12.
                    current_month=calendar.get(Calendar.MONTH)+1;
                    current_day=calendar.get(Calendar.DATE);
                    current_hour=calendar.get(Calendar.HOUR_OF_DAY);
                    current_minute=calendar.get(Calendar.MINUTE);

                    not = et_not.getText().toString();

                    is_not_inserted = myDb.insert_not(current_day, current_month, current_year, current_hour, current_minute, not);

                    if(is_not_inserted){
                        Toast.makeText(YeniNot.this, getString(R.string.your_note_saved), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getApplicationContext(), BebegimeNotlar.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }
}
