/*
 * Opens the local database sevenmins.db at schema version 1 and, when SQLiteOpenHelper finds no
 * existing database, creates its workout and user tables; onUpgrade performs no steps.
 */
package workout.homeworkouts.workouttrainer.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SevenMinsDbHelper extends SQLiteOpenHelper {
    private final String createWorkoutTableSql = "CREATE TABLE workout (_id INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL,uid INTEGER DEFAULT 0,date INTEGER,info TEXT,time INTEGER,temp1 TEXT,temp2 TEXT,temp3 TEXT)";
    private final String createUserTableSql = "CREATE TABLE user (_id INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL,uid INTEGER DEFAULT 0,info TEXT,time INTEGER,setting TEXT,temp1 TEXT,temp2 TEXT,temp3 TEXT)";


    public SevenMinsDbHelper(Context context) {
        super(context, "sevenmins.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Both tables share an autoincrement _id, a uid defaulting to 0, a text info and an
        // integer time column; workout adds a date column and user a setting column.
        sqLiteDatabase.execSQL(createWorkoutTableSql);
        sqLiteDatabase.execSQL(createUserTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
