package com.ixvolix.pregnancy;

/**
 * Screen that writes a new note: NotDuzenle's screen, with its toolbar, banner, Up, Back and save
 * button, but with no note to start from, and saving inserts a note instead of updating one.
 */
public class YeniNot extends NotDuzenle {

    @Override
    boolean save_not() {
        return myDb.insert_not(current_day, current_month, current_year, current_hour, current_minute, not);
    }

    @Override
    int saved_message() {
        return R.string.your_note_saved;
    }
}
