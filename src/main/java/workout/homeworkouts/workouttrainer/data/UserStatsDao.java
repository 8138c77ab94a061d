/*
 * Stores and reads per-day body stats (weight, height, feel, note) in the "user_stats" SQLite
 * table through UserStatsDbHelper. Each static method opens its own helper and database, runs its
 * queries, and closes cursor, database and helper in its finally block, so calls share no open
 * connection and need no order. Errors are printed and swallowed: readers return an empty list or
 * a default value, and writers return false. The two save methods update a row whose date matches
 * exactly, or else a row stored at the date shifted by the raw zone offset on the same calendar
 * day, or else insert a new row.
 */
package workout.homeworkouts.workouttrainer.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import workout.homeworkouts.workouttrainer.model.WeightRecord;

public class UserStatsDao {
    /**
     * Only used to compare calendar days as yyyyMMdd strings; it formats in the default time zone
     * taken when the class is loaded.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);

    /**
     * Both bounds are inclusive. Rows come back oldest first, and the result is an empty list when
     * nothing matches or the query throws.
     */
    public static List<WeightRecord> getWeightHistory(Context context, long startDate, long endDate) {
        List<WeightRecord> records = new ArrayList<>();
        UserStatsDbHelper dbHelper = null;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            dbHelper = new UserStatsDbHelper(context);
            database = dbHelper.getReadableDatabase();
            cursor = database.query("user_stats", new String[]{"date", "weight"}, "date >= ? and date <= ?", new String[]{String.valueOf(startDate), String.valueOf(endDate)}, null, null, "date asc");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long recordDate = cursor.getLong(cursor.getColumnIndex("date"));
                    double weight = cursor.getDouble(cursor.getColumnIndex("weight"));
                    // Rows with a zero or negative weight are left out, so a day saved without a
                    // weight does not appear in the history.
                    if (Double.compare(weight, 0.0d) > 0) {
                        // The first constructor argument is always 0.0 here; only weight and date
                        // come from the row.
                        records.add(new WeightRecord(0.0d, weight, recordDate));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        return records;
    }

    /**
     * Returns true whenever the update or insert does not report -1, so an update is counted as
     * success even though it reports a row count rather than an id.
     */
    public static boolean saveWeight(Context context, long date, double weight) {
        UserStatsDbHelper dbHelper = null;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        long result = -1;
        try {
            dbHelper = new UserStatsDbHelper(context);
            database = dbHelper.getWritableDatabase();
            cursor = database.query("user_stats", null, "date = ?", new String[]{String.valueOf(date)}, null, null, null);
            // The exact-date match needs exactly one row; with two rows on the same timestamp the
            // code falls through to the offset lookup and may insert a third.
            if (cursor != null && cursor.getCount() == 1 && cursor.moveToNext()) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("weight", Double.valueOf(weight));
                result = database.update("user_stats", contentValues, "_id = ?", new String[]{String.valueOf(cursor.getInt(cursor.getColumnIndex("_id")))});
            } else {
                // Look for a row stored with the raw time zone offset applied on the same day
                long offsetDate = date + TimeZone.getDefault().getRawOffset();
                // The first cursor has to be closed before the variable is reused, because the
                // finally block only closes the last cursor held.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                cursor = database.query("user_stats", null, "date = ?", new String[]{String.valueOf(offsetDate)}, null, null, null);
                if (dateFormat.format(Long.valueOf(date)).equals(dateFormat.format(Long.valueOf(offsetDate))) && cursor != null && cursor.getCount() == 1 && cursor.moveToNext()) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("weight", Double.valueOf(weight));
                    // Writing the date moves the matched offset row onto the caller's timestamp,
                    // so later exact-date lookups find it.
                    contentValues.put("date", Long.valueOf(date));
                    result = database.update("user_stats", contentValues, "_id = ?", new String[]{String.valueOf(cursor.getInt(cursor.getColumnIndex("_id")))});
                } else {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("date", Long.valueOf(date));
                    contentValues.put("weight", Double.valueOf(weight));
                    result = database.insert("user_stats", null, contentValues);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        return result != -1;
    }

    /**
     * Returns true under the same rule as saveWeight. Height, feel and note are written on every
     * path, while weight is written to an existing row only when it is positive.
     */
    public static boolean saveDailyStats(Context context, long date, double weight, double height, int feel, String note) {
        UserStatsDbHelper dbHelper = null;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        long result = -1;
        try {
            dbHelper = new UserStatsDbHelper(context);
            database = dbHelper.getWritableDatabase();
            cursor = database.query("user_stats", null, "date = ?", new String[]{String.valueOf(date)}, null, null, null);
            if (cursor != null && cursor.getCount() == 1 && cursor.moveToNext()) {
                ContentValues contentValues = new ContentValues();
                // A zero or negative weight leaves the stored weight untouched, so a caller can
                // save only the other fields without clearing an earlier weight.
                if (Double.compare(weight, 0.0d) > 0) {
                    contentValues.put("weight", Double.valueOf(weight));
                }
                contentValues.put("height", Double.valueOf(height));
                contentValues.put("feel", Integer.valueOf(feel));
                contentValues.put("note", note);
                result = database.update("user_stats", contentValues, "_id = ?", new String[]{String.valueOf(cursor.getInt(cursor.getColumnIndex("_id")))});
            } else {
                // Look for a row stored with the raw time zone offset applied on the same day
                long offsetDate = date + TimeZone.getDefault().getRawOffset();
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                cursor = database.query("user_stats", null, "date = ?", new String[]{String.valueOf(offsetDate)}, null, null, null);
                if (dateFormat.format(Long.valueOf(date)).equals(dateFormat.format(Long.valueOf(offsetDate))) && cursor != null && cursor.getCount() == 1 && cursor.moveToNext()) {
                    ContentValues contentValues = new ContentValues();
                    if (Double.compare(weight, 0.0d) > 0) {
                        contentValues.put("weight", Double.valueOf(weight));
                    }
                    contentValues.put("date", Long.valueOf(date));
                    contentValues.put("height", Double.valueOf(height));
                    contentValues.put("feel", Integer.valueOf(feel));
                    contentValues.put("note", note);
                    result = database.update("user_stats", contentValues, "_id = ?", new String[]{String.valueOf(cursor.getInt(cursor.getColumnIndex("_id")))});
                } else {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("date", Long.valueOf(date));
                    // Unlike the update paths, an insert stores the weight as given, including
                    // zero or a negative value.
                    contentValues.put("weight", Double.valueOf(weight));
                    contentValues.put("height", Double.valueOf(height));
                    contentValues.put("feel", Integer.valueOf(feel));
                    contentValues.put("note", note);
                    result = database.insert("user_stats", null, contentValues);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        return result != -1;
    }

    public static boolean saveBodyMetrics(Context context, long date, double weight, double height) {
        // Passes -1 for feel and an empty note, so on an existing row these replace any feel and
        // note saved before.
        return saveDailyStats(context, date, weight, height, -1, "");
    }

    /**
     * Only the earliest row at or after the given date is examined. If that row's weight is not
     * positive, the default is returned even when a later row has a positive weight.
     */
    public static double getWeightFrom(Context context, long date) {
        UserStatsDbHelper dbHelper = null;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        // Default weight when no positive weight is stored from the given date on
        double weight = 143.33d;
        try {
            dbHelper = new UserStatsDbHelper(context);
            database = dbHelper.getWritableDatabase();
            cursor = database.query("user_stats", null, "date >= ?", new String[]{String.valueOf(date)}, null, null, "date asc");
            // An empty result, or a row that cannot be read, leaves the default in place.
            if (cursor != null && cursor.getCount() >= 1 && cursor.moveToNext() && cursor.getLong(cursor.getColumnIndex("date")) >= date) {
                double storedWeight = cursor.getDouble(cursor.getColumnIndex("weight"));
                if (Double.compare(storedWeight, 0.0d) > 0) {
                    weight = storedWeight;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        return weight;
    }

    /**
     * Scans the whole table without a date filter, newest date first.
     */
    public static double getLatestWeight(Context context) {
        // The computed day start is not stored or used by the rest of this method.
        DayUtils.getDayStart(System.currentTimeMillis());

        UserStatsDbHelper dbHelper = null;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        double weight = 0.0d;
        try {
            dbHelper = new UserStatsDbHelper(context);
            database = dbHelper.getWritableDatabase();
            cursor = database.query("user_stats", null, null, null, null, null, "date desc");
            // Returns 0.0 when the table is empty or the query throws.
            if (cursor != null && cursor.getCount() >= 1) {
                weight = 0.0d;
                // Newest first: stop at the first row with a positive weight
                while (cursor.moveToNext() && Double.compare(weight, 0.0d) <= 0) {
                    // If no row has a positive weight, the loop runs to the end and returns the
                    // oldest row's weight, which is then zero or negative.
                    weight = cursor.getDouble(cursor.getColumnIndex("weight"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        return weight;
    }
}
