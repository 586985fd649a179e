// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class NPC extends Actor
{
	public NPC()
	{
	}

	public NPC(int id, String name, WorldPoint tile)
	{
		super(id, name, tile);
	}
}
