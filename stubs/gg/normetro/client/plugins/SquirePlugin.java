// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package gg.normetro.client.plugins;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

// Runs the plug-in's tasks each game tick, highest priority first; a blocking task that acts ends the tick.
public abstract class SquirePlugin extends Plugin
{
	@Inject
	private EventBus eventBus;

	private final List<Task> tasks = new ArrayList<>();

	protected abstract void onStart();

	protected abstract void onStop();

	protected abstract Class<?>[] tasks();

	private static TaskDesc desc(Task task)
	{
		return task.getClass().getAnnotation(TaskDesc.class);
	}

	@Override
	public void startUp()
	{
		tasks.clear();
		Task.skipTicks = 0;
		for (Class<?> type : tasks())
		{
			Task task = (Task) injector.getInstance(type);
			if (desc(task).register())
			{
				eventBus.register(task);
			}
			tasks.add(task);
		}
		tasks.sort(Comparator.comparingInt((Task task) -> desc(task).priority()).reversed());
		onStart();
	}

	@Override
	public void shutDown()
	{
		onStop();
		tasks.forEach(eventBus::unregister);
	}

	public List<Task> getTasks()
	{
		return tasks;
	}

	@Subscribe
	public void onGameTick(GameTick tick)
	{
		if (Task.skipTicks > 0)
		{
			Task.skipTicks--;
			return;
		}
		for (Task task : tasks)
		{
			try
			{
				if (task.run() && desc(task).blocking())
				{
					return;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
