/*
 * Tests go through the notes list, YeniNot and NotDuzenle as a user would, and check saved rows
 * through DatabaseHelper.get_not(). In those rows, columns 1 to 3 hold day, month and year and
 * column 6 the text. Saving, editing and deleting each start the list again, so the tests follow
 * the started intent before reading rows. The sort test inserts notes directly and compares the
 * list's loaded array.
 */
package com.ixvolix.pregnancy;

import android.database.Cursor;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import java.text.DateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6, 7 and 8: the notes list, a new note and an edited note. */
public class NotesTest extends AppTest {

    /**
     * Presses add, types the note, saves, checks the saved toast and that the editor finishes,
     * then returns the list it started. This lets calls chain, as in write(write(list, "first"),
     * "second").
     */
    static BebegimeNotlar write(BebegimeNotlar list, String note) {
        click(list.btn_not_ekle);
        YeniNot screen = follow();
        screen.et_not.setText(note);
        click(screen.btn_kaydet);
        assertToast(R.string.your_note_saved);
        assertTrue(screen.isFinishing());
        return follow();
    }

    @Test
    public void notesAreListedNewestFirstAndCanBeEditedAndDeleted() {
        periodDaysAgo(45);
        BebegimeNotlar list = fromMenu(3);
        assertEquals(0, list.lst_notlar.getCount());
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT);
        // A note shows its save time as a full date with a short time. Taking the text before and
        // after the saves allows for the minute turning over during the test.
        String before = format.format(Calendar.getInstance().getTime());
        list = write(write(list, "first"), "second");
        String after = format.format(Calendar.getInstance().getTime());
        assertEquals(2, list.lst_notlar.getCount());
        // Newest first: the second note is row 0.
        assertEquals("second", rowText(row(list.lst_notlar, 0), R.id.tv_not));
        assertEquals("first", rowText(row(list.lst_notlar, 1), R.id.tv_not));
        String shown = rowText(row(list.lst_notlar, 0), R.id.tv_tarih);
        assertTrue(shown, shown.equals(before) || shown.equals(after));

        // Row 1 is the older note, "first". Its edit icon opens NotDuzenle with that text already
        // filled in.
        click(row(list.lst_notlar, 1).findViewById(R.id.iv_edit));
        NotDuzenle edit = follow();
        assertEquals("first", edit.et_not.getText().toString());
        edit.et_not.setText("first, edited");
        click(edit.btn_kaydet);
        // Editing shows the edited toast, not the saved toast that a new note gets.
        assertToast(R.string.your_note_edited);
        list = follow();
        assertEquals("first, edited", rowText(row(list.lst_notlar, 1), R.id.tv_not));

        // Deletes row 0, "second", after a confirm, which leaves only the edited note.
        click(row(list.lst_notlar, 0).findViewById(R.id.iv_delete));
        confirm();
        list = follow();
        assertEquals(1, list.lst_notlar.getCount());
        assertEquals("first, edited", rowText(row(list.lst_notlar, 0), R.id.tv_not));
    }

    @Test
    public void anEmptyNewNoteIsRefused() {
        YeniNot screen = open(YeniNot.class);
        // Saving empty text only shows a toast: the editor stays open and nothing is stored.
        click(screen.btn_kaydet);
        assertToast(R.string.forgot_to_write);
        assertFalse(screen.isFinishing());
        assertEquals(0, new DatabaseHelper(app()).get_not().getCount());
    }

    @Test
    public void aNewNoteStoresTodayWithItsMonthFromOne() {
        YeniNot screen = open(YeniNot.class);
        screen.et_not.setText("kick");
        click(screen.btn_kaydet);
        Cursor row = new DatabaseHelper(app()).get_not();
        assertTrue(row.moveToFirst());
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.DAY_OF_MONTH), row.getInt(1));
        // The month is stored counting from 1, while Calendar counts from 0.
        assertEquals(today.get(Calendar.MONTH) + 1, row.getInt(2));
        assertEquals(today.get(Calendar.YEAR), row.getInt(3));
        assertEquals("kick", row.getString(6));
    }

    @Test
    public void anEditedNoteMustNotBeEmptyAndUpAndBackReturnToTheList() {
        DatabaseHelper db = new DatabaseHelper(app());
        // A note is stored directly so that openEdit has a row 0 to edit.
        db.insert_not(1, 2, 2026, 9, 30, "old");
        NotDuzenle screen = openEdit();
        screen.et_not.setText("");
        click(screen.btn_kaydet);
        assertToast(R.string.forgot_to_write);
        // Saving an empty edit starts no screen and keeps the stored text "old".
        assertNull(started());
        Cursor row = db.get_not();
        row.moveToFirst();
        assertEquals("old", row.getString(6));

        // Back and Up both start the notes list; Up also finishes the editor.
        screen.onBackPressed();
        assertEquals(BebegimeNotlar.class, shadowOf(started()).getIntentClass());
        screen = openEdit();
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(BebegimeNotlar.class, shadowOf(started()).getIntentClass());
        assertTrue(screen.isFinishing());
    }

    /**
     * Opens the notes list, presses the first row's edit icon, and returns the editor that press
     * started.
     */
    static NotDuzenle openEdit() {
        BebegimeNotlar list = open(BebegimeNotlar.class);
        click(row(list.lst_notlar, 0).findViewById(R.id.iv_edit));
        return follow();
    }

    @Test
    public void notesSortByYearMonthDayHourMinuteThenId() {
        DatabaseHelper db = new DatabaseHelper(app());
        db.insert_not(31, 12, 2025, 23, 59, "a");
        db.insert_not(2, 1, 2026, 9, 30, "b");
        db.insert_not(1, 2, 2026, 8, 0, "c");
        db.insert_not(2, 1, 2026, 10, 0, "d");
        db.insert_not(2, 1, 2026, 9, 5, "e");
        db.insert_not(2, 1, 2026, 9, 30, "f");
        db.insert_not(1, 1, 2026, 23, 0, "g");
        BebegimeNotlar list = open(BebegimeNotlar.class);
        // Newest first: 1 February at 08:00, 2 January at 10:00, then the two 2 January rows at
        // 09:30 with the later insert "f" first, then 09:05, then 1 January, then 2025.
        assertArrayEquals(new String[]{"c", "d", "f", "b", "e", "g", "a"}, list.not);
    }
}
