/*
 * Checks the gem rock, rune essence and daeyalt tasks. Where a task looks for an object or NPC by
 * a name its class keeps in a strings array, the scene reads that name through hidden, and
 * assertActedOn compares only the kind and the tile. Banking is traced tick by tick as the test
 * opens and closes the bank.
 */
package mining.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.AnimationID;

import org.junit.jupiter.api.Test;

class EssenceAndGemsTest extends MinerTest {
    private static final String ESSENCE_ROCK = "interact TileObject 34773 'Essence' " + tile(2912, 4832);
    private static final String DAEYALT_ROCK = "interact TileObject 39095 'Rock' " + tile(3688, 9756);
    private static final String TO_THE_BANK = "walk to (2653, 3283, 0)";

    // Things the code finds by a hidden name: the scene names them with it, the checks look at kind and tile.
    private static void assertActedOn(List<String> actions, String kind, int x, int y) {
        assertEquals(1, actions.size(), actions.toString());
        assertTrue(actions.get(0).startsWith("interact " + kind + " ") && actions.get(0).endsWith(tile(x, y)));
    }

    private void gemsAtAnOpenBox() {
        world.give(1623, "Uncut sapphire", 20);
        world.give(1275, "Rune pickaxe", 1);
        world.give(1621, "Uncut emerald", 7);
        world.depositBoxOpen = true;
    }

    private void essenceRocks() {
        stand(2910, 4830);
        object(34773, "Essence", 2920, 4830);
        object(34773, "Essence", 2912, 4832);
    }

    private void exits() {
        world.give(7936, "Pure essence", 28);
        object(0, hidden(LeaveEssenceMine.class, 1), 2915, 4830);
        npc(0, hidden(LeaveEssenceMine.class, 2), 2907, 4830);
    }

    private void essenceOutside() {
        stand(3253, 3420);
        world.give(7936, "Pure essence", 28);
    }

    private void daeyaltRocks() {
        stand(3685, 9756);
        object(39096, "Rock", 3686, 9756);
        object(39095, "Rock", 3688, 9756);
    }

    @Test
    void gemsGoIntoTheOpenDepositBoxOnceForEachKind() {
        gemsAtAnOpenBox();
        start(MiningActivity.GEM_ROCKS);

        // One tick sets the quantity to All, then deposits each gem id once, sapphire before
        // emerald; the rune pickaxe is not deposited.
        assertEquals(List.of("select quantity All", "interact widget item 1623", "interact widget item 1621"), ticks(1));
    }

    @Test
    void withTheBoxClosedAFullInventoryGoesToTheNearestDepositBox() {
        stand(2840, 9380);
        world.give(1623, "Uncut sapphire", 28);
        object(0, hidden(BankGemRocks.class, 1), 2850, 9385);
        object(0, hidden(BankGemRocks.class, 1), 2842, 9383);
        object(0, "Rocks", 2841, 9381);
        start(MiningActivity.GEM_ROCKS);

        // The box at (2842, 9383) is nearer to (2840, 9380) than the one at (2850, 9385), and the
        // plain Rocks object is passed over.
        assertActedOn(ticks(1), "TileObject", 2842, 9383);
    }

    @Test
    void essenceIsMinedUntilFullThenTheMineIsLeftByTheNearerExit() {
        essenceRocks();
        start(MiningActivity.ESSENCE);

        assertEquals(List.of(ESSENCE_ROCK), ticks(1));
        exits();
        // The NPC exit at (2907, 4830) is 3 tiles from the player at (2910, 4830) and the object
        // exit 5, so the NPC is used.
        assertActedOn(ticks(1), "NPC", 2907, 4830);
    }

    @Test
    void outsideTheMineEssenceIsBankedAndWithoutItItHeadsForTheTeleport() {
        essenceOutside();
        start(MiningActivity.ESSENCE);

        // Opening the bank and walking to it come in the same tick.
        assertEquals(List.of("open bank", TO_THE_BANK), ticks(1));
        world.bankOpen = true;
        // Ids 7936 and 1436 go in one deposit call even though only 7936 is carried.
        assertEquals(List.of("deposit all of items [7936, 1436]"), ticks(1));
        assertTrue(world.inventory.isEmpty());
        world.bankOpen = false;
        stand(3253, 3420);
        // With the bank closed and no essence left it walks to (3252, 3400, 0).
        assertEquals(List.of("walk to (3252, 3400, 0)"), ticks(1));
    }

    @Test
    void daeyaltActiveRockIsMinedAndLeftAloneWhileAnimating() {
        daeyaltRocks();
        start(MiningActivity.DAEYALT);

        // Only id 39095 counts, so the rock 39096 at the nearer tile (3686, 9756) is skipped.
        assertEquals(List.of(DAEYALT_ROCK), ticks(1));
        world.player.animation = AnimationID.MINING_DRAGON_PICKAXE;
        // While the player animates, ten ticks bring no action.
        assertEquals(List.of(), ticks(10));
    }

    @Test
    void gemEssenceAndDaeyaltTasksActOnlyForTheirActivities() {
        // Built from the name the class holds, so the match follows any change to that name.
        String exit = "interact NPC 0 '" + hidden(LeaveEssenceMine.class, 2) + "' " + tile(2907, 4830);
        assertGated("select quantity All", this::gemsAtAnOpenBox, MiningActivity.GEM_ROCKS);
        assertGated(ESSENCE_ROCK, this::essenceRocks, MiningActivity.ESSENCE);
        assertGated(exit, () -> { essenceRocks(); exits(); }, MiningActivity.ESSENCE);
        assertGated(TO_THE_BANK, this::essenceOutside, MiningActivity.ESSENCE);
        assertGated(DAEYALT_ROCK, this::daeyaltRocks, MiningActivity.DAEYALT);
    }
}
