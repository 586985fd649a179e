// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.runelite.client.eventbus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

// Hands each posted event to every @Subscribe method, superclasses included, whose parameter takes it.
public class EventBus
{
	private final List<Object> subscribers = new ArrayList<>();

	public synchronized void register(Object subscriber)
	{
		subscribers.add(subscriber);
	}

	public synchronized void unregister(Object subscriber)
	{
		subscribers.removeIf(s -> s == subscriber);
	}

	public boolean isRegistered(Object subscriber)
	{
		return subscribers.stream().anyMatch(s -> s == subscriber);
	}

	public void post(Object event)
	{
		for (Object subscriber : new ArrayList<>(subscribers))
		{
			for (Class<?> type = subscriber.getClass(); type != null; type = type.getSuperclass())
			{
				for (Method method : type.getDeclaredMethods())
				{
					// Matches with isInstance; RuneLite dispatches only to subscribers of the
					// event's exact class.
					if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1
						&& method.getParameterTypes()[0].isInstance(event))
					{
						try
						{
							method.setAccessible(true);
							method.invoke(subscriber, event);
						}
						catch (Exception e)
						{
							(e.getCause() != null ? e.getCause() : e).printStackTrace();
						}
					}
				}
			}
		}
	}
}
