// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class Player extends Actor
{
	public Player()
	{
	}

	public Player(String name, WorldPoint tile, int animation)
	{
		super(0, name, tile);
		this.animation = animation;
	}
}
