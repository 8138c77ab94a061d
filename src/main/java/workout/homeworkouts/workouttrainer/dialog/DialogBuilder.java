/*
 * A plain subclass of AlertDialog.Builder that adds nothing beyond taking a Context, nested in an
 * otherwise empty holder class.
 */
package workout.homeworkouts.workouttrainer.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * The app's dialogs: DialogBuilderOptions is the builder they start from.
 */
public class DialogBuilder {

    public static class DialogBuilderOptions extends AlertDialog.Builder {

        public DialogBuilderOptions(Context context) {
            super(context);
        }
    }
}
