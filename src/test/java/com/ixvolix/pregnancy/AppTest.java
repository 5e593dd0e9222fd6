package com.ixvolix.pregnancy;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers that walk the app as a user does: open a screen, tap, follow the screen it starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return app().getSharedPreferences("MyData", 0);
    }

    /** Stores a period date this many days before today, as Giris does. */
    static Calendar periodDaysAgo(int days) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DATE, -days);
        prefs().edit().putBoolean("giris", true).putInt("adet_year", date.get(Calendar.YEAR))
                .putInt("adet_month", date.get(Calendar.MONTH)).putInt("adet_day", date.get(Calendar.DAY_OF_MONTH)).commit();
        return date;
    }

    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The screen that the app started last, or null. */
    static Intent started() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Opens the screen that the app started last, with its intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow() {
        Intent next = started();
        return (T) Robolectric.buildActivity(shadowOf(next).getIntentClass().asSubclass(Activity.class), next).setup().get();
    }

    /** MainActivity with a stored period date, then the week screen it opens. */
    static GebelikHaftam home() {
        open(MainActivity.class);
        return follow();
    }

    /** From the week screen through the menu to the screen of this row. */
    static <T extends Activity> T fromMenu(int row) {
        click(home().btn_menu);
        MenuListe menu = follow();
        click(row(menu.lst_liste, row));
        return follow();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        idle();
    }

    static String text(int id) {
        return app().getString(id);
    }

    static void assertToast(int id) {
        assertEquals(text(id), ShadowToast.getTextOfLatestToast());
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void confirm() {
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
