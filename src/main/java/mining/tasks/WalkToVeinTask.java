/*
 * Sends an idle player back toward the ore veins when there is nothing to bank, the inventory is
 * not full and the bank is closed. The task does nothing when an interactable vein is within 15
 * tiles or walking is not allowed. Before moving, it turns run on if energy is above 30. On the
 * upper floor, it climbs the ladder with object id 19044 when the player is inside veinArea or
 * varbit 2086 is zero. Otherwise it walks to the first point of the configured area, then sleeps
 * briefly and returns true.
 */
package mining.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.coords.RectangularArea;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Walking to veins", priority = 10, blocking = true)
public class WalkToVeinTask extends MotherlodeTask
{
    /**
     * Built once in the static block from constants[8] to constants[11].
     */
    private static final RectangularArea veinArea;
    private static int[] constants;
    private static String[] lookupStrings;
    
    static {
        initConstants();
        initLookupStrings();
        // Must follow initConstants, because it reads constants 8 to 11.
        veinArea = new RectangularArea(WalkToVeinTask.constants[8], WalkToVeinTask.constants[9], WalkToVeinTask.constants[10], WalkToVeinTask.constants[11]);
    }
    
    @Inject
    public WalkToVeinTask(final SquireMinerConfig squireMinerConfig, final SquireMiner squireMiner, final MiningStateTracker miningStateTracker) {
        super(squireMinerConfig, squireMiner, miningStateTracker);
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }
    
    private static void initLookupStrings() {
        // constants[4] is 1, so the array holds a single action name.
        WalkToVeinTask.lookupStrings = new String[WalkToVeinTask.constants[4]];
        WalkToVeinTask.lookupStrings[WalkToVeinTask.constants[0]] = decodeXorString("", "");
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    private static void initConstants() {
        (WalkToVeinTask.constants = new int[12])[0] = ((0x74 ^ 0x5C) & ~(0x97 ^ 0xBF));
        // 0x4B ^ 0x44 gives 15, the vein distance limit.
        WalkToVeinTask.constants[1] = (0xCD ^ 0x86 ^ (0x71 ^ 0x35));
        // 0x65 ^ 0x7B gives 30, the run energy threshold.
        WalkToVeinTask.constants[2] = (0x1E ^ 0x7B ^ (0x3C ^ 0x47));
        WalkToVeinTask.constants[3] = 2086;
        WalkToVeinTask.constants[4] = " ".length();
        WalkToVeinTask.constants[5] = 19044;
        WalkToVeinTask.constants[6] = 4;
        WalkToVeinTask.constants[7] = "  ".length();
        WalkToVeinTask.constants[8] = 3740;
        WalkToVeinTask.constants[9] = 5672;
        WalkToVeinTask.constants[10] = 3759;
        WalkToVeinTask.constants[11] = 5660;
    }
    
    @Override
    public boolean runInMine() {
        final Player local = Players.getLocal();
        // Acts only when the player exists, is not animating and has nothing to bank; otherwise
        // the task returns false at the end.
        if (isNotNull(local) && isZero(local.isAnimating() ? 1 : 0) && !isNonZero(this.context.hasItemsToBank() ? 1 : 0)) {
            // A full inventory or an open bank returns false.
            if (isZero(this.context.isFull() ? 1 : 0) && !isNonZero(Bank.isOpen() ? 1 : 0)) {
                final TileObject mlmVein = this.findMlmVein();
                // A vein at distance 15 that can be interacted with counts as close enough; at 16
                // the walk logic runs.
                if (isNotNull(mlmVein) && isLessOrEqual(mlmVein.getWorldLocation().distanceTo(local), WalkToVeinTask.constants[1]) && isNonZero(Reachable.isInteractable(mlmVein) ? 1 : 0)) {
                    return WalkToVeinTask.constants[0] != 0;
                }
                if (isZero(Movement.shouldWalk() ? 1 : 0)) {
                    return WalkToVeinTask.constants[0] != 0;
                }
                // Energy 31 toggles run on, while energy 30 leaves it off.
                if (isZero(Movement.isRunEnabled() ? 1 : 0) && isGreater(Movement.getRunEnergy(), WalkToVeinTask.constants[2])) {
                    Movement.toggleRun();
                }
                final TileObject ladder = TileObjects.getNearest(new int[] { WalkToVeinTask.constants[5] });
                // isSame compares references. For example, with UPPER_FLOOR selected, the player
                // outside veinArea and the varbit nonzero, the ladder is skipped and the code
                // walks instead.
                if (isSame(this.config.mlmArea(), MiningArea.UPPER_FLOOR) && (!isZero(WalkToVeinTask.veinArea.contains(local) ? 1 : 0) || isZero(Vars.getBit(WalkToVeinTask.constants[3]))) && isNotNull(ladder)) {
                    ladder.interact(WalkToVeinTask.lookupStrings[WalkToVeinTask.constants[0]]);
                    // Sleeps with argument 4 after a ladder click, and with 2 after a walk.
                    this.sleep(WalkToVeinTask.constants[6]);
                    return WalkToVeinTask.constants[4] != 0;
                }
                // Walks to the first entry of the configured area's points.
                Movement.walkTo(this.config.mlmArea().getPoints()[WalkToVeinTask.constants[0]]);
                "".length();
                this.sleep(WalkToVeinTask.constants[7]);
                return WalkToVeinTask.constants[4] != 0;
            }
            else {
                return WalkToVeinTask.constants[0] != 0;
            }
        }
        return WalkToVeinTask.constants[0] != 0;
    }
    
    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isLessOrEqual(final int n, final int n2) {
        return n <= n2;
    }
    
    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }
    
    // Base64-decodes the input and XORs it with the repeating key
    private static String decodeXorString(final String s, final String s2) {
        final String s3 = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = WalkToVeinTask.constants[0];
        final char[] charArray2 = s3.toCharArray();
        final int length = charArray2.length;
        int i = WalkToVeinTask.constants[0];
        // Same cyclic XOR as the decoder in RepairStrutsTask, and it reads constants[0] for both
        // start indices.
        while (isLess(i, length)) {
            sb.append((char)(charArray2[i] ^ charArray[n % charArray.length]));
            "".length();
            ++n;
            ++i;
            "".length();
            if (("".length() & (0x36 ^ 0x59 ^ (0x68 ^ 0x62) ^ -" ".length())) != "".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
}
