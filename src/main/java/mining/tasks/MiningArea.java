package mining.tasks;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RectangularArea;

// The Motherlode Mine's floors: the area around each floor's veins and the points to walk to.
public enum MiningArea {
    UPPER_FLOOR(new RectangularArea(3747, 5676, 3767, 5686), new WorldPoint(3757, 5680, 0)),
    LOWER_FLOOR(new RectangularArea(3726, 5634, 3746, 5671), new WorldPoint(3735, 5652, 0));

    private final RectangularArea area;
    private final WorldPoint[] points;

    MiningArea(RectangularArea area, WorldPoint... points) {
        this.area = area;
        this.points = points;
    }

    public RectangularArea getArea() {
        return area;
    }

    public WorldPoint[] getPoints() {
        return points;
    }
}
