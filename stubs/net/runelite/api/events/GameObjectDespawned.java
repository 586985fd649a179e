// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.runelite.api.events;

import net.runelite.api.TileObject;

public class GameObjectDespawned
{
	private final TileObject gameObject;

	public GameObjectDespawned(TileObject gameObject)
	{
		this.gameObject = gameObject;
	}

	public TileObject getGameObject()
	{
		return gameObject;
	}
}
