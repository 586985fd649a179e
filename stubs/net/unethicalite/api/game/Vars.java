// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.unethicalite.api.game;

import standin.Game;

public final class Vars
{
	public static int getBit(int varbit)
	{
		return Game.world.varbits.getOrDefault(varbit, 0);
	}
}
