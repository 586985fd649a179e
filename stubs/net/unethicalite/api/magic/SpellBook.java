// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.unethicalite.api.magic;

import standin.Game;

public final class SpellBook
{
	public enum Lunar
	{
		HUMIDIFY;

		public boolean canCast()
		{
			return Game.world.spells.contains(name());
		}
	}
}
