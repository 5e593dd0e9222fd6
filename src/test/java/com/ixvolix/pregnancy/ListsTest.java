/*
 * Tests walk the weight screen and the shopping list from the menu: they type into each add
 * dialog, press its buttons, confirm deletes, and read stored state straight from DatabaseHelper.
 * Each save or delete starts the screen again, so the tests follow the started intent before
 * reading the list. The sort test inserts rows directly and compares the order of the screen's
 * loaded array.
 */
package com.ixvolix.pregnancy;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import java.text.DateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9 and 10: weight tracking and the shopping list. */
public class ListsTest extends AppTest {

    /** Types into the add dialog and taps its add button. */
    static void add(String text, int field) {
        // Takes the latest dialog, so this must be called after an add button has opened one.
        Dialog dialog = dialog();
        ((EditText) dialog.findViewById(field)).setText(text);
        click(dialog.findViewById(R.id.btn_ekle));
    }

    @Test
    public void aWeightIsAddedListedAndDeletedAfterAConfirm() {
        periodDaysAgo(45);
        KiloTakibi screen = fromMenu(4);
        click(screen.btn_kilo_ekle);
        // An empty weight only raises a toast and leaves the same dialog open, and the next add
        // types into it again.
        add("", R.id.et_kilo);
        assertToast(R.string.forgot_to_enter_weight);
        add("72", R.id.et_kilo);
        // Saving a weight starts the screen again, so the list is read from the new instance.
        screen = follow();
        assertEquals(1, screen.lst_kilolar.getCount());
        View row = row(screen.lst_kilolar, 0);
        assertEquals("72 kg", rowText(row, R.id.tv_kilo));
        // The row shows today's date in the full style, which means a new weight is stored with
        // today's date.
        assertEquals(DateFormat.getDateInstance(DateFormat.FULL).format(Calendar.getInstance().getTime()), rowText(row, R.id.tv_tarih));

        // Deleting needs the confirm dialog's positive button; after that the screen restarts with
        // an empty list.
        click(row.findViewById(R.id.btn_delete));
        confirm();
        assertEquals(0, ((KiloTakibi) follow()).lst_kilolar.getCount());
    }

    @Test
    public void weightsSortByYearMonthDayThenId() {
        DatabaseHelper db = new DatabaseHelper(app());
        db.insert_kilo(31, 12, 2025, 60);
        db.insert_kilo(2, 1, 2026, 61);
        db.insert_kilo(1, 2, 2026, 62);
        db.insert_kilo(2, 1, 2026, 63);
        db.insert_kilo(1, 1, 2026, 64);
        // Newest first: 1 February 2026, then the two rows for 2 January with the later insert
        // (63) before the earlier one (61), then 1 January, then 31 December 2025.
        assertArrayEquals(new int[]{62, 63, 61, 64, 60}, open(KiloTakibi.class).kilo);
    }

    @Test
    public void shoppingItemsAreAddedTickedDeletedAndCompletedOnesCleared() {
        periodDaysAgo(45);
        IhtiyacListesi screen = fromMenu(5);
        click(screen.btn_product_ekle);
        add("", R.id.et_ihtiyac);
        assertToast(R.string.forgot_product);
        // Each add starts the screen again, so the add button is pressed on the new instance to
        // get a fresh dialog. The last press leaves an open dialog that is not used.
        for (String item : new String[]{"milk", "bread", "soap"}) {
            add(item, R.id.et_ihtiyac);
            screen = follow();
            click(screen.btn_product_ekle);
        }
        assertEquals(3, screen.lst_products.getCount());

        View row = row(screen.lst_products, 0);
        assertEquals("milk", rowText(row, R.id.tv_product));
        // Ticking marks the first item "Completed" without starting the screen again. The row is
        // rebuilt from the adapter to see the strike-through, the tick icon and the hidden delete
        // button.
        click(row.findViewById(R.id.btn_check));
        assertArrayEquals(new String[]{"Completed", "Pending", "Pending"}, stored());
        row = row(screen.lst_products, 0);
        assertTrue((((TextView) row.findViewById(R.id.tv_product)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(R.drawable.good_icon, shadowOf(row.findViewById(R.id.btn_check).getBackground()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.btn_delete).getVisibility());
        // Ticking again sets the item back to "Pending" and clears the strike-through and the
        // icon.
        click(row.findViewById(R.id.btn_check));
        assertArrayEquals(new String[]{"Pending", "Pending", "Pending"}, stored());
        row = row(screen.lst_products, 0);
        assertEquals(0, ((TextView) row.findViewById(R.id.tv_product)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertEquals(R.drawable.bosluk, shadowOf(row.findViewById(R.id.btn_check).getBackground()).getCreatedFromResId());

        // Deletes row 2, "soap", after the confirm dialog, which leaves two pending items.
        click(row(screen.lst_products, 2).findViewById(R.id.btn_delete));
        confirm();
        screen = follow();
        assertArrayEquals(new String[]{"Pending", "Pending"}, stored());

        // Ticks "bread" and then clears the completed items after a confirm, which leaves only
        // "milk".
        click(row(screen.lst_products, 1).findViewById(R.id.btn_check));
        click(screen.btn_bitenleri_sil);
        confirm();
        screen = follow();
        assertEquals(1, screen.lst_products.getCount());
        assertEquals("milk", rowText(row(screen.lst_products, 0), R.id.tv_product));
    }

    /** The states of the stored shopping items, in row order. */
    static String[] stored() {
        // Reads each stored item's state from cursor column 2, in the cursor's order.
        Cursor rows = new DatabaseHelper(app()).get_ihtiyac();
        String[] states = new String[rows.getCount()];
        for (int i = 0; rows.moveToNext(); i++) {
            states[i] = rows.getString(2);
        }
        return states;
    }
}
