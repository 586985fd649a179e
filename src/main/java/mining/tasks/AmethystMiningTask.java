package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(
    name = "Mining amethyst"
)
public class AmethystMiningTask extends Task
{
    private final SquireMinerConfig config;

    private static final String mineAction = xorDecode("", "");

    private static final WorldPoint primarySpot = new WorldPoint(3007, 9712, 0);
    private static final WorldPoint secondarySpot = new WorldPoint(3027, 9704, 0);

    private static final List<Integer> rockIds = List.of(11388, 11389);

    @Inject
    public AmethystMiningTask(SquireMinerConfig config)
    {
        this.config = config;
    }

    // base64-decodes the text, then xors it with the repeated key
    private static String xorDecode(String encoded, String key)
    {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray())
        {
            decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return decoded.toString();
    }

    @Override
    public boolean run()
    {
        if (config.activity() != MiningActivity.AMETHYST)
        {
            return false;
        }

        if (Inventory.isFull())
        {
            return false;
        }

        if (Players.getLocal().isAnimating())
        {
            // we're still going, let's wait for the checks resolve
            sleep(Rand.nextInt(8, 15));
            return false;
        }

        // check varbit on client for mining spot
        var bitValue = Vars.getBit(4465);

        final WorldPoint assumedSpot;

        if (bitValue > 0)
        {
            assumedSpot = primarySpot;
        }
        else
        {
            assumedSpot = secondarySpot;
        }

        // an amethyst rock that is reachable and that no animating player stands next to
        TileObject amethystSpot = TileObjects.getNearest(assumedSpot, o -> rockIds.contains(o.getId()) &&
                Players.getAll(p -> p.isAnimating() &&
                        p.getWorldLocation().distanceToHypotenuse(o.getWorldLocation()) == 1.0F).isEmpty() &&
                Reachable.isInteractable(o));

        if (amethystSpot == null)
        {
            return false;
        }

        amethystSpot.interact(mineAction);

        return true;
    }
}
