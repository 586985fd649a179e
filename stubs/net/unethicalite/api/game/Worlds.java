// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.unethicalite.api.game;

import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.World;
import standin.Game;

public final class Worlds
{
	public static int getCurrentId()
	{
		return Game.world.currentWorld;
	}

	public static World getRandom(Predicate<World> filter)
	{
		List<World> worlds = Game.world.worlds.stream().filter(filter).collect(Collectors.toList());
		Collections.shuffle(worlds);
		return worlds.isEmpty() ? null : worlds.get(0);
	}

	public static void hopTo(World world)
	{
		Game.act("hop to world " + world.getId());
		Game.world.currentWorld = world.getId();
	}
}
