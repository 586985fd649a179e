/*
 * Checks the volcanic ash and superheat tasks. Ash scenes place two ash piles near the player; the
 * hop scene adds another player and four worlds so the chosen destination can be traced. The
 * superheat scene fills the inventory with iron ore and sets a loadout, and the banking steps are
 * read one tick at a time while the test flips the bank open.
 */
package mining.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.runelite.api.AnimationID;
import net.runelite.api.Player;
import net.runelite.api.World;
import net.runelite.client.plugins.squire.bankloadouts.LoadoutSelection;

import org.junit.jupiter.api.Test;

class AshAndSuperheatTest extends MinerTest {

    /**
     * From the player at (3790, 3770) this pile is 1 and 2 tiles off, nearer than the one at
     * (3795, 3770), so it is the expected target.
     */
    private static final String ASH_ROCK = "interact TileObject 30985 'Ash pile' " + tile(3791, 3772);
    private static final String HOP = "hop to world 304";
    private static final String TO_THE_BANK = "walk to (2653, 3283, 0)";

    private void ashRocks() {
        stand(3790, 3770);
        // Energy 25 with run off makes the first tick toggle run before mining; DesertTest shows
        // 24 does not.
        world.runEnergy = 25;
        object(30985, "Ash pile", 3795, 3770);
        object(30985, "Ash pile", 3791, 3772);
    }

    private void minerNearby(int animation) {
        ashRocks();
        world.runEnabled = true;
        world.players.add(new Player("Other", at(3792, 3772), animation));
        // From current world 301 only 304 qualifies: 302 and 303 each have one of the two flags
        // false.
        world.currentWorld = 301;
        world.worlds.add(new World(301, true, true));
        world.worlds.add(new World(302, false, true));
        world.worlds.add(new World(303, true, false));
        world.worlds.add(new World(304, true, true));
    }

    private void fullWithALoadout() {
        stand(2670, 3300);
        world.give(440, "Iron ore", 28);
        LoadoutSelection loadout = new LoadoutSelection();
        loadout.selected = "Iron";
        // 27 of item 561 make up the loadout, and the withdraw step asks for exactly that count.
        loadout.loadout.items.put(561, 27);
        start.setting("bankLoadout", loadout);
    }

    @Test
    void volcanicAshNearestRockIsMinedTurningRunOn() {
        ashRocks();
        start(MiningActivity.VOLCANIC_ASH);

        assertEquals(List.of("toggle run", ASH_ROCK), ticks(1));
    }

    @Test
    void anotherPlayerMiningNearbyMakesItHopToAnotherMembersNormalWorld() {
        minerNearby(832);
        start(MiningActivity.VOLCANIC_ASH);

        assertEquals(List.of(ASH_ROCK), ticks(1));
        // With animation 832 the first tick still mines, so only a pickaxe animation on the nearby
        // player brings the hop.
        world.players.get(0).animation = AnimationID.MINING_RUNE_PICKAXE;
        assertEquals(List.of(HOP), ticks(1));
        assertEquals(304, world.currentWorld);
    }

    @Test
    void superheatBankingWalksToTheBankOpensItAndWithdrawsTheLoadout() {
        fullWithALoadout();
        start(MiningActivity.SUPERHEAT_MINE);

        assertEquals(List.of(TO_THE_BANK), ticks(1));
        assertEquals(List.of("open bank"), ticks(1));
        world.bankOpen = true;
        // Withdrawing waits until the bank is marked open; before that the task only asks to open
        // it.
        assertEquals(List.of("withdraw 27 x item 561"), ticks(1));
    }

    @Test
    void ashAndSuperheatTasksActOnlyForTheirActivities() {
        assertGated(ASH_ROCK, this::ashRocks, MiningActivity.VOLCANIC_ASH);
        assertGated(HOP, () -> minerNearby(AnimationID.MINING_DRAGON_PICKAXE), MiningActivity.VOLCANIC_ASH);
        assertGated(TO_THE_BANK, this::fullWithALoadout, MiningActivity.SUPERHEAT_MINE);
    }
}
