/*
 * Launches MainActivity under Robolectric, builds the activity it starts with that same intent,
 * and prints the screen's class name and the texts of its visible views. It does not extend
 * AppTest and stores no preferences, so it runs with no period date; StartTest shows that this
 * case opens Giris.
 */
package com.ixvolix.pregnancy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: launches MainActivity as Android does from a fresh install, follows the
 * activity it starts and prints that screen's name and texts. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(shadowOf(next).getIntentClass().asSubclass(Activity.class), next).setup().get();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth first. A view that is not visible is skipped along with all its
     * children, and a toolbar prints only its title, without visiting its children.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof Toolbar) {
            System.out.println("  Toolbar: " + ((Toolbar) view).getTitle());
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text view prints its hint instead, marked "(hint)"; a missing hint prints
            // as "null".
            String shown = text.getText().length() > 0 ? text.getText().toString() : "(hint) " + text.getHint();
            System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
