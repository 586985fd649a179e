package mining.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.runelite.api.Player;

import org.junit.jupiter.api.Test;

class GuildTest extends MinerTest {

    @Test
    void amethystRockNearestTheSpotTheVarbitPicksPassingOverBusyAndUnreachableRocks() {
        stand(3020, 9705);
        world.varbits.put(4465, 1);
        object(11389, "Crystals", 3026, 9704);
        object(11388, "Crystals", 3008, 9712);
        world.players.add(new Player("Other", at(3009, 9712), 625));
        object(11388, "Crystals", 3007, 9713).reachable = false;
        object(11389, "Crystals", 3005, 9712);
        start(MiningActivity.AMETHYST);

        assertEquals(List.of("interact TileObject 11389 'Crystals' " + tile(3005, 9712)), ticks(1));
    }

    @Test
    void fullOfAmethystItChiselsIntoTheChosenProduct() {
        world.give(1755, "Chisel", 1);
        world.give(21347, "Amethyst", 27);
        start.setting("craft", CraftSetting.JAVELIN_HEADS);
        start(MiningActivity.AMETHYST);

        assertEquals(List.of("use item 1755 'Chisel' on item 21347 'Amethyst'"), ticks(1));
        world.productionOpen = true;
        assertEquals(List.of("choose production option 3"), ticks(1));
    }

    @Test
    void withCraftingOffAFullInventoryOpensTheGuildBank() {
        world.give(21347, "Amethyst", 28);
        start.setting("craft", CraftSetting.DISABLE);
        start(MiningActivity.AMETHYST);

        assertEquals(List.of("open bank"), ticks(1));
    }

    @Test
    void guildIronWalksToItsSpotThenMinesARockWithinTwoTiles() {
        stand(3030, 9730);
        object(11364, "Iron rocks", 3024, 9721);
        object(11365, "Iron rocks", 3022, 9723);
        start(MiningActivity.GUILD_IRON);

        assertEquals(List.of("walk to (3021, 9721, 0)"), ticks(1));
        assertEquals(List.of("interact TileObject 11365 'Iron rocks' " + tile(3022, 9723)), ticks(1));
    }
}
