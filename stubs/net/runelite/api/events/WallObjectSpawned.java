// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.runelite.api.events;

import net.runelite.api.WallObject;

public class WallObjectSpawned
{
	private final WallObject wallObject;

	public WallObjectSpawned(WallObject wallObject)
	{
		this.wallObject = wallObject;
	}

	public WallObject getWallObject()
	{
		return wallObject;
	}
}
