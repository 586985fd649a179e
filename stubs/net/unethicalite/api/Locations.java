// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.unethicalite.api;

import java.util.Arrays;

import standin.Game;

public final class Locations
{
	public static boolean isRegionLoaded(int region)
	{
		return Arrays.stream(Game.world.mapRegions()).anyMatch(loaded -> loaded == region);
	}
}
