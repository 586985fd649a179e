// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.unethicalite.api.commons;

import java.util.concurrent.ThreadLocalRandom;

public final class Rand
{
	public static int nextInt(int min, int max)
	{
		return ThreadLocalRandom.current().nextInt(min, max);
	}
}
