/*
 * Moves the player toward the hopper when the shared context reports items to bank and nothing
 * pending. The task returns false whenever a guard fails or the hopper is already within three
 * tiles. Before looking for the hopper, it clicks through any open dialog that can be continued.
 */
package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Walking to hopper", priority = 10, blocking = true)
public class WalkToHopperTask extends MotherlodeTask
{
    /**
     * [0] is 0 and gives false; [1] is 3, the distance threshold; [2] is 1 and gives true.
     */
    private static int[] constants;
    
    static {
        initConstants();
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    @Override
    public boolean runInMine() {
        // Continues only when both flags are true: there are items to bank and nothing is pending.
        if (isZero(this.context.hasItemsToBank() ? 1 : 0)) {
            return WalkToHopperTask.constants[0] != 0;
        }
        if (isZero(this.context.hasNoPending() ? 1 : 0)) {
            return WalkToHopperTask.constants[0] != 0;
        }
        final Player local = Players.getLocal();
        if (isNull(local)) {
            return WalkToHopperTask.constants[0] != 0;
        }
        // Continues the dialog without returning, so the same call can still issue a walk.
        if (isNonZero(Dialog.isOpen() ? 1 : 0) && isNonZero(Dialog.canContinue() ? 1 : 0)) {
            Dialog.continueSpace();
        }
        final TileObject hopper = this.findHopper();
        if (isNull(hopper)) {
            return WalkToHopperTask.constants[0] != 0;
        }
        // Distance 2 returns false; distance 3 or more goes on to walk.
        if (isLess(hopper.distanceTo(local.getWorldLocation()), WalkToHopperTask.constants[1])) {
            return WalkToHopperTask.constants[0] != 0;
        }
        if (isNonZero(Movement.shouldWalk() ? 1 : 0)) {
            Movement.walkTo(hopper);
            "".length();
        }
        // Returns true even when shouldWalk was false and no walk was issued.
        return WalkToHopperTask.constants[2] != 0;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    @Inject
    public WalkToHopperTask(final SquireMinerConfig squireMinerConfig, final SquireMiner squireMiner, final MiningStateTracker miningStateTracker) {
        super(squireMinerConfig, squireMiner, miningStateTracker);
    }
    
    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
    
    private static void initConstants() {
        (WalkToHopperTask.constants = new int[3])[0] = 0;
        WalkToHopperTask.constants[1] = "   ".length();
        WalkToHopperTask.constants[2] = " ".length();
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
}
