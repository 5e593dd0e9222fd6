/*
 * Robolectric tests for two week-indexed screens: each test sets a stored pregnancy state, opens
 * the screen, then checks the spinner's contents and selection and the text and picture shown
 * after a pick, comparing against resources through assertShows.
 */
package com.ixvolix.pregnancy;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 and 5: week by week, and the messages from the baby. */
public class WeekByWeekTest extends AppTest {

    /**
     * Checks the picture by the resource id its background drawable was created from, read through
     * the Robolectric shadow.
     */
    static void assertShows(HaftaHaftaGebelik screen, int text, int picture) {
        assertEquals(text(text), screen.tv_bebek_gelisim.getText().toString());
        assertEquals(picture, shadowOf(screen.iv_bebek.getBackground()).getCreatedFromResId());
    }

    @Test
    public void weekByWeekStartsAtTheStoredWeekAndShowsThePickedOne() {
        // 86 days is 12 full weeks plus 2 days, so week 12 is expected at zero-based position 11.
        periodDaysAgo(12 * 7 + 2);
        HaftaHaftaGebelik screen = fromMenu(1);
        assertEquals(40, screen.sp_hafta.getCount());
        assertEquals(11, screen.sp_hafta.getSelectedItemPosition());
        assertShows(screen, R.string.hafta12, R.drawable.hafta12);
        select(screen.sp_hafta, 3);
        assertShows(screen, R.string.hafta4, R.drawable.hafta4);
        click(screen.btn_menu);
        assertEquals(1, prefs().getInt("menu_sira", -1));
    }

    @Test
    public void weeksOneToThreeShareAPictureAndTheLastIsWeekForty() {
        prefs().edit().putInt("hafta", 1).commit();
        HaftaHaftaGebelik screen = open(HaftaHaftaGebelik.class);
        // Position 2 is the third week, yet weeks one to three all expect the first week's
        // resources.
        select(screen.sp_hafta, 2);
        assertShows(screen, R.string.hafta1, R.drawable.hafta1);
        select(screen.sp_hafta, 39);
        assertShows(screen, R.string.hafta40, R.drawable.hafta40);
    }

    @Test
    public void messagesListTheWeeksUpToTheStoredOneAndShowThePickedMessage() {
        // Exactly 35 days gives week 5, so the list holds five entries and the last, at position
        // 4, is selected.
        periodDaysAgo(5 * 7);
        BebegimdenMesajlar screen = fromMenu(2);
        assertEquals(5, screen.sp_hafta.getCount());
        assertEquals("Week 5", screen.sp_hafta.getItemAtPosition(4));
        assertEquals(4, screen.sp_hafta.getSelectedItemPosition());
        assertEquals(text(R.string.mesaj5), screen.tv_mesaj.getText().toString());
        select(screen.sp_hafta, 0);
        assertEquals(text(R.string.mesaj1), screen.tv_mesaj.getText().toString());
    }
}
