// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package gg.normetro.client.plugins.fw;

public abstract class Task
{
	// Ticks the task loop still skips.
	public static int skipTicks;

	public abstract boolean run();

	protected void sleep(int ticks)
	{
		skipTicks = Math.max(skipTicks, ticks);
	}
}
