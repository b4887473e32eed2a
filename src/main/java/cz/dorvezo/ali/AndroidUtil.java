/*
 * Static holders that the rest of the app reads the context and the front Activity from.
 * Application.onCreate sets the context and VoiceMessageActivity.onCreate sets the Activity;
 * getContext and getActivity return null before then.
 */
package cz.dorvezo.ali;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

/**
 * The application context, set when the app starts, and the Activity in front.
 */
public final class AndroidUtil {
    private static Context sContext;
    private static Activity sActivity;

    public static void setContext(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }

    /** The app's resources, whose strings may have dynamic values. */
    public static Resources getResources() {
        // Goes through the context's own getResources, so with the Application as context this is
        // its ResourcesProvider once onCreate has built one.
        return sContext.getResources();
    }

    public static String getApplicationId() {
        return sContext.getPackageName();
    }

    public static void setActivity(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }
}
