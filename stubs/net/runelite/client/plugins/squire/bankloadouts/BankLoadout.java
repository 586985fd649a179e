// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.runelite.client.plugins.squire.bankloadouts;

import java.util.LinkedHashMap;
import java.util.Map;

// A saved set of items, by id and amount, to take out of the bank.
public class BankLoadout
{
	public Map<Integer, Integer> items = new LinkedHashMap<>();
}
