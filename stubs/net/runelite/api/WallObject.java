// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class WallObject extends TileObject
{
	public WallObject()
	{
	}

	public WallObject(int id, String name, WorldPoint tile)
	{
		super(id, name, tile);
	}
}
