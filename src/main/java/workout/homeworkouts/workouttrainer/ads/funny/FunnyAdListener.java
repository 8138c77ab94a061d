/*
 * Callback the funny-ad subclasses fire when their ad closes or fails.
 */
package workout.homeworkouts.workouttrainer.ads.funny;

public abstract class FunnyAdListener {

    public abstract void onClose();
}
