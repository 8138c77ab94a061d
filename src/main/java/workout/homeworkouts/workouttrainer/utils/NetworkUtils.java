/*
 * Reports whether any mobile or Wi-Fi entry from ConnectivityManager is connected; other network
 * types are ignored.
 */
package workout.homeworkouts.workouttrainer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        try
        {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo[] infos = cm.getAllNetworkInfo();
                if (infos != null) {
                    // Stops at the first connected mobile or Wi-Fi entry and skips null entries. A
                    // missing service, a null list or a thrown exception leaves the result false.
                    for (int i = 0; i < infos.length; i++) {
                        if (infos[i] != null && (infos[i].getType() == ConnectivityManager.TYPE_MOBILE || infos[i].getType() == ConnectivityManager.TYPE_WIFI)) {
                            if (infos[i].isConnected()) {
                                result = true;
                                break;
                            }
                        }

                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
