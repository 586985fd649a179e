// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.unethicalite.api.items;

import java.util.Arrays;

import standin.Game;

public final class Bank
{
	public static boolean isOpen()
	{
		return Game.world.bankOpen;
	}

	// True once the bank is open; until then each call asks the game to open it.
	public static boolean open()
	{
		if (!isOpen())
		{
			Game.act("open bank");
		}
		return isOpen();
	}

	public static void depositAll(int... ids)
	{
		Game.act("deposit all of items " + Arrays.toString(ids));
		Game.world.take(Inventory.ids(ids), 28);
	}
}
