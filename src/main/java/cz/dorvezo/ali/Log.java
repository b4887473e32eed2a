/*
 * Tags messages with the simple name of the given class; error logs the throwable's message, the
 * text "null" when it has none, together with its stack trace.
 */
package cz.dorvezo.ali;

/**
 * Logs to android.util.Log under the name of the class it was made for.
 */
public final class Log {
    private final String mTag;

    public Log(Class<?> type) {
        mTag = type.getSimpleName();
    }

    public void error(Throwable ex) {
        android.util.Log.e(mTag, String.valueOf(ex.getMessage()), ex);
    }
}
