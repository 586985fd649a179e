// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

// Settings by item key name; an item that was never set answers its interface default.
public class ConfigManager
{
	private final Map<String, Object> values = new HashMap<>();

	public void setConfiguration(String keyName, Object value)
	{
		// Keyed by item name alone; RuneLite also keys by config group.
		values.put(keyName, value);
	}

	public <T extends Config> T getConfig(Class<T> type)
	{
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
		{
			ConfigItem item = method.getAnnotation(ConfigItem.class);
			if (item != null && values.containsKey(item.keyName()))
			{
				return values.get(item.keyName());
			}
			return InvocationHandler.invokeDefault(proxy, method, args);
		}));
	}
}
