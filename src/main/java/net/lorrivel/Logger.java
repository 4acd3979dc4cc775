/*
 * Static logging wrappers that write every message under one fixed tag. debug, debugAll and the
 * two-argument info print only while AppContext.debugEnabled is true. The one-argument info and
 * both error methods print whatever the flag is.
 */
package net.lorrivel;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logger {
    private static final Logger INSTANCE = new Logger();

    /**
     * For callers that keep a logger field; the name is not used, as all output shares one tag.
     */
    public static Logger getLogger(String name) {
        return INSTANCE;
    }

    public static void info(Object object) {
        // String.valueOf turns null into "null", so a null argument does not throw.
        Log.i("accelerare", String.valueOf(object));
    }

    public static void debug(Object object) {
        if (AppContext.debugEnabled) {
            Log.d("accelerare", String.valueOf(object));
        }
    }

    public static void error(Object object) {
        Log.e("accelerare", String.valueOf(object));
    }

    public static void error(String msg, Throwable throwable) {
        Log.e("accelerare", msg + "\n" + stackTraceToString(throwable));
    }

    public static void debugAll(Object... objects) {
        if (AppContext.debugEnabled) {
            StringBuilder sb = new StringBuilder();
            for (Object object : objects) {
                // Each value is followed by a space, so debugAll("A", "b") logs "A b " with a
                // trailing space.
                sb.append(String.valueOf(object)).append(" ");
            }
            Log.d("accelerare", sb.toString());
        }
    }

    public static void info(String name, Object object) {
        if (AppContext.debugEnabled) {
            Log.i("accelerare", name + " " + object);
        }
    }

    private static String stackTraceToString(Throwable throwable) {
        StringWriter errors = new StringWriter();
        // printStackTrace writes the full trace, causes included, into the string buffer.
        throwable.printStackTrace(new PrintWriter(errors));
        return errors.toString();
    }
}
