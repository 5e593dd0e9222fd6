/*
 * Tests drive the week screen through the AppTest helpers: each test stores a period date in the
 * preferences, opens MainActivity and follows it to GebelikHaftam. It then checks that screen's
 * texts, the "hafta" preference, the picture and the screens its buttons start. Expected due dates
 * and day counts come from the same Calendar arithmetic in the test (280 days after the period
 * date), so the checks follow today's date rather than fixed values. The sign test covers both
 * sides of every month's sign boundary.
 */
package com.ixvolix.pregnancy;

import android.Manifest;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3, the week screen, with job 15's banner and interstitial, and the rules of the week count. */
public class GebelikHaftamTest extends AppTest {

    /**
     * Formats the period date plus 280 days in the default locale's long date style, which is the
     * text the screen is expected to show.
     */
    static String dueDate(Calendar period) {
        Calendar due = (Calendar) period.clone();
        due.add(Calendar.DATE, 280);
        return DateFormat.getDateInstance(DateFormat.LONG).format(due.getTime());
    }

    /**
     * Checks all three results of the week count: the week stored under "hafta", the development
     * text, and the resource the picture's background came from. The default of -1 makes a missing
     * preference fail.
     */
    static void assertWeek(GebelikHaftam week, int hafta, int text, int picture) {
        assertEquals(hafta, prefs().getInt("hafta", -1));
        assertEquals(text(text), week.tv_bebek_gelisim.getText().toString());
        assertEquals(picture, shadowOf(week.iv_bebek.getBackground()).getCreatedFromResId());
    }

    @Test
    public void showsTheWeekDueDateDaysLeftPictureTextAndSign() {
        // 45 days is 6 whole weeks with 3 days over, so the screen shows "6 weeks 3 days", and 280
        // - 45 = 235 days are left.
        Calendar period = periodDaysAgo(45);
        GebelikHaftam week = home();
        assertEquals("6 weeks 3 days", week.tv_hafta.getText().toString());
        assertEquals(dueDate(period), week.tv_dt.getText().toString());
        assertEquals("235", week.tv_kg.getText().toString());
        assertWeek(week, 6, R.string.hafta6, R.drawable.hafta6);
        assertTrue(week.tv_burc.getText().length() > 0);
        // Opening the week screen must ask for the notification permission, and that must be the
        // only permission in its last request.
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(week).getLastRequestedPermission().requestedPermissions);
        assertTrue(((LinearLayout) week.findViewById(R.id.banner)).getChildAt(0) instanceof AdView);

