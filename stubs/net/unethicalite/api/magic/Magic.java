// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.unethicalite.api.magic;

import standin.Game;

public final class Magic
{
	public static void cast(SpellBook.Lunar spell, int amount, boolean repeat)
	{
		Game.act("cast " + spell);
	}
}
