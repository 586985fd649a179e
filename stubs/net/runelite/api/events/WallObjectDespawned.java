// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.runelite.api.events;

import net.runelite.api.WallObject;

public class WallObjectDespawned
{
	private final WallObject wallObject;

	public WallObjectDespawned(WallObject wallObject)
	{
		this.wallObject = wallObject;
	}

	public WallObject getWallObject()
	{
		return wallObject;
	}
}
