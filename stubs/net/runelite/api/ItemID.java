// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.runelite.api;

public final class ItemID
{
	public static final int CHISEL = 1755;
	public static final int PAYDIRT = 12011;
	public static final int AMETHYST = 21347;
}
