/*
 * Holds one lazily created, process-wide instance whose public mutable fields carry text, a name,
 * three flags and a millisecond timestamp.
 */
package workout.homeworkouts.workouttrainer.data;

public class AppState {

    public static AppState instance;
    public String text = "";
    public String name = "";
    public boolean enabled = false;
    public  long  lastTimeMillis = 0l;

    public boolean visible = true;
    public boolean active = true;


    public static AppState getInstance(){
        if (instance == null){
            instance = new AppState();
        }
        return instance;
    }
}
