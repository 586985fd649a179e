// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.runelite.api;

public class WallObject extends TileObject
{
}
