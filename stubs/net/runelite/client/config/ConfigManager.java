// Stand-in for the game client (not the real client, which cannot be had here): see README.md.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import net.runelite.client.eventbus.EventBus;
import net.runelite.client.events.ConfigChanged;

/**
 * Holds the settings: a config interface answers with the value set for an item, or else its default.
 */
public class ConfigManager {
    private final EventBus eventBus;
    private final Map<String, String> values = new HashMap<>();

    public ConfigManager(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    /**
     * Only int, boolean and enum items are read, whereas RuneLite's ConfigManager also converts
     * strings, colors and other types.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T extends Config> T getConfig(Class<T> type) {
        String group = type.getAnnotation(ConfigGroup.class).value();
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            String value = values.get(group + "." + method.getAnnotation(ConfigItem.class).keyName());
            Class<?> result = method.getReturnType();
            if (value == null) {
                return InvocationHandler.invokeDefault(proxy, method, args);
            } else if (result == int.class) {
                return Integer.parseInt(value);
            } else if (result == boolean.class) {
                return Boolean.parseBoolean(value);
            }
            return Enum.valueOf((Class) result, value);
        }));
    }

    public void setConfiguration(String group, String key, String value) {
        values.put(group + "." + key, value);
        // Posts an empty event, whereas RuneLite's ConfigChanged names the group, the key and the
        // old and new values.
        eventBus.post(new ConfigChanged());
    }
}
