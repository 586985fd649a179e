package mining.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Mining sandstone")
public class SandstoneMiningTask extends Task {
    public static final int SANDSTONE_ROCK_ID;

    private static int[] intConsts;
    private static String[] strings;

    private final SquireMiner miner;
    private final SquireMinerConfig config;

    @Inject
    public SandstoneMiningTask(SquireMiner miner, SquireMinerConfig config) {
        this.miner = miner;
        this.config = config;
    }

    @Override
    public boolean run() {
        if (config.activity() != MiningActivity.SANDSTONE) {
            return intConsts[0] != 0;
        }
        final int waterskinsInInventory = Inventory.getCount(new int[]{intConsts[2]});
        if (waterskinsInInventory > config.waterskins()) {
            Inventory.getFirst(new int[]{intConsts[2]}).interact(strings[0]);
        }

        final Player localPlayer = Players.getLocal();
        if (!Inventory.isFull() && localPlayer != null && !localPlayer.isAnimating() && !localPlayer.isMoving()) {
            if (!Movement.isRunEnabled() && Movement.getRunEnergy() >= intConsts[3]) {
                Movement.toggleRun();
            }
            final TileObject sandstone = TileObjects.getNearest(x -> x.getId() == intConsts[7] && config.area().contains(x.getWorldLocation()));
            if (sandstone == null) {
                Movement.walkTo(new WorldPoint(intConsts[4], intConsts[5], intConsts[0]), intConsts[0] != 0);
                return intConsts[1] != 0;
            }

            if (Movement.isRunEnabled() && Players.getLocal().distanceTo(sandstone) <= intConsts[6]) {
                miner.combineItems();
            }

            sandstone.interact(strings[1]);
            return intConsts[1] != 0;
        }
        return intConsts[0] != 0;
    }

    private static void initConstants() {
        intConsts = new int[10];
        intConsts[0] = (66 + 118 - 106 + 62 ^ 125 + 106 - 207 + 111) & (0x62 ^ 0x54 ^ (0x60 ^ 0x5d) ^ -" ".length());
        intConsts[1] = " ".length();
        intConsts[2] = ~0x880 & 0xf9f;
        intConsts[3] = 0x83 ^ 0x9a;
        intConsts[4] = ~0x5014 & 0x5c74;
        intConsts[5] = ~0x5408 & 0x5f68;
        intConsts[6] = 0x54 ^ 0x50;
        intConsts[7] = ~0x385 & 0x2fff;
        intConsts[8] = "  ".length();
        intConsts[9] = 0x9d ^ 0x98 ^ (0x94 ^ 0x99);
    }

    // Decodes an encrypted string constant.
    private static String decryptBlowfish(String encoded, String password) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConsts[8], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void initStrings() {
        strings = new String[intConsts[8]];
        strings[0] = decryptBlowfish("ihF1KEL7e00=", "MTsed");
        strings[1] = decryptDes("SKTEVOlTEbo=", "euozb");
    }

    // Decodes an encrypted string constant.
    private static String decryptDes(String encoded, String password) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), intConsts[9]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConsts[8], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    static {
        initConstants();
        initStrings();
        SANDSTONE_ROCK_ID = intConsts[7];
    }

}
