// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

public abstract class Overlay
{
	public abstract Dimension render(Graphics2D graphics);
}
