/*
 * Shows a feedback dialog with a free-text field and send or cancel buttons. Send passes the typed
 * text to FeedbackMailer, stores 10 under "rate_count" and closes the dialog; cancel only closes
 * it. Both buttons log analytics events, and any failure while building the dialog is printed and
 * ignored.
 */
package workout.homeworkouts.workouttrainer.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.df.bwtnative.op3102.R;

import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;
import workout.homeworkouts.workouttrainer.dialog.DialogBuilder;

public class FeedbackHelper {

    public static void showFeedbackDialog(final Context context){

        try {

            EventLogger.logEvent(context, "AppRate", "Show");
            DialogBuilder.DialogBuilderOptions builderOptions = new DialogBuilder.DialogBuilderOptions(context);
            // The dialog is created before its view exists; the listeners capture it, and the view
            // is attached just before show.
            final android.support.v7.app.AlertDialog dialog = builderOptions.create();
            View dialog_view = LayoutInflater.from(context).inflate(R.layout.dialog_feedback, null);

            final EditText editText = dialog_view.findViewById(R.id.edit_text);
            TextView send = dialog_view.findViewById(R.id.rate_3_send);
            TextView cancle = dialog_view.findViewById(R.id.rate_3_cancle);
            // Button labels are upper-cased with the default locale at runtime instead of in the
            // resources.
            send.setText(context.getString(R.string.send_review).toUpperCase());
            cancle.setText(context.getString(R.string.cancel).toUpperCase());

            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is read at click time, so it holds whatever is typed at that
                    // moment, possibly empty.
                    FeedbackMailer.sendFeedbackEmail(context, editText.getText().toString());
                    WorkoutPrefs.setSevenMinsInt(context, "rate_count", 10);
                    dialog.dismiss();
                    EventLogger.logEvent(context, "反馈对话框", "FeedBack-send");
                }
            });

            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    EventLogger.logEvent(context, "反馈对话框", "FeedBack-cancle");
                }
            });

            dialog.setView(dialog_view);
            dialog.show();

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
