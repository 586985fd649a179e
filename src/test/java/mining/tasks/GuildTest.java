/*
 * Checks the guild tasks: choosing and mining amethyst, chiselling it when a product is set,
 * banking it when crafting is off, and walking to then mining iron. The gating test runs each
 * scene under every activity, and the banking scene belongs to both guild activities.
 */
package mining.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.runelite.api.AnimationID;
import net.runelite.api.ItemID;
import net.runelite.api.Player;

import org.junit.jupiter.api.Test;

class GuildTest extends MinerTest {
    private static final String AMETHYST_ROCK = "interact TileObject 11389 'Crystals' " + tile(3005, 9712);
    private static final String CHISEL = "use item 1755 'Chisel' on item 21347 'Amethyst'";
    private static final String IRON_SPOT = "walk to (3021, 9721, 0)";

    private void amethystRocks() {
        stand(3020, 9705);
        // Varbit 4465 at 1 picks the spot rocks are measured from, so the rock at (3026, 9704),
        // nearer to the player, is not chosen.
        world.varbits.put(4465, 1);
        object(11389, "Crystals", 3026, 9704);
        object(11388, "Crystals", 3008, 9712);
        // A player with a pickaxe animation beside (3008, 9712) makes that rock count as busy.
        world.players.add(new Player("Other", at(3009, 9712), AnimationID.MINING_BRONZE_PICKAXE));
        // reachable false rules out (3007, 9713).
        object(11388, "Crystals", 3007, 9713).reachable = false;
        object(11389, "Crystals", 3005, 9712);
    }

    private void fullOfAmethyst() {
        world.give(ItemID.CHISEL, "Chisel", 1);
        world.give(ItemID.AMETHYST, "Amethyst", 27);
        start.setting("craft", CraftSetting.JAVELIN_HEADS);
    }

    private void fullWithCraftingOff() {
        world.give(ItemID.AMETHYST, "Amethyst", 28);
        start.setting("craft", CraftSetting.DISABLE);
    }

    private void ironRocks() {
        stand(3030, 9730);
        object(11364, "Iron rocks", 3024, 9721);
        object(11365, "Iron rocks", 3022, 9723);
    }

    @Test
    void amethystRockNearestTheSpotTheVarbitPicksPassingOverBusyAndUnreachableRocks() {
        amethystRocks();
        start(MiningActivity.AMETHYST);

        assertEquals(List.of(AMETHYST_ROCK), ticks(1));
    }

    @Test
    void fullOfAmethystItChiselsIntoTheChosenProduct() {
        fullOfAmethyst();
        start(MiningActivity.AMETHYST);

        assertEquals(List.of(CHISEL), ticks(1));
        world.productionOpen = true;
        // JAVELIN_HEADS has ordinal 2, so option 2 + 1 = 3 is chosen once the production menu is
        // open.
        assertEquals(List.of("choose production option 3"), ticks(1));
    }

    @Test
    void withCraftingOffAFullInventoryOpensTheGuildBank() {
        fullWithCraftingOff();
        start(MiningActivity.AMETHYST);

        // With DISABLE and 28 amethyst the first tick opens the bank.
        assertEquals(List.of("open bank"), ticks(1));
    }

    @Test
    void guildIronWalksToItsSpotThenMinesARockWithinTwoTiles() {
        ironRocks();
        start(MiningActivity.GUILD_IRON);

        assertEquals(List.of(IRON_SPOT), ticks(1));
        // Rock 11365 at (3022, 9723) is two tiles from the spot (3021, 9721); 11364 at (3024,
        // 9721) is three away and is skipped.
        assertEquals(List.of("interact TileObject 11365 'Iron rocks' " + tile(3022, 9723)), ticks(1));
    }

    @Test
    void guildTasksActOnlyForTheirActivities() {
        assertGated(AMETHYST_ROCK, this::amethystRocks, MiningActivity.AMETHYST);
        assertGated(CHISEL, this::fullOfAmethyst, MiningActivity.AMETHYST);
        assertGated("open bank", this::fullWithCraftingOff, MiningActivity.AMETHYST, MiningActivity.GUILD_IRON);
        assertGated(IRON_SPOT, this::ironRocks, MiningActivity.GUILD_IRON);
    }
}
