// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import standin.Thing;

public class TileObject extends Thing
{
	public TileObject()
	{
	}

	public TileObject(int id, String name, WorldPoint tile)
	{
		super(id, name, tile);
	}
}
