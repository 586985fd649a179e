// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import standin.Thing;

public abstract class Actor extends Thing
{
	public int animation = -1;
	public boolean moving;

	protected Actor()
	{
	}

	protected Actor(int id, String name, WorldPoint tile)
	{
		super(id, name, tile);
	}

	public int getAnimation()
	{
		return animation;
	}

	public boolean isAnimating()
	{
		return animation != -1;
	}

	public boolean isMoving()
	{
		return moving;
	}
}
