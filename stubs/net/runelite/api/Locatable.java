// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public interface Locatable
{
	WorldPoint getWorldLocation();

	default int distanceTo(Locatable other)
	{
		return getWorldLocation().distanceTo(other);
	}
}
