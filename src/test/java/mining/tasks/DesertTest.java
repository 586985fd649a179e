/*
 * Checks the granite and sandstone quarry tasks and the desert water tasks. Each scene places the
 * player, rocks, a shop or the merchant and the pass in the test world, and tickAt moves the
 * player before one tick so a scene can be probed from several tiles. The water tasks hinge on the
 * waterskins setting and on whether item 26969 is worn, and the gating test runs each scene under
 * every activity.
 */
package mining.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import org.junit.jupiter.api.Test;

class DesertTest extends MinerTest {
    private static final String MERCHANT = "interact NPC 10634 'Merchant' " + tile(3191, 2845);
    /**
     * Not chosen by distance alone: the rock at (3165, 2908) is also next to the player at (3166,
     * 2908).
     */
    private static final String GRANITE_ROCK = "interact TileObject 11387 'Granite' " + tile(3165, 2909);
    private static final String SANDSTONE_ROCK = "interact TileObject 11386 'Sandstone' " + tile(3166, 2911);

    private void quarry() {
        stand(3166, 2908);
        world.runEnabled = true;
        object(11387, "Granite", 3165, 2908);
        object(11387, "Granite", 3165, 2909);
        object(11387, "Granite", 3165, 2910);
        object(11387, "Granite", 3167, 2911);
    }

    private List<String> tickAt(int x, int y) {
        stand(x, y);
        return ticks(1);
    }

    @Test
    void graniteMinesTheRockItsFirstStandingTileNamesAndWalksToTheSiteWhenNoneStandsUnlessMining() {
        quarry();
        start(MiningActivity.GRANITE);

        assertEquals(GRANITE_ROCK, ticks(1).get(0));
        world.objects.clear();
        // Animation 5249 counts as busy, so six ticks pass without walking even with every rock
        // gone.
        world.player.animation = 5249;
        assertFalse(ticks(6).contains("walk to (3168, 2912, 0)"));
        // stand makes a new player with animation -1, so the walk to the site follows.
        stand(3166, 2908);
        assertEquals("walk to (3168, 2912, 0)", ticks(6).get(0));
    }

    @Test
    void graniteDrinksSpareWaterskinsAndStopsWithoutWaterUnlessACircletIsWorn() {
        quarry();
        world.give(1823, "Waterskin(4)", 2);
        // Two full waterskins against a setting of one leave a spare, which the first tick drinks.
        start.setting("waterskins", 1);
        start(MiningActivity.GRANITE);

        assertEquals(List.of("interact item 1823 'Waterskin(4)'"), ticks(1));
        world.take(item -> true, 28);
        // With the inventory emptied the task walks to (3176, 2987, 0) rather than mining.
        assertEquals(List.of("walk to (3176, 2987, 0)"), tickAt(3166, 2840));
        // Wearing 26969 lifts the water rule, so the same tile now mines granite.
        world.equipment.add(26969);
        assertEquals(GRANITE_ROCK, tickAt(3166, 2840).get(0));
    }

    private void stockedShop() {
        world.runEnabled = true;
        npc(1833, "Shopkeeper", 3169, 2912);
        world.shopOpen = true;
        world.shopStock.put(1823, 25);
    }

    private void sandstoneRocks() {
        stand(3170, 2916);
        world.runEnergy = 25;
        object(11386, "Sandstone", 3170, 2915);
        object(11386, "Sandstone", 3166, 2911);
    }

    @Test
    void restockBuysFromAStockedShopSellsToALowOneAndOpensTheShopWhenClosed() {
        stockedShop();
        start(MiningActivity.GRANITE);

        // Each restock tick walks to the site first; with 25 of item 1823 in stock it buys 50.
        assertEquals(List.of("walk to (3168, 2912, 0)", "buy 50 x item 1823"), ticks(1));
        world.take(item -> true, 28);
        world.shopStock.put(1823, 19);
        // At a stock of 19 it sells 5 of item 1824 instead of buying.
        assertEquals(List.of("walk to (3168, 2912, 0)", "sell 5 x item 1824"), ticks(1));
        world.shopOpen = false;
        // With the shop closed it interacts with the shopkeeper to open it.
        assertEquals(List.of("walk to (3168, 2912, 0)", "interact NPC 1833 'Shopkeeper' " + tile(3169, 2912)), ticks(1));
    }

