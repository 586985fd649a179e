// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import standin.Game;

public final class TileObjects
{
	private static Predicate<TileObject> ids(int... ids)
	{
		return object -> Arrays.stream(ids).anyMatch(id -> id == object.getId());
	}

	private static Predicate<TileObject> names(String... names)
	{
		return object -> Arrays.asList(names).contains(object.getName());
	}

	public static TileObject getNearest(WorldPoint from, Predicate<TileObject> filter)
	{
		return Game.nearest(Game.world.objects, from, filter);
	}

	public static TileObject getNearest(Predicate<TileObject> filter)
	{
		return Game.nearest(Game.world.objects, Players.getLocal(), filter);
	}

	public static TileObject getNearest(int... ids)
	{
		return getNearest(ids(ids));
	}

	public static TileObject getNearest(String... names)
	{
		return getNearest(names(names));
	}

	public static TileObject getNearest(WorldPoint from, int... ids)
	{
		return getNearest(from, ids(ids));
	}

	public static TileObject getNearest(WorldPoint from, String... names)
	{
		return getNearest(from, names(names));
	}

	public static List<TileObject> getAll(String... names)
	{
		return Game.world.objects.stream().filter(names(names)).collect(Collectors.toList());
	}

	public static List<TileObject> getAt(WorldPoint tile, int... ids)
	{
		return Game.world.objects.stream().filter(ids(ids).and(object -> object.getWorldLocation().equals(tile))).collect(Collectors.toList());
	}

	public static TileObject getFirstSurrounding(WorldPoint center, int radius, int... ids)
	{
		return Game.world.objects.stream().filter(ids(ids).and(object -> object.distanceTo(center) <= radius)).findFirst().orElse(null);
	}
}
