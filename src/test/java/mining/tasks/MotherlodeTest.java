/*
 * Checks the Motherlode Mine tasks and MiningStateTracker, which counts pay-dirt. Task tests build
 * two hoppers and a ladder and read actions tick by tick, posting an animation event through the
 * bus where the tracker must see a deposit. Tracker tests build it on a fresh client and drive it
 * directly with animation and inventory events, checking how capacity, the full and over-capacity
 * flags and the deposit and bank rules follow from varbits and carried pay-dirt.
 */
package mining.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.InventoryID;
import net.runelite.api.ItemID;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ItemContainerChanged;

import org.junit.jupiter.api.Test;

class MotherlodeTest extends MinerTest {
    private static final String LOWER_HOPPER = "interact TileObject 26674 'Hopper' at (3748, 5672, 0)";

    private void mine(int x, int y, int payDirt) {
        stand(x, y);
        world.give(ItemID.PAYDIRT, "Pay-dirt", payDirt);
        object(26674, "Hopper", 3748, 5672);
        object(26674, "Hopper", 3755, 5677);
        object(19044, "Ladder", 3755, 5674);
    }

    private void depositAnimation(MiningStateTracker tracker) {
        world.player.animation = 832;
        tracker.onAnimationChanged(new AnimationChanged(world.player));
    }

    @Test
    void fullOfPayDirtItWalksToTheHopperActsOnItAndTheDepositMovesThePayDirtToPending() {
        mine(3740, 5662, 28);
        start(MiningActivity.MOTHERLODE_MINE);
        MiningStateTracker tracker = start.injector.getInstance(MiningStateTracker.class);

        // The first tick walks toward the lower hopper and the next interacts with it, though the
        // player has not moved in between.
        assertEquals(List.of("walk to (3748, 5672, 0)"), ticks(1));
        assertEquals(List.of(LOWER_HOPPER), ticks(1));

        world.player.animation = 832;
        start.eventBus.post(new AnimationChanged(world.player));
        // The deposit animation moves all 28 carried pay-dirt to pending, the inventory count
        // drops to 0, and six ticks then bring no action.
        assertEquals(28, tracker.getPendingCount());
        assertEquals(0, tracker.getInventoryCount());
        assertEquals(List.of(), ticks(6));
    }

    @Test
    void upstairsHopperOnlyWhileTheSackHasRoom() {
        mine(3740, 5662, 28);
        start.setting("depositUpstairs", true);
        start(MiningActivity.MOTHERLODE_MINE);

        // With depositUpstairs set it heads for the hopper at (3755, 5677).
        assertEquals(List.of("walk to (3755, 5677, 0)"), ticks(1));
        // Varbit 5558 at 108, the base capacity, sends it back to the lower hopper.
        world.varbits.put(5558, 108);
        assertEquals(List.of("walk to (3748, 5672, 0)"), ticks(1));
    }

    @Test
    void withoutPayDirtItWalksToTheChosenFloor() {
        mine(3740, 5662, 0);
        start(MiningActivity.MOTHERLODE_MINE);

        // With no pay-dirt it turns run on and walks to the point of LOWER_FLOOR, the default
        // floor.
        assertEquals(List.of("toggle run", "walk to (3735, 5652, 0)"), ticks(1));
    }

    @Test
    void upperFloorTakesTheLadderFromTheLowerVeinsAndWalksOnceUpstairsOrWithoutALadder() {
        mine(3745, 5665, 0);
        world.runEnabled = true;
        // With varbit 2086 at 1 and UPPER_FLOOR chosen, the ladder at (3755, 5674) is the first
        // step from the lower veins.
        world.varbits.put(2086, 1);
        start.setting("mlmArea", MiningArea.UPPER_FLOOR);
        start(MiningActivity.MOTHERLODE_MINE);

        assertEquals(List.of("interact TileObject 19044 'Ladder' at (3755, 5674, 0)"), ticks(1));
        stand(3750, 5678);
        // Once at (3750, 5678) it walks to the upper floor's point; five ticks yield that single
        // walk.
        assertEquals(List.of("walk to (3757, 5680, 0)"), ticks(5));
        world.objects.removeIf(object -> object.getId() == 19044);
        stand(3745, 5665);
        // With the ladder removed it walks there from the lower veins too.
        assertEquals(List.of("walk to (3757, 5680, 0)"), ticks(3));
    }

    @Test
    void noTaskActsUnlessEveryLoadedRegionIsTheMine() {
        mine(3740, 5662, 28);
        // With region 12850 loaded beside 14936, no task acts, even from the tile next to the
        // lower hopper.
        world.regions = new int[]{14936, 12850};
        start(MiningActivity.MOTHERLODE_MINE);

        assertEquals(List.of(), ticks(2));
        stand(3747, 5671);
        assertEquals(List.of(), ticks(2));
    }

    @Test
    void motherlodeTasksActOnlyForTheMine() {
        assertGated("walk to (3748, 5672, 0)", () -> mine(3740, 5662, 28), MiningActivity.MOTHERLODE_MINE);
    }

    @Test
    void sackCapacityFollowsTheUpgradeAndCountsBankedCarriedAndPendingPayDirt() {
        MiningStateTracker tracker = new MiningStateTracker(new Client());
        // Capacity is 108, and 189 while varbit 5556 is 1.
        assertEquals(108, tracker.getCapacity());
        world.varbits.put(5556, 1);
        assertEquals(189, tracker.getCapacity());
        world.varbits.put(5556, 0);

        // With 80 in varbit 5558 and 10 pending: 80 + 10 + 17 = 107 is not full, 18 makes 108 and
        // full, 19 makes 109 and over capacity.
        world.varbits.put(5558, 80);
        carry(tracker, 10);
        depositAnimation(tracker);
        carry(tracker, 17);
        assertFalse(tracker.isFull());
        carry(tracker, 18);
        assertTrue(tracker.isFull());
        assertFalse(tracker.isOverCapacity());
        carry(tracker, 19);
        assertTrue(tracker.isOverCapacity());
    }

    private void carry(MiningStateTracker tracker, int payDirt) {
        // Empties the inventory, gives the new count and sends the inventory event so the tracker
        // recounts.
        world.take(item -> true, 28);
        world.give(ItemID.PAYDIRT, "Pay-dirt", payDirt);
        tracker.onItemContainerChanged(new ItemContainerChanged(InventoryID.INVENTORY.getId()));
    }

    @Test
    void depositAndBankingRules() {
        MiningStateTracker tracker = new MiningStateTracker(new Client());
        world.give(ItemID.PAYDIRT, "Pay-dirt", 28);
        // reset reads the 28 carried pay-dirt: there is something to bank but no deposit needed
        // yet.
        tracker.reset();
        assertTrue(tracker.hasItemsToBank());
        assertFalse(tracker.needsDeposit());

        // The deposit animation turns needsDeposit on.
        depositAnimation(tracker);
        assertTrue(tracker.needsDeposit());

        // Removing one item turns both flags off, with no inventory event sent; 80 in varbit 5558
        // then turns banking back on.
        world.take(item -> true, 1);
        assertFalse(tracker.needsDeposit());
        assertFalse(tracker.hasItemsToBank());
        world.varbits.put(5558, 80);
        assertTrue(tracker.hasItemsToBank());
    }
}
