package mining.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(name = "Banking (Superheat)", priority = 150, blocking = true)
public class SuperheatBankTask extends Task {

    @Inject
    private SquireMinerConfig config;
    private final int[] areaValues;
    private final int[] pointValues;

    private static int[] intConsts;
    private static String[] strings;

    public SuperheatBankTask() {
        this.areaValues = new int[intConsts[0]];
        this.areaValues[intConsts[1]] = intConsts[2];
        this.areaValues[intConsts[3]] = intConsts[4];
        this.areaValues[intConsts[5]] = intConsts[6];
        this.areaValues[intConsts[7]] = intConsts[8];
        this.pointValues = new int[intConsts[5]];
        this.pointValues[intConsts[1]] = intConsts[9];
        this.pointValues[intConsts[3]] = intConsts[10];
    }

    @Override
    public boolean run() {
        if (notSame(config.activity(), MiningActivity.SUPERHEAT_MINE)) {
            return intConsts[1] != 0;
        }
        if (!Inventory.isFull()) {
            return intConsts[1] != 0;
        }
        final String loadoutName = config.bankLoadout().getSelected();
        if (isNull(loadoutName) || loadoutName.equals(strings[0])) {
            return intConsts[1] != 0;
        }
        final BankLoadout loadout = config.bankLoadout().selected(BankLoadout.class);
        if (Bank.isOpen() && !BankLoadouts.withdrawWithRetries(loadout, intConsts[11])) {
            Log.info(strings[1]);
            return intConsts[3] != 0;
        }
        final Player localPlayer = Players.getLocal();
        final WorldPoint bankCenter = BankLocation.ARDOUGNE_SOUTH_BANK.getArea().getCenter();
        if (localPlayer.distanceTo(bankCenter) > intConsts[12]) {
            Movement.walkTo(bankCenter, intConsts[1] != 0);
            return intConsts[3] != 0;
        }

        Bank.open();
        return intConsts[3] != 0;
    }

    private static void initConstants() {
        intConsts = new int[13];
        intConsts[0] = 0xbe ^ 0xb7 ^ (0x54 ^ 0x59);
        intConsts[1] = (0x1a ^ 0x2a ^ (0x7a ^ 0x74)) & (0x49 ^ 0x1d ^ (0xe8 ^ 0x82) ^ -" ".length());
        intConsts[2] = 9 + 80 - -86 + 41 + (140 + 152 - 274 + 219) - (~0x2a & 0x1af) + (121 + 149 - 201 + 116);
        intConsts[3] = " ".length();
        intConsts[4] = 96 + 199 - 201 + 157;
        intConsts[5] = "  ".length();
        intConsts[6] = 147 + 8 - -17 + 47 + (0x70 ^ 0x7e) - (23 + 21 - -31 + 56) + (85 + 71 - 13 + 8);
        intConsts[7] = "   ".length();
        intConsts[8] = 229 + 34 - 254 + 246;
        intConsts[9] = ~2 & 0x18be;
        intConsts[10] = -(~0xd9a & 0x4fdb) & (~0x2100 & 0x7bfd);
        intConsts[11] = 0xb7 ^ 0x9b ^ (0x29 ^ 0);
        intConsts[12] = 0x63 ^ 0x6b;
    }

    private static boolean isNull(Object a) {
        return a == null;
    }

    private static boolean notSame(Object a, Object b) {
        return a != b;
    }

    // Decodes an encrypted string constant.
    private static String decryptDes(String encoded, String password) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), intConsts[12]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConsts[5], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void initStrings() {
        strings = new String[intConsts[5]];
        strings[0] = decryptDes("cW8NshLpd4w=", "HMBzC");
        strings[1] = decryptDes("xL4rrjz4gHG9tfOD0/Fe0X8bUcrISIHBJYr8JUh1EUwJn9v2aYq0Ig==", "tKxFH");
    }

    static {
        initConstants();
        initStrings();
    }

}
