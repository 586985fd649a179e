// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.unethicalite.api;

public interface Interactable
{
	void interact(String action);
}
