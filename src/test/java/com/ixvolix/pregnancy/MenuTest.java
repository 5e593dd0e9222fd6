/*
 * Tests open MenuListe either directly or from each screen's menu button, and check its ten rows:
 * each row's icon, the intent a tap starts, and the mark on the row of the screen the menu came
 * from. SCREENS gives the expected target of each row by position. It holds null at position 8,
 * the row that opens a store page instead of a screen.
 */
package com.ixvolix.pregnancy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;

import java.text.DateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: the menu. */
public class MenuTest extends AppTest {

    static final Class<?>[] SCREENS = {GebelikHaftam.class, HaftaHaftaGebelik.class, BebegimdenMesajlar.class,
            BebegimeNotlar.class, KiloTakibi.class, IhtiyacListesi.class, TekmeSayar.class, Giris.class, null, NoAdsScreen.class};

    @Test
    public void eachRowOpensItsScreenAndTheStoreRowOpensTheStorePage() {
        Calendar period = periodDaysAgo(45);
        MenuListe menu = open(MenuListe.class);
        assertEquals(10, menu.lst_liste.getCount());
        String row7 = rowText(row(menu.lst_liste, 7), R.id.tv_menu_item);
        // Row 7's text adds the stored period date, in short style and in brackets, after the
        // change-period text.
        assertEquals(text(R.string.change_menstrual) + " (" + DateFormat.getDateInstance(DateFormat.SHORT).format(period.getTime()) + ")", row7);
        for (int position = 0; position < 10; position++) {
            // Each row gets a fresh menu, because tapping a row that opens a screen finishes the
            // menu.
            menu = open(MenuListe.class);
            View row = row(menu.lst_liste, position);
            assertNotNull(((ImageView) row.findViewById(R.id.imageView)).getDrawable());
            click(row);
            Intent next = started();
            // Row 8 starts a view intent whose address begins with the store's apps path, instead
            // of one of the app's screens.
            if (position == 8) {
                assertEquals(Intent.ACTION_VIEW, next.getAction());
                assertTrue(next.getDataString().startsWith("https://play.google.com/store/apps/"));
            } else {
                assertEquals(SCREENS[position], shadowOf(next).getIntentClass());
                assertTrue(menu.isFinishing());
            }
        }
    }

    @Test
    public void theCurrentRowIsMarkedAndCloseReturnsToItsScreen() {
        periodDaysAgo(45);
        // Positions 0 to 6 are the screens with a menu button; the week screen is reached through
        // home() and the others through the menu.
        for (int current = 0; current < 7; current++) {
            Activity screen = current == 0 ? home() : fromMenu(current);
            click(screen.findViewById(R.id.btn_menu));
            MenuListe menu = follow();
            for (int position = 0; position < 10; position++) {
                View row = row(menu.lst_liste, position);
                ImageView mark = row.findViewById(R.id.iv_already);
                // Only the row of the screen the menu came from shows the mark drawable and the
                // tinted background; every other row has no mark.
                if (position == current) {
                    assertEquals(R.drawable.secili, shadowOf(mark.getDrawable()).getCreatedFromResId());
                    assertEquals(0xFFFDF3F8, ((ColorDrawable) row.getBackground()).getColor());
                } else {
                    assertNull(mark.getDrawable());
                }
            }
            // The close button starts the screen the menu was opened from again.
            click(menu.btn_menu_kapat);
            assertEquals(SCREENS[current], shadowOf(started()).getIntentClass());
        }
    }
}
