package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.ItemID;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Depositing in hopper", priority = 8)
public class HopperDepositTask extends MotherlodeTask
{
    @Inject
    public HopperDepositTask(SquireMinerConfig config, SquireMiner plugin, MiningStateTracker tracker)
    {
        super(config, plugin, tracker);
    }

    @Override
    public boolean runInMine()
    {
        if (!(context.hasItemsToBank()) || !context.isInMine())
        {
            return false;
        }
        else if (!context.hasNoPending())
        {
            return false;
        }

        if (context.isOverCapacity() && Inventory.contains(ItemID.PAYDIRT))
        {
            Inventory.getFirst(ItemID.PAYDIRT).interact(menuStrings[0]);
            return true;
        }
        var hopper = findHopper();

        if (hopper == null)
        {
            return false;
        }

        hopper.interact(menuStrings[1]);
        sleep(4);
        return true;
    }

    private static String[] menuStrings;

    private static int[] intConstants;
    private static void initIntConstants()
    {
        intConstants = new int[6];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 12011;
        intConstants[3] = 4;
        // Cipher.DECRYPT_MODE
        intConstants[4] = 2;
        // DES key length in bytes
        intConstants[5] = 8;
    }

    static
    {
        initIntConstants();
        initStrings();
    }

    private static void initStrings()
    {
        menuStrings = new String[intConstants[4]];
        HopperDepositTask.menuStrings[intConstants[0]] = aesDecrypt("", "");
        HopperDepositTask.menuStrings[intConstants[1]] = desDecrypt("", "");
    }

    private static String desDecrypt(String encoded, String string)
    {
        try
        {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(string.getBytes(StandardCharsets.UTF_8)), intConstants[5]), "DES");
            Cipher instance = Cipher.getInstance("DES");
            instance.init(intConstants[4], secretKey);
            return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static String aesDecrypt(String encoded, String string)
    {
        try
        {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(string.getBytes(StandardCharsets.UTF_8)), "");
            Cipher instance = Cipher.getInstance("");
            instance.init(intConstants[4], secretKey);
            return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
