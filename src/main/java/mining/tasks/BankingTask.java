package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.unethicalite.api.Locations;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(name = "Handling banking")
public class BankingTask extends Task {
    private static int[] constants;
    @Inject
    private SquireMinerConfig config;
    private static String[] strings;

    @Override
    public boolean run() {
        if (BankingTask.notSame(this.config.activity(), MiningActivity.ESSENCE)) {
            return constants[0] != 0;
        }
        if (isNonZero(Locations.isRegionLoaded(constants[1]) ? 1 : 0)) {
            return constants[0] != 0;
        }
        final int[] itemIds = new int[constants[2]];
        itemIds[constants[0]] = constants[3];
        itemIds[constants[4]] = constants[5];
        if (isZero(Inventory.contains(itemIds) ? 1 : 0)) {
            return this.interactWithNpc();
        }
        if (isNonZero(Bank.open() ? 1 : 0)) {
            final int[] depositIds = new int[constants[2]];
            depositIds[constants[0]] = constants[3];
            depositIds[constants[4]] = constants[5];
            Bank.depositAll(depositIds);
            return constants[2] != 0;
        }
        Movement.walkTo(BankLocation.getNearest().getArea().getCenter());
        "".length();
        return constants[2] != 0;
    }

    static {
        initConstants();
        initStrings();
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean notSame(final Object o, final Object o2) {
        return o != o2;
    }

    private static void initConstants() {
        (constants = new int[12])[0] = (0x21 ^ 0x6C) & ~(0x4F ^ 0x2);
        BankingTask.constants[1] = ~0x1214 & 0x3F5F;
        BankingTask.constants[2] = "  ".length();
        BankingTask.constants[3] = ~0x4078 & 0x5F78;
        BankingTask.constants[4] = " ".length();
        BankingTask.constants[5] = ~0x7A40 & 0x7FDC;
        BankingTask.constants[6] = -(~0x3A20 & 0x3EA9) & (~0x4042 & 0x76FF);
        BankingTask.constants[7] = ~0x4140 & 0x4DF4;
        BankingTask.constants[8] = ~0x2090 & 0x2DD8;
        BankingTask.constants[9] = ~0x446 & 0x2C76;
        BankingTask.constants[10] = ~0x6421 & 0x6E3F;
        BankingTask.constants[11] = ~0x7360 & 0x7F6F;
    }

    // Interacts with the nearest matching NPC, or walks towards one of the known spots
    private boolean interactWithNpc() {
        final NPC nearest = NPCs.getNearest(npc -> {
            final String[] actions = new String[BankingTask.constants[4]];
            actions[BankingTask.constants[0]] = BankingTask.strings[BankingTask.constants[4]];
            return npc.hasAction(actions);
        });
        if (isNotNull(nearest)) {
            if (isNonZero(Reachable.isInteractable(nearest) ? 1 : 0)) {
                nearest.interact(BankingTask.strings[BankingTask.constants[0]]);
                return BankingTask.constants[4] != 0;
            }
            Movement.walkTo(nearest);
            "".length();
            return BankingTask.constants[4] != 0;
        }
        if (isNonZero(Locations.isRegionLoaded(BankingTask.constants[6]) ? 1 : 0)) {
            Movement.walkTo(BankingTask.constants[7], BankingTask.constants[8]);
            "".length();
            return BankingTask.constants[4] != 0;
        }
        if (isNonZero(Locations.isRegionLoaded(BankingTask.constants[9]) ? 1 : 0)) {
            Movement.walkTo(BankingTask.constants[10], BankingTask.constants[11]);
            "".length();
            return BankingTask.constants[4] != 0;
        }
        return BankingTask.constants[0] != 0;
    }

    // Decodes a Base64 encrypted string with a key derived from the password
    private static String decrypt(final String encoded, final String password) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(BankingTask.constants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static void initStrings() {
        (strings = new String[BankingTask.constants[2]])[BankingTask.constants[0]] = decodeXor("", "");
        strings[BankingTask.constants[4]] = decrypt("", "");
    }

    // Decodes Base64, then XORs each character with the repeating key
    private static String decodeXor(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int n = BankingTask.constants[0];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int i = BankingTask.constants[0];
        while (isLess(i, length)) {
            sb.append((char)(chars[i] ^ keyChars[n % keyChars.length]));
            "".length();
            ++n;
            ++i;
            "".length();
            if ((0x75 ^ 0x71) <= 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
}
