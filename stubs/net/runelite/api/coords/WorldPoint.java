// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.runelite.api.coords;

import net.runelite.api.Locatable;

public final class WorldPoint implements Locatable
{
	private final int x;
	private final int y;
	private final int plane;

	public WorldPoint(int x, int y, int plane)
	{
		this.x = x;
		this.y = y;
		this.plane = plane;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getPlane()
	{
		return plane;
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return this;
	}

	// Tiles apart on the same plane, diagonal steps counting as one; unreachable across planes.
	@Override
	public int distanceTo(Locatable other)
	{
		WorldPoint point = other.getWorldLocation();
		return point.plane != plane ? Integer.MAX_VALUE : distanceTo2D(point);
	}

	public int distanceTo2D(WorldPoint other)
	{
		return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
	}

	public float distanceToHypotenuse(WorldPoint other)
	{
		return (float) Math.hypot(other.x - x, other.y - y);
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof WorldPoint && ((WorldPoint) o).x == x && ((WorldPoint) o).y == y && ((WorldPoint) o).plane == plane;
	}

	@Override
	public int hashCode()
	{
		return (x * 31 + y) * 31 + plane;
	}

	@Override
	public String toString()
	{
		return "(" + x + ", " + y + ", " + plane + ")";
	}
}
