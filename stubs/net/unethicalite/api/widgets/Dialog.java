// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.unethicalite.api.widgets;

import standin.Game;

public final class Dialog
{
	public static boolean isOpen()
	{
		return Game.world.dialogOpen;
	}

	public static boolean canContinue()
	{
		return Game.world.dialogOpen;
	}

	public static void continueSpace()
	{
		Game.act("continue dialog");
	}
}
