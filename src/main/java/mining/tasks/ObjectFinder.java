package mining.tasks;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;

public class ObjectFinder {
    // The daeyalt essence rock that can be mined now
    private static final int ACTIVE_DAEYALT_ROCK = 39095;

    public static TileObject findTarget() {
        return TileObjects.getNearest(ACTIVE_DAEYALT_ROCK);
    }
}
