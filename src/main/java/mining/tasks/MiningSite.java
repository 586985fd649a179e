/*
 * Names each quarry site as a rectangle, giving its center as a location to head for and testing
 * whether a point lies inside it; SOUTH_FOUR is the only site.
 */
package mining.tasks;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RectangularArea;

public enum MiningSite {
    SOUTH_FOUR(new RectangularArea(3165, 2908, 3168, 2912));

    private final RectangularArea area;

    MiningSite(RectangularArea area) {
        this.area = area;
    }

    public WorldPoint getLocation() {
        return area.getCenter();
    }

    public boolean contains(WorldPoint point) {
        return area.contains(point);
    }
}
