package mining.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class EssenceAndGemsTest extends MinerTest {

    // Things the code finds by a hidden name: the scene names them with it, the checks look at kind and tile.
    private static void assertActedOn(List<String> actions, String kind, int x, int y) {
        assertEquals(1, actions.size(), actions.toString());
        assertTrue(actions.get(0).startsWith("interact " + kind + " ") && actions.get(0).endsWith(tile(x, y)));
    }

    @Test
    void gemsGoIntoTheOpenDepositBoxOnceForEachKind() {
        world.give(1623, "Uncut sapphire", 20);
        world.give(1275, "Rune pickaxe", 1);
        world.give(1621, "Uncut emerald", 7);
        world.depositBoxOpen = true;
        start(MiningActivity.GEM_ROCKS);

        assertEquals(List.of("select quantity All", "interact widget item 1623", "interact widget item 1621"), ticks(1));
    }

    @Test
    void withTheBoxClosedAFullInventoryGoesToTheNearestDepositBox() throws ReflectiveOperationException {
        stand(2840, 9380);
        world.give(1623, "Uncut sapphire", 28);
        object(0, hidden(BankGemRocks.class, 1), 2850, 9385);
        object(0, hidden(BankGemRocks.class, 1), 2842, 9383);
        object(0, "Rocks", 2841, 9381);
        start(MiningActivity.GEM_ROCKS);

        assertActedOn(ticks(1), "TileObject", 2842, 9383);
    }

    @Test
    void essenceIsMinedUntilFullThenTheMineIsLeftByTheNearerExit() throws ReflectiveOperationException {
        stand(2910, 4830);
        object(34773, "Essence", 2920, 4830);
        object(34773, "Essence", 2912, 4832);
        start(MiningActivity.ESSENCE);

        assertEquals(List.of("interact TileObject 34773 'Essence' " + tile(2912, 4832)), ticks(1));
        world.give(7936, "Pure essence", 28);
        object(0, hidden(LeaveEssenceMine.class, 1), 2915, 4830);
        npc(0, hidden(LeaveEssenceMine.class, 2), 2907, 4830);
        assertActedOn(ticks(1), "NPC", 2907, 4830);
    }

    @Test
    void outsideTheMineEssenceIsBankedAndWithoutItItHeadsForTheTeleport() {
        stand(3253, 3420);
        world.give(7936, "Pure essence", 28);
        start(MiningActivity.ESSENCE);

        assertEquals(List.of("open bank", "walk to (2653, 3283, 0)"), ticks(1));
        world.bankOpen = true;
        assertEquals(List.of("deposit all of items [7936, 1436]"), ticks(1));
        assertTrue(world.inventory.isEmpty());
        world.bankOpen = false;
        stand(3253, 3420);
        assertEquals(List.of("walk to (3252, 3400, 0)"), ticks(1));
    }

    @Test
    void daeyaltActiveRockIsMinedAndLeftAloneWhileAnimating() {
        stand(3685, 9756);
        object(39096, "Rock", 3686, 9756);
        object(39095, "Rock", 3688, 9756);
        start(MiningActivity.DAEYALT);

        assertEquals(List.of("interact TileObject 39095 'Rock' " + tile(3688, 9756)), ticks(1));
        world.player.animation = 7139;
        assertEquals(List.of(), ticks(10));
    }
}
