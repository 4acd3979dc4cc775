/*
 * A lazily created singleton that reads the asset named "whitelist" line by line into a list and
 * returns it. loadWhitelist clears and refills the same list object on every call, so a list
 * returned earlier changes under its holder. Each line, empty ones included, becomes one entry. On
 * an IOException the method returns the lines read so far.
 */
package net.lorrivel;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class WhitelistLoader {
    private final String assetName = "whitelist";
    List<String> whitelist = new ArrayList<String>();
    private static WhitelistLoader instance;

    private WhitelistLoader() {
    }

    public static WhitelistLoader getInstance() {
        if (instance != null) {
            return instance;
        } else {
            synchronized (WhitelistLoader.class) {
                if (instance == null)
                    instance = new WhitelistLoader();

                return instance;
            }
        }
    }

    public List<String> loadWhitelist(Context c) {
        whitelist.clear();
        try {
            InputStream is = c.getAssets().open(assetName);
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader bufferedReader = new BufferedReader(isr);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                whitelist.add(line);
            }
            bufferedReader.close();
            isr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return whitelist;
    }
}
