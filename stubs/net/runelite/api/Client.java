// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.runelite.api;

import standin.Game;

public class Client
{
	public Player getLocalPlayer()
	{
		return Game.world.player;
	}

	public int[] getMapRegions()
	{
		return Game.world.mapRegions();
	}

	public int getTickCount()
	{
		return Game.world.tick;
	}
}
