/*
 * Stores workout logs in the workout table of a SQLite database and reads them back as WorkoutLog
 * objects: one by date or by id, as a full list, as a map keyed by formatted date, or grouped into
 * Sunday-to-Saturday TrainingPeriod weeks. Each row's info column holds the log's exercises as a
 * JSON array. The list, map and weekly readers parse that array, sort each log's DayWorkout
 * sessions newest first and join neighbouring entries of the same type into longer sessions using
 * one shared set of gap rules. saveWorkout also keeps running totals of active time, calories and
 * workout count in WorkoutPrefs, adding only the change against the stored row when a log is saved
 * again, and sets a flag in WorkoutCache when today's log is saved. The reading and saving methods
 * each open their own SevenMinsDbHelper and close it in a finally block, so no connection is held
 * between calls.
 */
package workout.homeworkouts.workouttrainer.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import workout.homeworkouts.workouttrainer.model.DayWorkout;
import workout.homeworkouts.workouttrainer.model.TrainingPeriod;
import workout.homeworkouts.workouttrainer.model.WorkoutLog;
import workout.homeworkouts.workouttrainer.utils.CalorieCalculator;
import workout.homeworkouts.workouttrainer.utils.DateUtils;

/**
 * All members are static and the class keeps no state of its own; shared state lives in the
 * database, WorkoutPrefs and WorkoutCache.
 */
public class WorkoutDao {


