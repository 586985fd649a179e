package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.Item;
import net.runelite.api.ItemID;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Production;

@TaskDesc(
    name = "Chiseling amethyst",
    blocking = true, priority = 10
)
public class AmethystChiselTask extends Task
{
    private final SquireMinerConfig config;

    private boolean craftBlocked = false;

    @Inject
    public AmethystChiselTask(SquireMinerConfig config)
    {
        this.config = config;
    }

    @Override
    public boolean run()
    {
        if (config.activity() != MiningActivity.AMETHYST)
        {
            return false;
        }

        // crafting is disabled in the config
        if (config.craft() == CraftSetting.DISABLE)
        {
            return false;
        }

        // start crafting once the inventory is full, stop once no amethyst is left
        if (Inventory.isFull())
        {
            craftBlocked = true;
        }
        else if (!Inventory.contains(ItemID.AMETHYST))
        {
            craftBlocked = false;
        }

        if (!craftBlocked)
        {
            return false;
        }

        // let's chisel an amethyst
        Item chisel = Inventory.getFirst(ItemID.CHISEL);

        if (chisel == null)
        {
            return false;
        }

        if (Players.getLocal().isAnimating())
        {
            // we're still going, let's wait for the checks resolve
            sleep(Rand.nextInt(5, 8));
            return true;
        }

        if (Production.isOpen())
        {
            // try to choose the option we want, that is equal to the config setting + 1
            Production.chooseOption(config.craft().ordinal() + 1);
            sleep(2);
        }
        else
        {
            chisel.useOn(Inventory.getFirst(ItemID.AMETHYST));
        }

        return true;
    }
}
