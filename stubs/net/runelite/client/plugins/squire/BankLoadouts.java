// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.runelite.client.plugins.squire;

import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import standin.Game;

public final class BankLoadouts
{
	public static boolean withdrawWithRetries(BankLoadout loadout, int retries)
	{
		if (!Game.world.bankOpen)
		{
			return false;
		}
		loadout.items.forEach((id, amount) -> Game.act("withdraw " + amount + " x item " + id));
		return true;
	}
}
