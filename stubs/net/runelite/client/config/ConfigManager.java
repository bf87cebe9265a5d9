// Stand-in for the host: keeps config values and hands out a config interface that answers each
// item with the value set for its key, else with its default.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Singleton;

@Singleton
public class ConfigManager {
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public void setConfiguration(String group, String key, Object value) {
        values.put(group + "." + key, value);
    }

    public <T extends Config> T getConfig(Class<T> type) {
        String group = type.getAnnotation(ConfigGroup.class).value();
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            ConfigItem item = method.getAnnotation(ConfigItem.class);
            Object value = item == null ? null : values.get(group + "." + item.keyName());
            // Value returned unconverted; RuneLite parses stored strings into the return type.
            return value != null ? value : InvocationHandler.invokeDefault(proxy, method, args);
        }));
    }
}
