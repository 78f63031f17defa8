/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config,
 * com.google.firebase.remoteconfig.FirebaseRemoteConfig), which no registry here serves. There is
 * no Remote Config server: the values a server would serve are given through setServerValues, a
 * member of this stand-in only. fetch downloads them, activate makes them the active values, and
 * the getters answer from the active values, then from the defaults (setDefaultsAsync), then with
 * the static default of the type, telling the source as the real SDK does.
 */
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FirebaseRemoteConfig {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> serverValues = new HashMap<>();
    /**
     * Activated values last only as long as the process; the SDK saves them on the device, so they
     * survive a restart.
     */
    private final Map<String, String> activeValues = new HashMap<>();
    /** The values of the last fetch that were not activated yet; null when there are none. */
    private Map<String, String> fetchedValues;
    private final List<ConfigUpdateListener> updateListeners = new ArrayList<>();

    FirebaseRemoteConfig() {
    }

    /** One instance per process, as for the default FirebaseApp. */
    @NonNull
    public static synchronized FirebaseRemoteConfig getInstance() {
        // Needs no FirebaseApp, where the SDK's getInstance fails if the default FirebaseApp is
        // not initialized.
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Replaces the in-app defaults; values are kept as their string form. */
    @NonNull
    public synchronized Task<Void> setDefaultsAsync(@NonNull Map<String, Object> defaults) {
        this.defaults.clear();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            this.defaults.put(entry.getKey(), asText(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    /** Downloads the server values; they stay inactive until {@link #activate()}. */
    @NonNull
    public synchronized Task<Void> fetch() {
        // Fetches on every call, with no minimum interval; the SDK answers from its cache when the
        // last fetch is newer than its minimum fetch interval.
        fetchedValues = new HashMap<>(serverValues);
        return Tasks.forResult(null);
    }

    /**
     * Makes the last fetched values the active ones. The result is false when nothing was fetched
     * since the last activation.
     */
    @NonNull
    public synchronized Task<Boolean> activate() {
        if (fetchedValues == null) {
            return Tasks.forResult(false);
        }
        activeValues.clear();
        activeValues.putAll(fetchedValues);
        fetchedValues = null;
        return Tasks.forResult(true);
    }

    @NonNull
    public Task<Boolean> fetchAndActivate() {
        fetch();
        return activate();
    }

    @NonNull
    public synchronized FirebaseRemoteConfigValue getValue(@NonNull String key) {
        String active = activeValues.get(key);
        if (active != null) {
            return new Value(active, VALUE_SOURCE_REMOTE);
        }
        String fallback = defaults.get(key);
        if (fallback != null) {
            return new Value(fallback, VALUE_SOURCE_DEFAULT);
        }
        return new Value("", VALUE_SOURCE_STATIC);
    }

    @NonNull
    public String getString(@NonNull String key) {
        return getValue(key).asString();
    }

    public long getLong(@NonNull String key) {
        return getValue(key).asLong();
    }

    public double getDouble(@NonNull String key) {
        return getValue(key).asDouble();
    }

    public boolean getBoolean(@NonNull String key) {
        return getValue(key).asBoolean();
    }

    /** Every key that has an active or a default value. */
    @NonNull
    public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
        Set<String> keys = new HashSet<>(defaults.keySet());
        keys.addAll(activeValues.keySet());
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (String key : keys) {
            all.put(key, getValue(key));
        }
        return all;
    }

    /**
     * Listens for server changes. As with real-time Remote Config, a change is fetched for the
     * listener, which still has to call {@link #activate()}.
     */
    @NonNull
    public synchronized ConfigUpdateListenerRegistration addOnConfigUpdateListener(
            @NonNull ConfigUpdateListener listener) {
        updateListeners.add(listener);
        return () -> {
            synchronized (FirebaseRemoteConfig.this) {
                updateListeners.remove(listener);
            }
        };
    }

    /**
     * Stand-in only: sets the values the Remote Config server serves, as publishing a template
     * would. When listeners are registered, the new values are fetched at once and the listeners
     * are told which keys differ from the active values.
     */
    public void setServerValues(@NonNull Map<String, Object> values) {
        List<ConfigUpdateListener> listeners;
        Set<String> updatedKeys = new LinkedHashSet<>();
        synchronized (this) {
            serverValues.clear();
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                serverValues.put(entry.getKey(), asText(entry.getValue()));
            }
            if (updateListeners.isEmpty()) {
                return;
            }
            fetchedValues = new HashMap<>(serverValues);
            Set<String> keys = new HashSet<>(serverValues.keySet());
            keys.addAll(activeValues.keySet());
            for (String key : keys) {
                String now = serverValues.get(key);
                if (now == null || !now.equals(activeValues.get(key))) {
                    updatedKeys.add(key);
                }
            }
            listeners = new ArrayList<>(updateListeners);
        }
        if (updatedKeys.isEmpty()) {
            return;
        }
        ConfigUpdate update = ConfigUpdate.create(updatedKeys);
        for (ConfigUpdateListener listener : listeners) {
            listener.onUpdate(update);
        }
    }

    private static String asText(Object value) {
        if (value instanceof byte[]) {
            return new String((byte[]) value, StandardCharsets.UTF_8);
        }
        return String.valueOf(value);
    }

    /** A value with its source, converted on read as the real SDK does. */
    private static final class Value implements FirebaseRemoteConfigValue {
        private final String value;
        private final int source;

        Value(String value, int source) {
            this.value = value;
            this.source = source;
        }

        @Override
        public long asLong() {
            if (source == VALUE_SOURCE_STATIC) {
                return 0L;
            }
            try {
                return Long.valueOf(value.trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a long.", e);
            }
        }

        @Override
        public double asDouble() {
            if (source == VALUE_SOURCE_STATIC) {
                return 0.0;
            }
            try {
                return Double.valueOf(value.trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a double.", e);
            }
        }

        @NonNull
        @Override
        public String asString() {
            return value;
        }

        @Override
        public boolean asBoolean() {
            if (source == VALUE_SOURCE_STATIC) {
                return false;
            }
            String text = value.trim().toLowerCase();
            switch (text) {
                case "1": case "true": case "t": case "yes": case "y": case "on":
                    return true;
                case "0": case "false": case "f": case "no": case "n": case "off": case "":
                    return false;
                default:
                    throw new IllegalArgumentException("[Value: " + value + "] cannot be interpreted as a boolean.");
            }
        }

        @Override
        public int getSource() {
            return source;
        }
    }
}
