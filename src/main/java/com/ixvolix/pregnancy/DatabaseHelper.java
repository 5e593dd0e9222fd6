/*
 * Manages the SQLite file gebelik.db with four tables: notes, weights, kicks and needs. Each table
 * has an insert and a select-all helper, and every table except the kicks table also has update
 * and delete helpers. The column-name constants are used both in the CREATE TABLE statements and
 * in ContentValues, so the order declared in onCreate fixes the cursor index callers read each
 * column by. Each helper gets the writable database through SQLiteOpenHelper. The schema is
 * version 1, and an upgrade drops and recreates every table.
 */
package com.ixvolix.pregnancy;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * File name passed to SQLiteOpenHelper; changing it opens a different, empty database.
     */
    public static final String database_name = "gebelik.db";
    public static final String notlar_tablosu = "notlar_tablosu";
    /**
     * Notes table columns; their order here matches creation order and so the index each has in a
     * select *.
     */
    public static final String notlar_tablosu_col1 = "id_not";
    public static final String notlar_tablosu_col2 = "gun_not";
    public static final String notlar_tablosu_col3 = "ay_not";
    public static final String notlar_tablosu_col4 = "yil_not";
    public static final String notlar_tablosu_col5 = "saat_not";
    public static final String notlar_tablosu_col6 = "dakika_not";
    public static final String notlar_tablosu_col7 = "text_not";
    /**
     * Weights table columns; the weight value is stored as INTEGER.
     */
    public static final String kilolar_tablosu = "kilolar_tablosu";
    public static final String kilolar_tablosu_col1 = "id_kilo";
    public static final String kilolar_tablosu_col2 = "gun_kilo";
    public static final String kilolar_tablosu_col3 = "ay_kilo";
    public static final String kilolar_tablosu_col4 = "yil_kilo";
    public static final String kilolar_tablosu_col5 = "sonuc_kilo";
    /**
     * Kicks table columns; col7 and col8 are REAL, while the rest are INTEGER apart from the key.
     */
    public static final String tekmeler_tablosu = "tekmeler_tablosu";
    public static final String tekmeler_tablosu_col1 = "id_tekme";
    public static final String tekmeler_tablosu_col2 = "gun_tekme";
    public static final String tekmeler_tablosu_col3 = "ay_tekme";
    public static final String tekmeler_tablosu_col4 = "yil_tekme";
    public static final String tekmeler_tablosu_col5 = "hour_tekme";
    public static final String tekmeler_tablosu_col6 = "minute_tekme";
    public static final String tekmeler_tablosu_col7 = "dakika_tekme";
    public static final String tekmeler_tablosu_col8 = "saniye_tekme";
    public static final String tekmeler_tablosu_col9 = "adet_tekme";
    /**
     * Needs table columns; both the text and the status are stored as TEXT.
     */
    public static final String ihtiyaclar_tablosu = "ihtiyaclar_tablosu";
    public static final String ihtiyaclar_tablosu_col1 = "id_ihtiyac";
    public static final String ihtiyaclar_tablosu_col2 = "text_ihtiyac";
    public static final String ihtiyaclar_tablosu_col3 = "durum_ihtiyac";


    /**
     * Schema version 1; raising this number makes SQLiteOpenHelper call onUpgrade on existing
     * installs.
     */
    public DatabaseHelper(Context context) {
        super(context, database_name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // AUTOINCREMENT keys are never reused after a delete, so an id keeps pointing at at most
        // one note.
        db.execSQL("CREATE TABLE " + notlar_tablosu + " (" +
                notlar_tablosu_col1 + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                notlar_tablosu_col2 + " INTEGER," +
                notlar_tablosu_col3 + " INTEGER," +
                notlar_tablosu_col4 + " INTEGER," +
                notlar_tablosu_col5 + " INTEGER," +
                notlar_tablosu_col6 + " INTEGER," +
                notlar_tablosu_col7 + " TEXT" +
                ")");
        db.execSQL("CREATE TABLE " + kilolar_tablosu + " (" +
                kilolar_tablosu_col1 + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                kilolar_tablosu_col2 + " INTEGER," +
                kilolar_tablosu_col3 + " INTEGER," +
                kilolar_tablosu_col4 + " INTEGER," +
                kilolar_tablosu_col5 + " INTEGER" +
                ")");
        db.execSQL("CREATE TABLE " + tekmeler_tablosu + " (" +
                tekmeler_tablosu_col1 + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                tekmeler_tablosu_col2 + " INTEGER," +
                tekmeler_tablosu_col3 + " INTEGER," +
                tekmeler_tablosu_col4 + " INTEGER," +
                tekmeler_tablosu_col5 + " INTEGER," +
                tekmeler_tablosu_col6 + " INTEGER," +
                tekmeler_tablosu_col7 + " REAL," +
                tekmeler_tablosu_col8 + " REAL," +
                tekmeler_tablosu_col9 + " INTEGER" +
                ")");
        db.execSQL("CREATE TABLE " + ihtiyaclar_tablosu + " (" +
                ihtiyaclar_tablosu_col1 + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                ihtiyaclar_tablosu_col2 + " TEXT, " +
                ihtiyaclar_tablosu_col3 + " TEXT" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        db.execSQL("DROP TABLE IF EXISTS " + notlar_tablosu);
        db.execSQL("DROP TABLE IF EXISTS " + kilolar_tablosu);
        db.execSQL("DROP TABLE IF EXISTS " + tekmeler_tablosu);
        db.execSQL("DROP TABLE IF EXISTS " + ihtiyaclar_tablosu);
        onCreate(db);
    }

    /**
     * Adds one note and leaves the id to AUTOINCREMENT; returns false only when
     * SQLiteDatabase.insert reports -1 for failure.
     */
    public boolean insert_not(int d, int m, int y, int hour, int minute, String not) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(notlar_tablosu_col2,d);
        contentValues.put(notlar_tablosu_col3,m);
        contentValues.put(notlar_tablosu_col4,y);
        contentValues.put(notlar_tablosu_col5,hour);
        contentValues.put(notlar_tablosu_col6,minute);
        contentValues.put(notlar_tablosu_col7,not);

        long result= db.insert(notlar_tablosu,null,contentValues);
        if (result==-1){
            return false;
        }
        else{
            return true;
        }
    }

    /**
     * Adds one weight row with its day, month and year; returns false when insert reports -1.
     */
    public boolean insert_kilo(int d, int m, int y, int weight) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(kilolar_tablosu_col2,d);
        contentValues.put(kilolar_tablosu_col3,m);
        contentValues.put(kilolar_tablosu_col4,y);
        contentValues.put(kilolar_tablosu_col5,weight);

        long result= db.insert(kilolar_tablosu,null,contentValues);
        if (result==-1){
            return false;
        }
        else{
            return true;
        }
    }

    /**
     * The long dakika and saniye values go into REAL columns, so a cursor returns them as
     * floating-point numbers.
     */
    public boolean insert_tekme(int d, int m, int y, int hour, int minute, long dakika, long saniye, int adet) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(tekmeler_tablosu_col2,d);
        contentValues.put(tekmeler_tablosu_col3,m);
        contentValues.put(tekmeler_tablosu_col4,y);
        contentValues.put(tekmeler_tablosu_col5,hour);
        contentValues.put(tekmeler_tablosu_col6,minute);
        contentValues.put(tekmeler_tablosu_col7,dakika);
        contentValues.put(tekmeler_tablosu_col8,saniye);
        contentValues.put(tekmeler_tablosu_col9,adet);

        long result= db.insert(tekmeler_tablosu,null,contentValues);
        if (result==-1){
            return false;
        }
        else{
            return true;
        }
    }

    /**
     * Adds a need with its status text; returns false when insert reports -1.
     */
    public boolean insert_ihtiyac(String text, String durum) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(ihtiyaclar_tablosu_col2,text);
        contentValues.put(ihtiyaclar_tablosu_col3,durum);

        long result= db.insert(ihtiyaclar_tablosu,null,contentValues);
        if (result==-1){
            return false;
        }
        else{
            return true;
        }
    }

    /**
     * Rewrites every field of the note whose id_not equals id. update returns the number of rows
     * changed, so a count of zero, when no row has that id, still yields true.
     */
    public boolean update_not(int id, int d, int m, int y, int hour, int minute, String not) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(notlar_tablosu_col2,d);
        contentValues.put(notlar_tablosu_col3,m);
        contentValues.put(notlar_tablosu_col4,y);
        contentValues.put(notlar_tablosu_col5,hour);
        contentValues.put(notlar_tablosu_col6,minute);
        contentValues.put(notlar_tablosu_col7,not);
        // The id is bound as a string argument to the placeholder, not concatenated into the SQL.
        long result = db.update(notlar_tablosu,contentValues,"id_not=?", new String[] {String.valueOf(id)});
        if (result==-1){
            return false;
        }
        else{
            return true;
        }
    }

    /**
     * Rewrites the weight row whose id_kilo equals id; zero rows matched still returns true.
     */
    public boolean update_kilo(int id, int d, int m, int y, int weight) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(kilolar_tablosu_col2,d);
        contentValues.put(kilolar_tablosu_col3,m);
        contentValues.put(kilolar_tablosu_col4,y);
        contentValues.put(kilolar_tablosu_col5,weight);
        long result = db.update(kilolar_tablosu,contentValues,"id_kilo=?", new String[] {String.valueOf(id)});
        if (result==-1){
            return false;
        }
        else{
            return true;
        }
    }

    /**
     * Rewrites the need's text and status by id_ihtiyac; zero rows matched still returns true.
     */
    public boolean update_ihtiyac(int id, String text, String durum) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(ihtiyaclar_tablosu_col2,text);
        contentValues.put(ihtiyaclar_tablosu_col3,durum);
        long result = db.update(ihtiyaclar_tablosu,contentValues,"id_ihtiyac=?", new String[] {String.valueOf(id)});
        if (result==-1){
            return false;
        }
        else{
            return true;
        }
    }

    /**
     * Returns every note with no ORDER BY, so BebegimeNotlar sorts the rows itself; the caller
     * owns the Cursor and must close it.
     */
    public Cursor get_not() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from " + notlar_tablosu, null);
        return res;
    }

    public Cursor get_kilo() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from " + kilolar_tablosu, null);
        return res;
    }

    /**
     * Kick rows come back in the column order from onCreate; the caller closes the Cursor.
     */
    public Cursor get_tekme() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from " + tekmeler_tablosu, null);
        return res;
    }

    public Cursor get_ihtiyac() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from " + ihtiyaclar_tablosu, null);
        return res;
    }

    /**
     * Deletes the note with the given id and reports nothing, so the caller cannot tell whether
     * any row matched.
     */
    public void delete_not(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf on a String argument returns the same text, so the id is bound unchanged.
        db.delete(notlar_tablosu, "id_not=?", new String[]{String.valueOf(id)});
    }

    public void delete_kilo(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Same deletion by key as delete_not, for the weights table.
        db.delete(kilolar_tablosu, "id_kilo=?", new String[]{String.valueOf(id)});
    }

    public void delete_ihtiyac(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(ihtiyaclar_tablosu, "id_ihtiyac=?", new String[]{String.valueOf(id)});
    }
}
