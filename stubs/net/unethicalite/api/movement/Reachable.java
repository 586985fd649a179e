// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.unethicalite.api.movement;

import standin.Thing;

public final class Reachable
{
	public static boolean isInteractable(Thing thing)
	{
		return thing.reachable;
	}
}
