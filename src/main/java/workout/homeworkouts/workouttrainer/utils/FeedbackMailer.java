/*
 * Opens an email draft for user feedback. The body holds the user's text followed by a diagnostic
 * line: app version, device model, OS release, screen size, locale, time zone and text-to-speech
 * engine details. A crash log in app storage is attached when one exists. A mail app is tried
 * first by package, then any handler for the intent, and a failure of both is only printed.
 */
package workout.homeworkouts.workouttrainer.utils;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;

import com.df.bwtnative.op3102.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

public class FeedbackMailer {

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static void sendFeedbackEmail(final Context context, String feedbackContent) {
        ArrayList<Uri> uris = new ArrayList<Uri>();

        String path = StorageUtils.getStoragePath(context);
        File crashFile = new File(path + "/crash.log");
        if (crashFile != null && crashFile.exists()) {
            // From Android M on, a content URI from FileProvider is used, and its authority must
            // match a provider declared for the app; older versions attach a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String authority = "workout.homeworkouts.workouttrainer.fileprovider";
                Uri uriForFile = FileProvider.getUriForFile(context, authority, crashFile);
                uris.add(uriForFile);
            } else {
                uris.add(Uri.fromFile(crashFile));
            }
        }

        String appVersion = "";
        try {
            // If the package lookup fails, appVersion stays empty and the body shows "(App " with
            // no version.
            appVersion = "v" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        StringBuffer content = new StringBuffer();
        content.append(feedbackContent);
        content.append("\n\n");
        content.append(context.getString(R.string.feedback_mail_text));
        content.append("(App " + appVersion);
        content.append(", Model " + android.os.Build.MODEL);
        content.append(", OS v" + Build.VERSION.RELEASE);
        content.append(", Screen ");
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        content.append(dm.widthPixels + "x" + dm.heightPixels);
        content.append(", ");
        Locale locale = context.getResources().getConfiguration().locale;
        content.append(locale.getLanguage() + " _ " + locale.getCountry());
        content.append(", ");
        TimeZone tz = TimeZone.getDefault();
        content.append(tz.getDisplayName(false, TimeZone.SHORT));
        content.append(", ");

        String desEngine = " ";
        String desLanguage = " ";
        // The engine is created with no init listener and shut down right after the reads, so the
        // defaults come from whatever state it reaches synchronously; any failure, including an
        // Error, leaves the single-space placeholders.
        TextToSpeech tts = new TextToSpeech(context, null);
        if (tts != null) {
            try {
                desEngine = tts.getDefaultEngine();
                desLanguage = tts.getDefaultLanguage().toString();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
            tts.shutdown();
        }
        content.append("engine " + desEngine + " / " + desLanguage);
        content.append(", ");
        // These report the engine and language chosen inside the app, as opposed to the system
        // defaults read above.
        content.append("lang "+com.zj.lib.tts.TtsManager.getTtsLanguage(context));
        content.append(", ");
        content.append("select " + com.zj.lib.tts.TtsManager.getSelectedEngine(context) + " / " + com.zj.lib.tts.TtsManager.getSelectedLanguage(context));

        content.append("):");

        System.out.println(content.toString());
        try {

            try {
                Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                // ACTION_SEND_MULTIPLE is used so the EXTRA_STREAM list can carry zero or one
                // attachment the same way.
                emailIntent.setType("application/octet-stream");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@mail.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_email_title));
                emailIntent.putExtra(Intent.EXTRA_TEXT, content.toString());
                emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                // The intent is pinned to a specific mail package only when ShareHelper reports it
                // installed; otherwise it stays implicit.
                if (ShareHelper.getInstance().isGmailInstalled(context)) {
                    emailIntent.setPackage("com.google.android.gm");
                }else if (ShareHelper.getInstance().isEmailInstalled(context)) {
                    emailIntent.setPackage("com.android.email");
                }
                context.startActivity(emailIntent);
            } catch (ActivityNotFoundException ex) {

                try {
                    ex.printStackTrace();
                    // The retry rebuilds the same intent without a package, so any app handling it
                    // can take it.
                    Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    emailIntent.setType("application/octet-stream");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@mail.example"});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_email_title));
                    emailIntent.putExtra(Intent.EXTRA_TEXT, content.toString());
                    emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                    context.startActivity(emailIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        }
    }

}
