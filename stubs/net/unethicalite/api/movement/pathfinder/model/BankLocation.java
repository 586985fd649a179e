// Stand-in for the game client, which no registry serves: written from this plug-in's calls.
package net.unethicalite.api.movement.pathfinder.model;

import java.util.Arrays;
import java.util.Comparator;

import net.unethicalite.api.coords.RectangularArea;
import net.unethicalite.api.entities.Players;

public enum BankLocation
{
	ARDOUGNE_SOUTH_BANK(new RectangularArea(2649, 3280, 2658, 3287));

	private final RectangularArea area;

	BankLocation(RectangularArea area)
	{
		this.area = area;
	}

	public RectangularArea getArea()
	{
		return area;
	}

	public static BankLocation getNearest()
	{
		return Arrays.stream(values()).min(Comparator.comparingInt(bank -> Players.getLocal().distanceTo(bank.area.getCenter()))).orElse(null);
	}
}