        // Each button is checked only by the intent it starts; the started screen is never built.
        click(week.btn_mesajlar);
        assertEquals(BebegimdenMesajlar.class, shadowOf(started()).getIntentClass());
        // The notes button goes through the interstitial: the blank ad is dismissed at once.
        click(home().btn_notlar);
        assertEquals(BebegimeNotlar.class, shadowOf(started()).getIntentClass());
        // The menu button must also store 0 under "menu_sira", which is the week screen's position
        // in MenuTest's list of rows.
        click(home().btn_menu);
        assertEquals(MenuListe.class, shadowOf(started()).getIntentClass());
        assertEquals(0, prefs().getInt("menu_sira", -1));
    }

    @Test
    public void noAdsModeSkipsTheBannerAndTheInterstitial() {
        periodDaysAgo(45);
        // "no_ads_mode" is set before the screen opens, so the banner layout stays empty and the
        // notes button starts the notes list without going through the interstitial.
        prefs().edit().putBoolean("no_ads_mode", true).commit();
        GebelikHaftam week = home();
        assertEquals(0, ((LinearLayout) week.findViewById(R.id.banner)).getChildCount());
        click(week.btn_notlar);
        assertEquals(BebegimeNotlar.class, shadowOf(started()).getIntentClass());
    }

    @Test
    public void wholeWeeksAndOneDayAreWrittenAsSuchAndWeeksZeroToThreeShareTheFirstText() {
        // 21 days is exactly 3 weeks, so no day part is written, and week 3 gets the first week's
        // text and picture.
        periodDaysAgo(21);
        GebelikHaftam week = home();
        assertEquals("3 weeks", week.tv_hafta.getText().toString());
        assertWeek(week, 3, R.string.hafta1, R.drawable.hafta1);
        // 281 days is one day past the 280-day term: the screen shows "40 weeks 1 day", and the
        // days-left count goes below zero to -1.
        periodDaysAgo(281);
        week = home();
        assertEquals("40 weeks 1 day", week.tv_hafta.getText().toString());
        assertEquals("-1", week.tv_kg.getText().toString());
        assertWeek(week, 40, R.string.hafta40, R.drawable.hafta40);
    }

    @Test
    public void aPeriodDateInThePreviousYearCountsTheDaysLeftInThatYear() {
        // A period date of 20 December of last year makes the day count cross the new year.
        Calendar today = Calendar.getInstance();
        Calendar period = Calendar.getInstance();
        period.set(today.get(Calendar.YEAR) - 1, Calendar.DECEMBER, 20);
        prefs().edit().putBoolean("giris", true).putInt("adet_year", period.get(Calendar.YEAR))
                .putInt("adet_month", Calendar.DECEMBER).putInt("adet_day", 20).commit();
        // Adding 12 hours before truncating to whole days rounds to the nearest day. A
        // daylight-saving hour in the difference then cannot drop or add a day.
        int days = (int) TimeUnit.MILLISECONDS.toDays(today.getTimeInMillis() - period.getTimeInMillis() + TimeUnit.HOURS.toMillis(12));
        GebelikHaftam week = home();
        assertEquals(String.valueOf(280 - days), week.tv_kg.getText().toString());
        assertEquals(dueDate(period), week.tv_dt.getText().toString());
        // The stored week is the whole-week quotient of the day count; for example, 50 days gives
        // 7.
        assertEquals(days / 7, prefs().getInt("hafta", -1));
    }

    @Test
    public void theSignFollowsTheDueDate() {
        // Month (0-based), first day of the sign, the sign from that day, the sign before it.
        Object[][] cutoffs = {
                {0, 22, R.string.aquarius, R.string.capricorn}, {1, 20, R.string.pisces, R.string.aquarius},
                {2, 21, R.string.aries, R.string.pisces}, {3, 21, R.string.taurus, R.string.aries},
                {4, 22, R.string.gemini, R.string.taurus}, {5, 23, R.string.cancer, R.string.gemini},
                {6, 23, R.string.leo, R.string.cancer}, {7, 23, R.string.virgo, R.string.leo},
                {8, 23, R.string.libra, R.string.virgo}, {9, 23, R.string.scorpio, R.string.libra},
                {10, 22, R.string.sagittarius, R.string.scorpio}, {11, 22, R.string.capricorn, R.string.sagittarius}};
        // For each month, the test tries the sign's first day and the day before it, and expects
        // the new sign and then the previous one.
        for (Object[] cutoff : cutoffs) {
            for (int before = 0; before < 2; before++) {
                // The latest such due date that a past period date gives: period = due - 280 days.
                Calendar due = Calendar.getInstance();
                // A period date of today gives the latest possible due date, 280 days from now.
                due.add(Calendar.DATE, 280);
                Calendar latest = (Calendar) due.clone();
                // Moves the due date to the cutoff day of this month in that year. If the result
                // is after the latest possible due date, it steps back one year so the period date
                // stays in the past.
                due.set(Calendar.MONTH, (int) cutoff[0]);
                due.set(Calendar.DAY_OF_MONTH, (int) cutoff[1] - before);
                if (due.after(latest)) {
                    due.add(Calendar.YEAR, -1);
                }
                // The rounded day count between the latest due date and the chosen one becomes the
                // period's distance from today, so the stored period date gives exactly the cutoff
                // due date.
                int days = (int) TimeUnit.MILLISECONDS.toDays(latest.getTimeInMillis() - due.getTimeInMillis() + TimeUnit.HOURS.toMillis(12));
                periodDaysAgo(days);
                // The failure message names the due date, so a wrong boundary is easy to find.
                assertEquals("due " + due.getTime(), text((int) cutoff[2 + before]),
                        home().tv_burc.getText().toString());
            }
        }
    }
}
