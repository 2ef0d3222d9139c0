/*
 * Keeps one SQLite database with a single table of caller rows and holds a writable handle, opened
 * in the constructor, which setdb uses to append rows.
 */
package app.ads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FakeCallDbHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "FakeCallDB";
    private static final String tableName = "dbtable";
    public static String nameColumn = "name";
    public static String numberColumn = "number";



    public SQLiteDatabase database;

    public FakeCallDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        // Opening here runs onCreate on first use, so the table exists before any setdb call.
        database = getWritableDatabase();
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // An INTEGER PRIMARY KEY column aliases the rowid, so inserts may omit _id and SQLite
        // assigns the next number.
        db.execSQL("CREATE TABLE " + tableName
                + "(_id INTEGER PRIMARY KEY,_name TEXT,_number TEXT,_image TEXT,_video TEXT)");
    }

    /**
     * Adds one caller row; the values go in as parameters.
     */
    public void setdb(String name, String number, String image, String video) {
        database.execSQL("INSERT INTO " + tableName + "(_name,_number,_image,_video) VALUES (?,?,?,?)",
                new Object[]{name, number, image, video});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Any version change drops every stored row before recreating the same empty table.
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
        db.execSQL("CREATE TABLE " + tableName
                + "(_id INTEGER PRIMARY KEY,_name TEXT,_number TEXT,_image TEXT,_video TEXT)");
    }
}
