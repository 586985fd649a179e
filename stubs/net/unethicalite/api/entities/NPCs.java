// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.function.Predicate;

import net.runelite.api.NPC;
import standin.Game;

public final class NPCs
{
	public static NPC getNearest(Predicate<NPC> filter)
	{
		return Game.nearest(Game.world.npcs, Players.getLocal(), filter);
	}

	public static NPC getNearest(int... ids)
	{
		return getNearest(npc -> Arrays.stream(ids).anyMatch(id -> id == npc.getId()));
	}

	public static NPC getNearest(String... names)
	{
		return getNearest(npc -> Arrays.asList(names).contains(npc.getName()));
	}
}
