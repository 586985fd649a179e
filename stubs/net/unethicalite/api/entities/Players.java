// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.unethicalite.api.entities;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.Player;
import standin.Game;

public final class Players
{
	public static Player getLocal()
	{
		return Game.world.player;
	}

	public static List<Player> getAll(Predicate<Player> filter)
	{
		return Game.world.allPlayers().stream().filter(filter).collect(Collectors.toList());
	}

	public static Player getNearest(Predicate<Player> filter)
	{
		return Game.nearest(Game.world.allPlayers(), getLocal(), filter);
	}
}
