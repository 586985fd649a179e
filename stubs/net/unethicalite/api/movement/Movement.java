// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.unethicalite.api.movement;

import net.runelite.api.Locatable;
import net.runelite.api.coords.WorldPoint;
import standin.Game;

// Walking puts the player on the destination tile at once.
public final class Movement
{
	public static boolean shouldWalk()
	{
		return !Game.world.player.isMoving();
	}

	public static void walkTo(Locatable destination)
	{
		WorldPoint tile = destination.getWorldLocation();
		Game.act("walk to " + tile);
		Game.world.player.tile = tile;
	}

	public static void walkTo(Locatable destination, boolean careful)
	{
		walkTo(destination);
	}

	public static void walkTo(int x, int y)
	{
		walkTo(new WorldPoint(x, y, Game.world.player.getWorldLocation().getPlane()));
	}

	public static boolean isRunEnabled()
	{
		return Game.world.runEnabled;
	}

	public static int getRunEnergy()
	{
		return Game.world.runEnergy;
	}

	/**
	 * Only logged here; runEnabled keeps its value.
	 */
	public static void toggleRun()
	{
		Game.act("toggle run");
	}
}
