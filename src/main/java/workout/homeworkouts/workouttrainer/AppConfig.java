package workout.homeworkouts.workouttrainer;

/**
 * Build switches.
 */
public class AppConfig {
    /** When set, ErrorLogger also hands its events to EventTracker. */
    public static boolean trackEvents = false;
}
