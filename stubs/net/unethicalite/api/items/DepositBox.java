// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.unethicalite.api.items;

import standin.Game;

public final class DepositBox
{
	public static boolean isOpen()
	{
		return Game.world.depositBoxOpen;
	}

	public static void selectQuantityAll()
	{
		Game.act("select quantity All");
	}
}
