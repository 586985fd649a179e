// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.unethicalite.api.widgets;

import standin.Game;

public final class Production
{
	public static boolean isOpen()
	{
		return Game.world.productionOpen;
	}

	public static void chooseOption(int option)
	{
		Game.act("choose production option " + option);
	}
}
