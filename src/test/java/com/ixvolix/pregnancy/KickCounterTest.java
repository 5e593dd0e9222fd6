/*
 * Tests the kick counter screen in two ways: a timed count through its buttons with a moved system
 * clock, and rows inserted straight into the database to check how duration, time of day and rate
 * are written.
 */
package com.ixvolix.pregnancy;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 11: the kick counter. */
public class KickCounterTest extends AppTest {

    @Test
    public void aTimedCountIsSavedAndListedWithItsRate() {
        periodDaysAgo(45);
        TekmeSayar screen = fromMenu(6);
        // The kick button stays disabled until the timing button starts a count.
        assertFalse(screen.btn_tekme.isEnabled());
        click(screen.btn_sure);
        assertEquals(text(R.string.end_count), screen.btn_sure.getText().toString());
        assertTrue(screen.btn_tekme.isEnabled());
        for (int kick = 0; kick < 12; kick++) {
            click(screen.btn_tekme);
        }
        assertEquals("12", screen.tv_tekme.getText().toString());
        // Moves the clock 150.4 seconds, which the row must show as "2 min 30 sec"; the extra 0.4
        // second is dropped.
        ShadowSystemClock.advanceBy(Duration.ofMillis(150_400));
        click(screen.btn_sure);
        assertFalse(screen.btn_tekme.isEnabled());

        // Ending the count starts the screen again, so the list and the reset count of 0 are read
        // from the new instance.
        screen = follow();
        assertEquals(1, screen.lst_tekme_sonuc.getCount());
        View row = row(screen.lst_tekme_sonuc, 0);
        assertEquals("2 min 30 sec", rowText(row, R.id.tv_sure));
        assertEquals("12", rowText(row, R.id.tv_tekme));
        // 12 kicks in 150 s: 4.8 a minute, shown as a whole number.
        assertEquals("4 " + text(R.string.kicks_min), rowText(row, R.id.tv_ort));
        assertEquals("0", screen.tv_tekme.getText().toString());
    }

    @Test
    public void aCountOfNoLengthHasNoRateAndTimesArePadded() {
        // These two rows go straight into the table. The first has no length, so its duration
        // reads "0 min 0 sec" and its rate must show as 0.
        new DatabaseHelper(app()).insert_tekme(5, 3, 2026, 9, 5, 0, 0, 3);
        new DatabaseHelper(app()).insert_tekme(5, 3, 2026, 14, 30, 0, 59, 1);
        TekmeSayar screen = open(TekmeSayar.class);
        View row = row(screen.lst_tekme_sonuc, 0);
        // A one-digit hour and minute are padded to two digits each, so 9 and 5 become "09:05".
        assertEquals("09:05", rowText(row, R.id.tv_saat));
        assertEquals("0 min 0 sec", rowText(row, R.id.tv_sure));
        assertEquals("0 " + text(R.string.kicks_min), rowText(row, R.id.tv_ort));
        row = row(screen.lst_tekme_sonuc, 1);
        assertEquals("14:30", rowText(row, R.id.tv_saat));
        assertEquals("1 " + text(R.string.kicks_min), rowText(row, R.id.tv_ort));
    }
}
