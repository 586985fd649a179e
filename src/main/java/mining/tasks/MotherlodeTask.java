/*
 * Serves as the shared base for Motherlode Mine tasks. It gates every run on the configured
 * activity and on the player being inside the mine, and only then hands control to the subclass's
 * runInMine. It also provides lookups for a vein and for one of two hopper locations that
 * subclasses can call. Hopper searches use a one-element object id array and fixed world points,
 * all read from a static constants table that the static block fills before any instance exists.
 */
package mining.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;

public abstract class MotherlodeTask extends Task {
    protected final SquireMiner miner;
    protected final SquireMinerConfig config;
    protected final MiningStateTracker context;
    /**
     * Static table filled once by initConstants; hopper coordinates, plane and object id are all
     * read from it by index.
     */
    private static int[] constants;

    static {
        initConstants();
    }

    public abstract boolean runInMine();

    protected TileObject findHopper() {
        // A non-positive free-space value overrides the upstairs preference, so the hopper is
        // looked up from the first origin regardless of config.
        if (isNotPositive(this.context.getFreeSpace())) {
            return this.findNearestHopper();
        }
        // The config flag is turned into 1 or 0 and tested; only a true depositUpstairs selects
        // the second hopper origin.
        if (isNonZero(this.config.depositUpstairs() ? 1 : 0)) {
            return this.findUpstairsHopper();
        }
        return this.findNearestHopper();
    }

    protected TileObject findMlmVein() {
        // Vein choice is left to the shared tracker, limited to the configured area; callers must
        // handle a null result.
        return this.context.getNearestInArea(this.config.mlmArea());
    }

    protected TileObject findNearestHopper() {
        // Search origin is built from constants 5 and 6 with plane constants[0], and
        // TileObjects.getNearest ranks matching objects against this point.
        final WorldPoint point = new WorldPoint(constants[5], constants[6], constants[0]);
        // The array length comes from constants[3], which is 1 because " ".length() is 1, so the
        // only slot, at index constants[0], holds the hopper id.
        final int[] ids = new int[constants[3]];
        ids[constants[0]] = constants[4];
        return TileObjects.getNearest(point, ids);
    }

    protected TileObject findUpstairsHopper() {
        // Same lookup as findNearestHopper, but from the origin in constants 1 and 2.
        final WorldPoint point = new WorldPoint(constants[1], constants[2], constants[0]);
        final int[] ids = new int[constants[3]];
        ids[constants[0]] = constants[4];
        return TileObjects.getNearest(point, ids);
    }

    @Inject
    public MotherlodeTask(final SquireMinerConfig config, final SquireMiner miner, final MiningStateTracker context) {
        this.config = config;
        this.miner = miner;
        this.context = context;
    }

    public boolean run() {
        // A plain reference comparison is enough here because each enum constant is a single
        // instance.
        if (isNotSame(this.config.activity(), MiningActivity.MOTHERLODE_MINE)) {
            // With another activity selected, the task returns the constants[0] flag without doing
            // anything.
            return MotherlodeTask.constants[0] != 0;
        }
        // runInMine is reached only when both the activity and the in-mine checks pass.
        if (isZero(this.context.isInMine() ? 1 : 0)) {
            return MotherlodeTask.constants[0] != 0;
        }
        return this.runInMine();
    }

    private static boolean isNotSame(final Object o, final Object o2) {
        return o != o2;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    // Fills the table of integer constants used by this class.
    private static void initConstants() {
        (MotherlodeTask.constants = new int[7])[0] = ((0x3A ^ 0x46) & ~(0x55 ^ 0x5B) & (0x3 ^ 0x19)) & ~(0x3 ^ 0x19) & ((0x39 ^ 0x65) & ~(0x48 ^ 0x74));
        MotherlodeTask.constants[1] = 3755;
        MotherlodeTask.constants[2] = 5676;
        MotherlodeTask.constants[3] = " ".length();
        MotherlodeTask.constants[4] = 26674;
        MotherlodeTask.constants[5] = 3749;
        MotherlodeTask.constants[6] = 5672;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isNotPositive(final int n) {
        return n <= 0;
    }
}