    @Test
    void sandstoneInsideTheSiteIsMinedTurningRunOnAndTheSiteIsWalkedToWhenEmpty() {
        sandstoneRocks();
        start(MiningActivity.SANDSTONE);

        assertEquals(List.of("toggle run", SANDSTONE_ROCK), ticks(1));
        world.objects.clear();
        // Energy 24 keeps run from being toggled, so the walk to the site comes alone.
        world.runEnergy = 24;
        assertEquals(List.of("walk to (3168, 2912, 0)"), ticks(1));
    }

    private void desert() {
        world.runEnabled = true;
        npc(10634, "Merchant", 3191, 2845);
        object(41326, "Pass", 3196, 2846);
        world.give(1854, "Pass", 1);
        world.give(1831, "Waterskin(0)", 3);
        // Three empty waterskins and a setting of two give the water tasks work to do.
        start.setting("waterskins", 2);
    }

    @Test
    void outsideTheSafeAreaWaterskinsAreBoughtAfterSellingEmptyOnesThenThePassIsTaken() {
        desert();
        world.shopStock.put(1823, 50);
        start(MiningActivity.SANDSTONE);

        // At (3190, 2845), outside the safe area, a closed shop means talking to the merchant;
        // once open it sells the empty skins, then buys full ones.
        assertEquals(List.of(MERCHANT), tickAt(3190, 2845));
        world.shopOpen = true;
        assertEquals(List.of("sell 50 x item 1831"), tickAt(3190, 2845));
        assertEquals(List.of("buy 50 x item 1823"), tickAt(3190, 2845));
        world.shopOpen = false;
        // With the shop closed again and full skins in hand, the pass is taken.
        assertEquals(List.of("interact TileObject 41326 'Pass' " + tile(3196, 2846)), tickAt(3190, 2845));
    }

    @Test
    void inTheSafeAreaWithoutWaterskinsThePassIsTakenOrWalkedTowards() {
        desert();
        start(MiningActivity.GRANITE);

        // At (3200, 2845) the player is inside the safe area, so the pass is used though no
        // waterskins were bought.
        assertEquals(List.of("interact TileObject 41326 'Pass' " + tile(3196, 2846)), tickAt(3200, 2845));
        world.objects.clear();
        // With no pass object in the scene it walks to (3198, 2843, 0) instead.
        assertEquals(List.of("walk to (3198, 2843, 0)"), tickAt(3200, 2845));
    }

    @Test
    void humidifyIsCastWhenSetAndCastable() {
        desert();
        start.setting("humidify", true);
        start(MiningActivity.SANDSTONE);

        assertEquals(List.of(MERCHANT), tickAt(3190, 2845));
        world.spells.add("HUMIDIFY");
        assertEquals(List.of("cast HUMIDIFY"), tickAt(3190, 2845));
    }

    @Test
    void safeAreaStartsPastEitherBound() {
        desert();
        start(MiningActivity.SANDSTONE);

        // (3193, 2850) is still outside, while one step east to x 3194 or north to y 2851 is
        // inside, so each bound works on its own.
        assertEquals(List.of(MERCHANT), tickAt(3193, 2850));
        assertEquals(List.of("interact TileObject 41326 'Pass' " + tile(3196, 2846)), tickAt(3194, 2850));
        assertEquals(List.of("interact TileObject 41326 'Pass' " + tile(3196, 2846)), tickAt(3193, 2851));
    }

    @Test
    void desertWaterTasksActOnlyWithWaterskinsSetAndNoCirclet() {
        desert();
        start(MiningActivity.SANDSTONE);

        // Settings are changed after start and the next tick already follows them: zero
        // waterskins, or the worn 26969, stop the merchant step.
        start.setting("waterskins", 0);
        assertFalse(tickAt(3190, 2845).contains(MERCHANT));
        start.setting("waterskins", 2);
        world.equipment.add(26969);
        assertFalse(tickAt(3190, 2845).contains(MERCHANT));
    }

    @Test
    void quarryTasksActOnlyForTheirActivities() {
        assertGated(GRANITE_ROCK, this::quarry, MiningActivity.GRANITE);
        assertGated("buy 50 x item 1823", this::stockedShop, MiningActivity.GRANITE);
        assertGated(SANDSTONE_ROCK, this::sandstoneRocks, MiningActivity.SANDSTONE);
        // The merchant step belongs to both quarry activities, so both are listed as its owners.
        assertGated(MERCHANT, () -> { desert(); stand(3190, 2845); }, MiningActivity.GRANITE, MiningActivity.SANDSTONE);
    }
}
