// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import standin.Game;

public final class Widgets
{
	// The deposit box's view of the inventory, one child an item, while the box is open.
	public static Widget get(WidgetInfo info)
	{
		if (!Game.world.depositBoxOpen)
		{
			return null;
		}
		return new Widget(-1, Game.world.inventory.stream().map(item -> new Widget(item.getId(), null)).toArray(Widget[]::new));
	}

	public static boolean isVisible(Widget widget)
	{
		return widget != null;
	}
}
