// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.runelite.client.config;

public interface Config
{
}
