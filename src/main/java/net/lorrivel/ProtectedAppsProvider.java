package net.lorrivel;

import java.util.List;

/**
 * The apps that boosts spare: the user's whitelist (the string that AppIgnoreStore keeps) and the
 * built-in protected list of the asset "whitelist".
 */
public class ProtectedAppsProvider {

    /**
     * The user whitelist as one string of package names; empty, never null, when none is stored.
     */
    public static String getWhitelist() {
        return Preferences.getString(AppContext.getApplication(), "pre_key_user_whitelist", "");
    }

    public static List<String> getProtectedApps() {
        return WhitelistLoader.getInstance().loadWhitelist(AppContext.getApplication());
    }
}
