package net.lorrivel;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;
import java.util.Collection;

/**
 * One object node of the ad config JSON: its keys, and the child under each key.
 */
@JsonAdapter(AdConfigData.Deserializer.class)
public class AdConfigData {
    private final JsonObject json;

    public AdConfigData(JsonObject json) {
        this.json = json;
    }

    public Collection<String> getKeys() {
        return json.keySet();
    }

    public Child getChild(String key) {
        return new Child(json.get(key));
    }

    /** This node read as an object of the given class. */
    <T> T as(Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    public static class Child {
        private final JsonElement value;

        Child(JsonElement value) {
            this.value = value;
        }

        /** The child as a node, or null when it is missing or not an object. */
        public AdConfigData getObject() {
            return value != null && value.isJsonObject() ? new AdConfigData(value.getAsJsonObject()) : null;
        }
    }

    static class Deserializer implements JsonDeserializer<AdConfigData> {
        @Override
        public AdConfigData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return new AdConfigData(json.getAsJsonObject());
        }
    }
}
