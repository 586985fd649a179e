// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.unethicalite.api.items;

import java.util.Arrays;

import standin.Game;

public final class Equipment
{
	public static boolean contains(int... ids)
	{
		return Arrays.stream(ids).anyMatch(Game.world.equipment::contains);
	}
}
