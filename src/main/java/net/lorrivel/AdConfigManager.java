/*
 * Builds a map of AdSettings from a two-level AdConfigData tree. loadConfigs goes into the child
 * object named by the key that `keys` resolves from the context, and turns each entry under it
 * into one AdSettings stored under that entry's name.
 */
package net.lorrivel;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AdConfigManager {
    private ConfigValue keys = new ConfigValue("2py5VCiQSw/dnR2Rc8Vvuw==", "pcosdmos");

    private Map<String, AdSettings> configs;


    public Map<String, AdSettings> getConfigs() {
        return configs;
    }

    public AdSettings getConfig(String word) {
        // Returns null before the first successful load, instead of throwing.
        return configs == null ? null : configs.get(word);
    }

    public void loadConfigs(Context context, AdConfigData config){
        // If the top-level key or its child object is absent, nothing is replaced and any map from
        // an earlier load stays in place.
        if(config!= null && config.getKeys().contains(keys.getValue(context))) {
            config = config.getChild(keys.getValue(context)).getObject();
            if(config != null) {
                configs = new HashMap<>(config.getKeys().size());
                for (String word : config.getKeys()) {
                    AdSettings setting = new AdSettings();
                    setting.loadConfig(context, config.getChild(word).getObject());
                    // 加入结果集合
                    configs.put(word, setting);
                }
            }
        }
    }
}
