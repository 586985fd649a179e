// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.runelite.api.widgets;

import standin.Game;

public class Widget
{
	private final int itemId;
	private final Widget[] children;

	public Widget(int itemId, Widget[] children)
	{
		this.itemId = itemId;
		this.children = children;
	}

	public int getItemId()
	{
		return itemId;
	}

	public Widget[] getChildren()
	{
		return children;
	}

	public void interact(String action)
	{
		// The action is ignored, unlike the client, which performs the one named.
		Game.act("interact widget item " + itemId);
	}
}
