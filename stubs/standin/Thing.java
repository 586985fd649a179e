// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package standin;

import java.util.Arrays;

import net.runelite.api.Locatable;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Interactable;

// What the scene holds on a tile: a player, an NPC or an object, with its id, name, actions and reachability.
public abstract class Thing implements Locatable, Interactable
{
	public int id;
	public String name = "";
	public WorldPoint tile = new WorldPoint(0, 0, 0);
	public String[] actions = new String[0];
	public boolean reachable = true;

	protected Thing()
	{
	}

	protected Thing(int id, String name, WorldPoint tile)
	{
		this.id = id;
		this.name = name;
		this.tile = tile;
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return tile;
	}

	public boolean hasAction(String... wanted)
	{
		return Arrays.stream(wanted).anyMatch(Arrays.asList(actions)::contains);
	}

	/**
	 * The action is ignored; only the target is logged.
	 */
	@Override
	public void interact(String action)
	{
		Game.act("interact " + this);
	}

	@Override
	public String toString()
	{
		return getClass().getSimpleName() + " " + id + " '" + name + "' at " + tile;
	}
}
