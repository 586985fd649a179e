// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.runelite.api.events;

import net.runelite.api.Actor;

public class AnimationChanged
{
	private final Actor actor;

	public AnimationChanged(Actor actor)
	{
		this.actor = actor;
	}

	public Actor getActor()
	{
		return actor;
	}
}
