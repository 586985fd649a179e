// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package gg.normetro.client.util;

public final class Log
{
	public static void info(String message)
	{
		System.out.println("[info] " + message);
	}
}
