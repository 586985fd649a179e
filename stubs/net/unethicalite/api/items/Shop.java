// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.unethicalite.api.items;

import standin.Game;

public final class Shop
{
	public static boolean isOpen()
	{
		return Game.world.shopOpen;
	}

	public static int getStock(int id)
	{
		return Game.world.shopStock.getOrDefault(id, 0);
	}

	public static void buyFifty(int id)
	{
		Game.act("buy 50 x item " + id);
		Game.world.give(id, "", Math.min(50, Math.min(getStock(id), Inventory.getFreeSlots())));
	}

	public static void sellFifty(int id)
	{
		sell(id, 50);
	}

	public static void sellFive(int id)
	{
		sell(id, 5);
	}

	/**
	 * No coins come back here, unlike selling.
	 */
	private static void sell(int id, int amount)
	{
		Game.act("sell " + amount + " x item " + id);
		Game.world.take(Inventory.ids(id), amount);
	}
}
