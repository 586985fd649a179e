// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.unethicalite.api.events;

import net.runelite.api.Skill;

public class ExperienceGained
{
	private final Skill skill;

	public ExperienceGained(Skill skill)
	{
		this.skill = skill;
	}

	public Skill getSkill()
	{
		return skill;
	}
}