    /**
     * Inserts the log when its id is -1 and otherwise updates the row with that _id, then returns
     * whether the database call gave anything other than -1. A null log returns false at once,
     * before any totals or rows are touched.
     */
    public static boolean saveWorkout(Context context, WorkoutLog workout) {
        if (workout == null) {
            return false;
        }
        SevenMinsDbHelper dbHelper = null;
        SQLiteDatabase db = null;
        long result = -1;
        try {
            WorkoutLog oldlog = null;
            // An existing id is looked up first, through a separate connection, so the totals
            // below can add only the difference; if no row has that id, oldlog stays null and the
            // log is counted in full as if new.
            if (workout.id != -1){
                oldlog = getWorkoutById(context, workout.id);
            }

            // Running totals kept across saves, each defaulting to zero when never stored.
            long total_time = WorkoutPrefs.getSevenMinsLong(context, "total_exercise_time", 0L);
            float total_cal = WorkoutPrefs.getSevenMinsFloat(context, "total_cal", 0);
            int total_excercise = WorkoutPrefs.getSevenMinsInt(context, "total_workout", 0);

            long addTime = 0;
            float addCal = 0;
            int addWorkout = 0;
            // On a resave each total moves by new minus old, which can be negative. A log resaved
            // with active time 300000 over a stored 240000 adds 60000, and saving an unchanged log
            // again adds nothing. A resave moves the count by the change in getSessionCount(),
            // while a new log adds its getExerciseCount().
            if (oldlog != null){
                //previous saved log
                addTime = workout.getActiveDuration() - oldlog.getActiveDuration();
                addCal = workout.getTotalCalories(context) - oldlog.getTotalCalories(context);
                addWorkout = workout.getSessionCount() - oldlog.getSessionCount();

            }else {
                //new saved log
                addTime = workout.getActiveDuration();
                addCal = workout.getTotalCalories(context);
                addWorkout = workout.getExerciseCount();
            }


            // With total_exercise_time at 600000 and a new log whose active duration is 420000,
            // the value written back is 1020000.
            total_time += addTime;
            total_cal += addCal;
            total_excercise += addWorkout;


            // The totals are stored before the database is opened and nothing here reverts them,
            // so they keep the added amounts even when the insert or update below fails.
            WorkoutPrefs.setSevenMinsLong(context, "total_exercise_time", total_time);
            WorkoutPrefs.setSevenMinsFloat(context, "total_cal", total_cal);
            WorkoutPrefs.setSevenMinsInt(context, "total_workout", total_excercise);

            dbHelper = new SevenMinsDbHelper(context);
            db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            // time is set to the current time on every save, updates included, while date carries
            // the log's own timestamp.
            values.put("time", DayUtils.now());
            String info = workout.toJsonString();
            // With no JSON text the info column is left out: an update keeps the text already
            // stored, and an insert gives no value for it.
            if (info != null) {
                values.put("info", info);
            }
            // workout.rounds goes into the uid column; the readers below read uid back and pass it
            // as WorkoutLog's second constructor argument.
            values.put("uid", workout.rounds);
            values.put("date", workout.timestamp);

            if (workout.id != -1) {
                // update returns the number of changed rows, so an id with no matching row yields
                // 0, which the final check still counts as success. insert returns the new row id,
                // or -1 on failure.
                result = db.update("workout", values, "_id=" + workout.id, null);
            } else {
                result = db.insert("workout", null, values);
            }
        } catch (Exception e) {
            // The write is the last step in the try, so any exception leaves result at -1 and the
            // method returns false. Totals already stored stay changed.
            e.printStackTrace();

        } finally {
            if (db != null) {
                db.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
        }

        // Only a successful save whose timestamp equals today's date key sets the cache flag; a
        // log for another day, or a failed save, leaves the flag as it is. The test needs
        // timestamp to be in the same form that DayUtils.toDateKey produces.
        if (result != -1 && workout.timestamp == DayUtils.toDateKey(DayUtils.now())) {
            WorkoutCache.getInstance(context).exercisedToday = true;
        }
        // True only when the write returned something other than -1.
        return result != -1;
    }

    /**
     * Returns the log whose date column equals date exactly, or null when no row matches or
     * reading fails. When several rows share the date, each one replaces the one before, so the
     * last row the cursor returns wins. The date passed in, not the stored column, goes into the
     * WorkoutLog.
     */
    public static WorkoutLog getWorkoutByDate(Context context, long date) {
        SevenMinsDbHelper dbHelper = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        WorkoutLog result = null;
        try {
            dbHelper = new SevenMinsDbHelper(context);
            db = dbHelper.getReadableDatabase();

            cursor = db.query("workout", null, "date = " + date, null, null, null, null);
            // A null cursor is treated as no rows, leaving result null.
            if (cursor == null){
                //do nothing
            }
            else {
                while (cursor.moveToNext()) {
                    int workoutId = cursor.getInt(cursor.getColumnIndex("_id"));
                    int uid = cursor.getInt(cursor.getColumnIndex("uid"));
                    String info = cursor.getString(cursor.getColumnIndex("info"));

                    JSONArray exercises = null;
                    // A null, empty or literal "null" info value gives a log with no exercise
                    // array. Any other text must parse as a JSON array; a parse failure jumps to
                    // the catch, so the method returns whatever result held before that row.
                    if (info != null && !info.equals("") && !info.equals("null")) {
                        exercises = new JSONArray(info);
                    }

                    result = new WorkoutLog(context, workoutId, uid, date, exercises);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Cursor, database and helper are closed in reverse order of opening, each only if it
            // was created, so a failure partway through still releases whatever was opened.
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
        }

        return result;
    }

    /**
     * Works like getWorkoutByDate but matches on _id and reads the date from the row; returns null
     * when no row has that id or reading fails. saveWorkout calls it to find the stored version of
     * a log before an update.
     */
    public static WorkoutLog getWorkoutById(Context context, int id) {
        SevenMinsDbHelper dbHelper = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        WorkoutLog result = null;
        try {
            dbHelper = new SevenMinsDbHelper(context);
            db = dbHelper.getReadableDatabase();

            cursor = db.query("workout", null, "_id = " + id, null, null, null, null);
            if (cursor == null){
                //do nothing
            }
            else {
                while (cursor.moveToNext()) {
                    int workoutId = cursor.getInt(cursor.getColumnIndex("_id"));
                    int uid = cursor.getInt(cursor.getColumnIndex("uid"));
                    long date = cursor.getLong(cursor.getColumnIndex("date"));
                    String info = cursor.getString(cursor.getColumnIndex("info"));

                    JSONArray exercises = null;
                    if (info != null && !info.equals("") && !info.equals("null")) {
                        exercises = new JSONArray(info);
                    }

                    // If more than one row matched, the last one read replaces the earlier ones.
                    result = new WorkoutLog(context, workoutId, uid, date, exercises);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
        }

        return result;
    }

    /**
     * Returns every stored log ordered by date, ascending when asc is true and descending
     * otherwise, with each log's sessions replaced by joined groups. Logs with no sessions are
     * left out of the list. A failure on any row stops the scan and returns the logs built up to
     * that point.
     */
    public static List<WorkoutLog> getWorkouts(Context context, boolean asc) {

        List<WorkoutLog> workoutLogs = new ArrayList<>();
        SevenMinsDbHelper dbHelper = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            dbHelper = new SevenMinsDbHelper(context);
            db = dbHelper.getReadableDatabase();

            // order is one of two fixed strings chosen by asc, so no caller text reaches the
            // query.
            String order = "date asc";
            if (!asc){
                order = "date desc";
            }
            cursor = db.query("workout", null, null, null, null, null, order);
            if (cursor == null){
                //do nothing
            }
            else {
                while (cursor.moveToNext()) {
                    int workoutId = cursor.getInt(cursor.getColumnIndex("_id"));
                    long date = cursor.getLong(cursor.getColumnIndex("date"));
                    int uid = cursor.getInt(cursor.getColumnIndex("uid"));
                    String info = cursor.getString(cursor.getColumnIndex("info"));

                    JSONArray exercises = null;
                    if (info != null && !info.equals("") && !info.equals("null")) {
                        exercises = new JSONArray(info);
                    }

                    WorkoutLog workoutLog = new WorkoutLog(context, workoutId, uid, date, exercises);

                    List<DayWorkout> sessions = workoutLog.getSessions();
                    // Rows without sessions are skipped entirely here, while getWorkoutsBetween
                    // still keeps them.
                    if (sessions.size() <= 0)
                        continue;
                    // Sorted by start, latest first, so in the loop below previous is the next
                    // older entry and mDayWorkout is the newer group being built.
                    Collections.sort(sessions, new Comparator<DayWorkout>() {
                        @Override
                        public int compare(DayWorkout o1, DayWorkout o2) {
                            return (int) (o2.start - o1.start);
                        }
                    });

                    // mDayWorkout is the group being built; each finished group goes into
                    // listSessions, so the list runs newest first.
                    ArrayList<DayWorkout> listSessions =  new ArrayList<>();
                    DayWorkout mDayWorkout = null;
                    for (int i = 0, size = sessions.size(); i < size; i++) {
                        DayWorkout previous = sessions.get(i);

                        if (mDayWorkout == null){
                            // The first entry starts a group as a DayWorkout rebuilt from its
                            // JSON, so later joins change this new object rather than the entry in
                            // sessions.
                            mDayWorkout = new DayWorkout(previous.toJson());
                        }
                        else {
                            // Only adjacent entries of the same type can join. For type 21 with
                            // equal day, a newer entry of exactly two segments joins an older
                            // one with a different segment count whatever the gap. Otherwise the
                            // two join only when the newer one starts less than 1000 ms after the
                            // older one ends, and an overlap, giving a negative gap, also joins.
                            if (mDayWorkout.type != previous.type){
                                //different type exercise
                                listSessions.add(mDayWorkout);
                                // A change of type closes the group and starts a new one from the
                                // older entry.
                                mDayWorkout = new DayWorkout(previous.toJson());
                            }
                            else {
                                //same type
                                if (previous.type == 21 && mDayWorkout.day == previous.day) {
                                    //same set = join
                                    if (mDayWorkout.exerciseIds.size() == 2 && mDayWorkout.exerciseIds.size() != previous.exerciseIds.size()) {
                                        //join time as running
                                        mDayWorkout.end =  previous.end + mDayWorkout.computeDuration();
                                        // end is set first, while computeDuration() still reads
                                        // the newer entry's own times; setting start first
                                        // would change what it returns. With computeDuration() at 6000
                                        // and an older entry from 10000 to 19500, the joined entry
                                        // runs from 10000 to 25500, so the idle gap between the
                                        // two is dropped.
                                        mDayWorkout.start = previous.start;
                                        // exerciseIds grows with every join, so the next size check
                                        // against 2 or 3 sees the combined count, not the first
                                        // entry's.
                                        mDayWorkout.exerciseIds.addAll(previous.exerciseIds);
                                        mDayWorkout.exercises.addAll(previous.exercises);
                                    }
                                    else if (mDayWorkout.start  - previous.end < 1000) {
                                        //join time as running
                                        mDayWorkout.end =  previous.end + mDayWorkout.computeDuration();
                                        mDayWorkout.start = previous.start;
                                        mDayWorkout.exerciseIds.addAll(previous.exerciseIds);
                                        mDayWorkout.exercises.addAll(previous.exercises);
                                    }
                                    else {
                                        //difference time -> add to list & create new
                                        listSessions.add(mDayWorkout);
                                        // A gap of 1000 ms or more closes the group. A group
                                        // starting at 20000 after an older entry ending at 18000
                                        // has a gap of 2000, so the older entry begins its own
                                        // group; an older end of 19500 would give 500 and join.
                                        mDayWorkout = new DayWorkout(previous.toJson());
                                    }
                                }
                                else {
                                    // For types other than 21, or type 21 on a different day: a
                                    // group of exactly 2 or 3 segments joins an older entry with a
                                    // different count whatever the gap, while any other size, or
                                    // an equal count, joins only when the gap is under 1000 ms. A
                                    // group of 3 after a one-segment entry hours earlier is
                                    // joined; two groups of 3 that far apart stay separate.
                                    if ((mDayWorkout.exerciseIds.size() != 2 && mDayWorkout.exerciseIds.size() != 3) || mDayWorkout.exerciseIds.size() == previous.exerciseIds.size()) {

                                        if (mDayWorkout.start - previous.end < 1000) {
                                            //join time as running
                                            mDayWorkout.end =  previous.end + mDayWorkout.computeDuration();
                                            mDayWorkout.start = previous.start;
                                            mDayWorkout.exerciseIds.addAll(previous.exerciseIds);
                                            mDayWorkout.exercises.addAll(previous.exercises);
                                        }
                                        else {

                                            listSessions.add(mDayWorkout);
                                            // The older entry starts the next group, and the
                                            // closed group keeps its place ahead of it in
                                            // listSessions.
                                            mDayWorkout = new DayWorkout(previous.toJson());

                                        }
                                    } else {
                                        //join time as running
                                        mDayWorkout.end =  previous.end + mDayWorkout.computeDuration();
                                        mDayWorkout.start = previous.start;
                                        mDayWorkout.exerciseIds.addAll(previous.exerciseIds);
                                        mDayWorkout.exercises.addAll(previous.exercises);
                                    }
                                }

                            }

                        }

                    }

                    // The loop stores a group only when a later entry closes it, so the last group
                    // is still pending here and is added now. sessions was not empty, so
                    // mDayWorkout is set and each returned log holds at least one group.
                    if (listSessions !=  null){
                        if (listSessions.size() > 0){
                            if (mDayWorkout != null) {
                                if (listSessions.get(listSessions.size() - 1) != mDayWorkout){
                                    listSessions.add(mDayWorkout);
                                }
                            }
                        }else {
                            listSessions.add(mDayWorkout);
                        }
                    }

                    // The joined groups replace the log's sessions, and the log is added in query
                    // order.
                    workoutLog.setSessions(listSessions);
                    workoutLogs.add(workoutLog);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
        }

        return workoutLogs;
    }

    /**
     * Returns the logs dated from startTime to endTime, both inclusive, keyed by
     * DateUtils.formatDate of each date; being a HashMap, the result has no order. Sessions are
     * joined by the same rules as in getWorkouts. A failure on any row stops the scan and returns
     * the map built up to that point.
     */
    public static Map<String, WorkoutLog> getWorkoutsBetween(Context context, long startTime, long endTime) {
        Map<String, WorkoutLog> workoutLogs = new HashMap<>();
        SevenMinsDbHelper dbHelper = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            dbHelper = new SevenMinsDbHelper(context);
            db = dbHelper.getReadableDatabase();

            String order = "date desc";

            // Rows come newest first, which the duplicate-key check below relies on to keep the
            // newest row per key.
            cursor = db.query("workout", null, "date >= " + startTime + " and date <= " + endTime, null, null, null, order);

            if (cursor == null){
                //do nothing
            }
            else {
                while (cursor.moveToNext()) {
                    int workoutId = cursor.getInt(cursor.getColumnIndex("_id"));
                    long date = cursor.getLong(cursor.getColumnIndex("date"));
                    int uid = cursor.getInt(cursor.getColumnIndex("uid"));
                    String info = cursor.getString(cursor.getColumnIndex("info"));

                    JSONArray exercises = null;
                    if (info != null && !info.equals("") && !info.equals("null")) {
                        exercises = new JSONArray(info);
                    }

                    // The map key is the formatted date. Rows come newest first, so when two rows
                    // give the same key the older row is skipped and the newer one stays.
                    String date_format = DateUtils.formatDate(date);
                    if (workoutLogs.containsKey(date_format))
                        continue;
                    WorkoutLog workoutLog = new WorkoutLog(context, workoutId, uid, date, exercises);

                    List<DayWorkout> sessions = workoutLog.getSessions();
                    // A log with no sessions is still stored under its key, so the date is present
                    // with nothing to show, and it also keeps older rows with the same key out.
                    if (sessions.size() <= 0) {
                        workoutLogs.put(date_format, workoutLog);
                        continue;
                    }
                    Collections.sort(sessions, new Comparator<DayWorkout>() {
                        @Override
                        public int compare(DayWorkout o1, DayWorkout o2) {
                            return (int) (o2.start - o1.start);
                        }
                    });

                    ArrayList<DayWorkout> listSessions =  new ArrayList<>();
                    DayWorkout mDayWorkout = null;
                    for (int i = 0, size = sessions.size(); i < size; i++) {
                        DayWorkout previous = sessions.get(i);

                        if (mDayWorkout == null){
                            mDayWorkout = new DayWorkout(previous.toJson());
                        }
                        else {
                            // The joining below repeats getWorkouts step for step, and the
                            // comments there apply here too.
                            if (mDayWorkout.type != previous.type){
                                //different type exercise
                                listSessions.add(mDayWorkout);
                                mDayWorkout = new DayWorkout(previous.toJson());
                            }
                            else {
                                //same type
                                if (previous.type == 21 && mDayWorkout.day == previous.day) {
                                    //same set = join
                                    if (mDayWorkout.exerciseIds.size() == 2 && mDayWorkout.exerciseIds.size() != previous.exerciseIds.size()) {
                                        //join time as running
                                        mDayWorkout.end =  previous.end + mDayWorkout.computeDuration();
                                        mDayWorkout.start = previous.start;
                                        mDayWorkout.exerciseIds.addAll(previous.exerciseIds);
                                        mDayWorkout.exercises.addAll(previous.exercises);
                                    }
                                    else if (mDayWorkout.start  - previous.end < 1000) {
                                        //join time as running
                                        mDayWorkout.end =  previous.end + mDayWorkout.computeDuration();
                                        mDayWorkout.start = previous.start;
                                        mDayWorkout.exerciseIds.addAll(previous.exerciseIds);
                                        mDayWorkout.exercises.addAll(previous.exercises);
                                    }
                                    else {
                                        //difference time -> add to list & create new
                                        listSessions.add(mDayWorkout);
                                        mDayWorkout = new DayWorkout(previous.toJson());
                                    }
                                }
                                else {
                                    // As in getWorkouts, a group of 2 or 3 segments whose count
                                    // differs from the older entry joins at any gap; otherwise the
                                    // gap must be under 1000 ms.
                                    if ((mDayWorkout.exerciseIds.size() != 2 && mDayWorkout.exerciseIds.size() != 3) || mDayWorkout.exerciseIds.size() == previous.exerciseIds.size()) {

                                        if (mDayWorkout.start - previous.end < 1000) {
                                            //join time as running
                                            mDayWorkout.end =  previous.end + mDayWorkout.computeDuration();
                                            mDayWorkout.start = previous.start;
                                            mDayWorkout.exerciseIds.addAll(previous.exerciseIds);
                                            mDayWorkout.exercises.addAll(previous.exercises);
                                        }
                                        else {

                                            listSessions.add(mDayWorkout);
                                            mDayWorkout = new DayWorkout(previous.toJson());

                                        }
                                    } else {
                                        //join time as running
                                        mDayWorkout.end =  previous.end + mDayWorkout.computeDuration();
                                        mDayWorkout.start = previous.start;
                                        mDayWorkout.exerciseIds.addAll(previous.exerciseIds);
                                        mDayWorkout.exercises.addAll(previous.exercises);
                                    }
                                }

                            }

                        }

                    }

                    // Adds the group still pending when the loop ends, as in getWorkouts.
                    if (listSessions !=  null){
                        if (listSessions.size() > 0){
                            if (mDayWorkout != null) {
                                if (listSessions.get(listSessions.size() - 1) != mDayWorkout){
                                    listSessions.add(mDayWorkout);
                                }
                            }
                        }else {
                            listSessions.add(mDayWorkout);
                        }
                    }

                    workoutLog.setSessions(listSessions);
                    // Stored under its date key; any older row with the same key is then skipped
                    // by the check above.
                    workoutLogs.put(date_format, workoutLog);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
        }

        return workoutLogs;
    }



    /**
     * Deletes every row of the workout and user tables. There is no try block, so a failure to
     * open the database or to delete is thrown to the caller. The totals that saveWorkout keeps in
     * WorkoutPrefs and the WorkoutCache flag are left unchanged.
     */
    public static void clearAll(Context context) {

        SevenMinsDbHelper dbHelper = new SevenMinsDbHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // A null where clause matches, and so deletes, all rows.
        db.delete("workout", null, null);
        db.delete("user", null, null);
        db.close();
        dbHelper.close();
    }



    /**
     * Sums calories over all stored logs by walking the weeks from getWeeklyWorkouts and asking
     * CalorieCalculator about each joined session's computeDuration(), not by reading the totals
     * saved in WorkoutPrefs. With no logs, or only sessions without exercises, the result is 0.
     */
    public static int getTotalCalories(Context context) {

        int count = 0;

        List<TrainingPeriod> trainingPeriodList = getWeeklyWorkouts(context);

        if (trainingPeriodList.size() > 0) {
            for (TrainingPeriod trainingPeriod : trainingPeriodList) {
                if (trainingPeriod != null) {
                    if (trainingPeriod.getSessions() != null) {
                        if (trainingPeriod.getSessions().size() > 0) {
                            for (DayWorkout dayWorkout : trainingPeriod.getSessions()) {
                                // Only sessions holding at least one exercise are counted.
                                if (dayWorkout.exercises.size() > 0) {
                                    count += CalorieCalculator.getCaloriesBurned(context, dayWorkout.computeDuration());
                                }

                            }
                        }
                    }
                }
            }
        }

        return count;
    }


    /**
     * Returns TrainingPeriod weeks running from Sunday 00:00 to the end of Saturday in the default
     * time zone, newest week first, each holding the joined sessions of the logs dated in it. Rows
     * are read newest first, so the rows of one week arrive together and fill one period. Joining
     * runs within each row, so sessions from two logs in the same week stay separate groups.
     */
    public static List<TrainingPeriod> getWeeklyWorkouts(Context context) {
        List<TrainingPeriod> workoutWeek = new ArrayList<>();
        SevenMinsDbHelper dbHelper = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            dbHelper = new SevenMinsDbHelper(context);
            db = dbHelper.getReadableDatabase();

            String order = "date desc";
            cursor = db.query("workout", null, null, null, null, null, order);
            // The week being filled; it stays set across rows and is replaced only when a row's
            // date falls outside it.
            TrainingPeriod trainingPeriod = null;
            if (cursor == null){
                //do nothing
            }
            else {
                while (cursor.moveToNext()) {
                    int workoutId = cursor.getInt(cursor.getColumnIndex("_id"));
                    long date = cursor.getLong(cursor.getColumnIndex("date"));
                    int uid = cursor.getInt(cursor.getColumnIndex("uid"));
                    String info = cursor.getString(cursor.getColumnIndex("info"));

                    JSONArray exercises = null;
                    if (info != null && !info.equals("") && !info.equals("null")) {
                        exercises = new JSONArray(info);
                    }

                    WorkoutLog workoutLog = new WorkoutLog(context, workoutId, uid, date, exercises);

                    // Periods are created before the empty-session check below, so a week whose
                    // logs have no sessions still appears in the list with no sessions. The first
                    // row read, the newest, sets the newest week.
                    if (trainingPeriod == null) {
                        long startTime = 0;
                        long endTime = 0;
                        // week runs from Sunday to Saturday
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(DayUtils.getDayStart(date));
                        // Calendar.SUNDAY is 1 and SATURDAY is 7, so this steps back to the Sunday
                        // of the same week; a Wednesday, 4, moves by -3 days. Starting from the
                        // row's local midnight, the period begins at Sunday 00:00 whatever the
                        // row's clock time (a row saved in another time zone has one).
                        calendar.add(Calendar.DATE, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
                        startTime = calendar.getTimeInMillis();
                        // The calendar now sits on Sunday, so this always adds 7 days, to the next
                        // Sunday 00:00; the period ends 1 ms before it, at the end of Saturday.
                        calendar.add(Calendar.DATE, Calendar.SATURDAY - calendar.get(Calendar.DAY_OF_WEEK) + 1);
                        endTime = calendar.getTimeInMillis() - 1;

                        trainingPeriod = new TrainingPeriod(startTime, endTime);
                        workoutWeek.add(trainingPeriod);

                    } else {
                        // When contains(date) is false the row starts a new week, built with the
                        // same Sunday-to-Saturday bounds as above and appended after the newer
                        // one.
                        if (!trainingPeriod.contains(date)) {
                            long startTime = 0;
                            long endTime = 0;
                            // week runs from Sunday to Saturday
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(DayUtils.getDayStart(date));
                            calendar.add(Calendar.DATE, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
                            startTime = calendar.getTimeInMillis();
                            calendar.add(Calendar.DATE, Calendar.SATURDAY - calendar.get(Calendar.DAY_OF_WEEK) + 1);
                            endTime = calendar.getTimeInMillis() - 1;

                            trainingPeriod = new TrainingPeriod(startTime, endTime);

                            workoutWeek.add(trainingPeriod);
                        }
                    }

                    List<DayWorkout> sessions = workoutLog.getSessions();
                    // A row with no sessions adds nothing, but the period created for it stays in
                    // the list.
                    if (sessions.size() <= 0)
                        continue;

                    // Newest first, as in getWorkouts, so previous below is again the older
                    // neighbour.
                    Collections.sort(sessions, new Comparator<DayWorkout>() {
                        @Override
                        public int compare(DayWorkout o1, DayWorkout o2) {
                            return (int) (o2.start - o1.start);
                        }
                    });

                    DayWorkout mDayWorkout = null;
                    for (int i = 0, size = sessions.size(); i < size; i++) {
                        DayWorkout previous = sessions.get(i);

                        if (mDayWorkout == null){
                            mDayWorkout = new DayWorkout(previous.toJson());
                        }
                        else {
                            if (mDayWorkout.type != previous.type){
                                //different type exercise
                                trainingPeriod.addSession(mDayWorkout);
                                mDayWorkout = new DayWorkout(previous.toJson());
                            }
                            else {
                                //same type
                                if (previous.type == 21 && mDayWorkout.day == previous.day) {
                                    //same set = join
                                    if (mDayWorkout.exerciseIds.size() == 2 && mDayWorkout.exerciseIds.size() != previous.exerciseIds.size()) {
                                        //join time as running
                                        mDayWorkout.end =  previous.end + mDayWorkout.computeDuration();
                                        mDayWorkout.start = previous.start;
                                        mDayWorkout.exerciseIds.addAll(previous.exerciseIds);
                                        mDayWorkout.exercises.addAll(previous.exercises);
                                    }
                                    else if (mDayWorkout.start  - previous.end < 1000) {
                                        //join time as running
                                        mDayWorkout.end =  previous.end + mDayWorkout.computeDuration();
                                        mDayWorkout.start = previous.start;
                                        mDayWorkout.exerciseIds.addAll(previous.exerciseIds);
                                        mDayWorkout.exercises.addAll(previous.exercises);
                                    }
                                    else {
                                        //difference time -> add to list & create new
                                        trainingPeriod.addSession(mDayWorkout);
                                        mDayWorkout = new DayWorkout(previous.toJson());
                                    }
                                }
                                else {
                                    // The same rule as in getWorkouts, with the test turned
                                    // around: a group of 2 or 3 segments whose count differs from
                                    // the older entry joins at any gap, and the 1000 ms gap test
                                    // decides the rest. A group of 2 after an older entry of 4
                                    // joins; two groups of 2 far apart fall to the else branch and
                                    // split.
                                    if ((mDayWorkout.exerciseIds.size() == 2 || mDayWorkout.exerciseIds.size() == 3) &&  mDayWorkout.exerciseIds.size() != previous.exerciseIds.size()) {
                                        //join time as running
                                        mDayWorkout.end =  previous.end + mDayWorkout.computeDuration();
                                        mDayWorkout.start = previous.start;
                                        mDayWorkout.exerciseIds.addAll(previous.exerciseIds);
                                        mDayWorkout.exercises.addAll(previous.exercises);
                                    }
                                    else if (mDayWorkout.start  - previous.end < 1000){
                                        //join time as running
                                        mDayWorkout.end =  previous.end + mDayWorkout.computeDuration();
                                        mDayWorkout.start = previous.start;
                                        mDayWorkout.exerciseIds.addAll(previous.exerciseIds);
                                        mDayWorkout.exercises.addAll(previous.exercises);
                                    }
                                    else {
                                        //difference time -> add to list & create new
                                        trainingPeriod.addSession(mDayWorkout);
                                        mDayWorkout = new DayWorkout(previous.toJson());
                                    }
                                }


                            }

                        }

                    }


                    // The period is always set by now, since each row creates or keeps one. If it
                    // already holds groups, from this row or from earlier rows of the same week,
                    // the pending group is appended unless it is already the last entry; otherwise
                    // it becomes the first entry.
                    if (trainingPeriod != null){
                        if (trainingPeriod.getSessions().size() > 0){
                            if (mDayWorkout != null) {
                                if (trainingPeriod.getSessions().get(trainingPeriod.getSessions().size() - 1) != mDayWorkout){
                                    trainingPeriod.addSession(mDayWorkout);
                                }
                            }
                        }else {
                            trainingPeriod.addSession(mDayWorkout);
                        }
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
        }

        // Weeks come out newest first. A failure on any row stops the scan and returns the weeks
        // built so far, the last of them possibly only partly filled.
        return workoutWeek;
    }



}
