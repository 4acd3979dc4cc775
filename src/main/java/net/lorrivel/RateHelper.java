/*
 * Returns true only when had_cleaned is set and had_rated is not. In that case it first sets
 * had_rated, so the same preferences block later prompts.
 */
package net.lorrivel;

import android.content.Context;

public class RateHelper {
    public static boolean shouldPromptRate(Context context){
        if(!Preferences.getBoolean(context, "had_rated", false) && Preferences.getBoolean(context, "had_cleaned", false)){
            Preferences.putBoolean(context, "had_rated", true);
            return true;
        }
        return false;
    }
}
