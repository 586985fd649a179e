// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.runelite.api.widgets;

public enum WidgetInfo
{
	DEPOSIT_BOX_INVENTORY_ITEMS_CONTAINER
}
