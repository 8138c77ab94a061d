/*
 * Opens a separate database, sevenmins_userstats.db, at schema version 1 and creates its single
 * user_stats table when the database is first made; onUpgrade performs no steps.
 */
package workout.homeworkouts.workouttrainer.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserStatsDbHelper extends SQLiteOpenHelper {
    /**
     * A row inserted without these values holds weight 0, height 0 and feel -1.
     */
    private final String createUserStatsTableSql = "CREATE TABLE user_stats (_id INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL,uid INTEGER DEFAULT 0,date INTEGER,weight REAL DEFAULT 0,height REAL DEFAULT 0,feel INTEGER DEFAULT -1,note TEXT,temp1 TEXT,temp2 TEXT,temp3 TEXT)";


    public UserStatsDbHelper(Context context) {
        super(context, "sevenmins_userstats.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(createUserStatsTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
