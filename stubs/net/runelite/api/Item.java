// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.runelite.api;

import standin.Game;

public class Item
{
	private final int id;
	private final String name;

	public Item(int id, String name)
	{
		this.id = id;
		this.name = name;
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public void interact(String action)
	{
		// The action is ignored: every action logs the same line, where the client performs the
		// one named.
		Game.act("interact " + this);
	}

	public void useOn(Item other)
	{
		Game.act("use " + this + " on " + other);
	}

	public void drop()
	{
		Game.act("drop " + this);
		Game.world.take(item -> item == this, 1);
	}

	@Override
	public String toString()
	{
		return "item " + id + " '" + name + "'";
	}
}
