// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.runelite.client.plugins.squire.bankloadouts;

// The setting that picks one saved loadout by name.
public class LoadoutSelection
{
	public String selected;
	public BankLoadout loadout = new BankLoadout();

	public String getSelected()
	{
		return selected;
	}

	public <T> T selected(Class<T> type)
	{
		return type.cast(loadout);
	}
}
