// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.unethicalite.api.items;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.Item;
import standin.Game;

public final class Inventory
{
	static Predicate<Item> ids(int... ids)
	{
		return item -> Arrays.stream(ids).anyMatch(id -> id == item.getId());
	}

	public static List<Item> getAll()
	{
		return new ArrayList<>(Game.world.inventory);
	}

	public static Item getFirst(Predicate<Item> filter)
	{
		return Game.world.inventory.stream().filter(filter).findFirst().orElse(null);
	}

	public static Item getFirst(int... ids)
	{
		return getFirst(ids(ids));
	}

	public static boolean contains(Predicate<Item> filter)
	{
		return getFirst(filter) != null;
	}

	public static boolean contains(int... ids)
	{
		return contains(ids(ids));
	}

	public static int getCount(int... ids)
	{
		return (int) Game.world.inventory.stream().filter(ids(ids)).count();
	}

	public static int getFreeSlots()
	{
		return 28 - Game.world.inventory.size();
	}

	public static boolean isFull()
	{
		return getFreeSlots() <= 0;
	}

	public static void dropAll(Predicate<Item> filter)
	{
		getAll().stream().filter(filter).forEach(Item::drop);
	}

	public static void dropAll(String... names)
	{
		dropAll(item -> Arrays.asList(names).contains(item.getName()));
	}
}
