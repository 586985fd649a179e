package mining.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.WallObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameObjectDespawned;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.WallObjectDespawned;
import net.runelite.api.events.WallObjectSpawned;
import net.runelite.client.eventbus.Subscribe;

@Singleton
public class ObjectTracker {
    private final Client client;
    private WorldPoint lastLocation;
    private static int[] constants;
    private boolean resetPending;
    private int objectId;
    private int lastDespawnTick;
    private TileObject trackedObject;

    @Inject
    public ObjectTracker(Client client) {
        this.client = client;
    }

    @Subscribe
    public void onWallObjectSpawned(WallObjectSpawned event) {
        WallObject eventObject = event.getWallObject();
        if (isNonZero(matchesTrackedObject(eventObject) ? 1 : 0)) {
            trackedObject = eventObject;
            resetPending = constants[0] != 0;
        }
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    // True when the object has the remembered id and stands on the remembered tile
    private boolean matchesTrackedObject(TileObject eventObject) {
        int n;
        if (intsEqual(eventObject.getId(), objectId) && isNonZero(eventObject.getWorldLocation().equals(lastLocation) ? 1 : 0)) {
            n = constants[1];
            "".length();
            if (-"  ".length() >= 0) {
                return ((0x9a ^ 0x8e) & ~(0xb9 ^ 0xad) & 1) != 0;
            }
        }
        else {
            n = constants[0];
        }
        return (n & 1) != 0;
    }

    @Subscribe
    public void onGameObjectDespawned(GameObjectDespawned event) {
        if (sameReference(event.getGameObject(), trackedObject)) {
            trackedObject = null;
            lastDespawnTick = this.client.getTickCount();
        }
    }

    public int getLastDespawnTick() {
        return lastDespawnTick;
    }

    private static boolean intsEqual(final int n, final int n2) {
        return n == n2;
    }

    private static boolean sameReference(final Object o, final Object o2) {
        return o == o2;
    }

    @Subscribe
    public void onWallObjectDespawned(WallObjectDespawned event) {
        if (sameReference(event.getWallObject(), trackedObject)) {
            resetPending = (constants[1] != 0);
        }
    }

    // Clears the tracked state one tick after a reset was requested
    @Subscribe
    public void onGameTick(GameTick event) {
        if (isNonZero(resetPending ? 1 : 0)) {
            trackedObject = null;
            lastLocation = null;
            objectId = constants[2];
            resetPending = (constants[0] != 0);
            lastDespawnTick = this.client.getTickCount();
        }
    }

    private static void initConstants() {
        (constants = new int[3])[0] = ("   ".length() & ~"   ".length());
        ObjectTracker.constants[1] = " ".length();
        ObjectTracker.constants[2] = -" ".length();
    }

    public TileObject getTrackedObject() {
        return trackedObject;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    public void setTrackedObject(TileObject trackedObject) {
        this.trackedObject = trackedObject;
        if (isNull(trackedObject)) {
            lastLocation = null;
            objectId = constants[2];
            "".length();
            if (" ".length() <= -" ".length()) {
                return;
            }
        }
        else {
            lastLocation = trackedObject.getWorldLocation();
            objectId = trackedObject.getId();
        }
    }

    @Subscribe
    public void onGameStateChanged(GameStateChanged event) {
        resetPending = (constants[1] != 0);
    }

    static {
        initConstants();
    }
}
