package mining.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Mining bone shards", priority = 5)
public class BoneShardTask extends Task {
    private static String[] strings;
    private static int[] constants;
    @Inject
    private SquireMinerConfig config;

    @Override
    public boolean run() {
        if (notSame(this.config.activity(), MiningActivity.BONE_SHARDS)) {
            return constants[0] != 0;
        }
        TileObject nearest = TileObjects.getNearest(object -> {
            int n;
            if (isNonZero(strings[constants[3]].equalsIgnoreCase(object.getName()) ? 1 : 0)) {
                final String[] actions = new String[constants[2]];
                actions[constants[0]] = strings[constants[1]];
                n = (object.hasAction(actions) ? 1 : 0);
            }
            else {
                n = constants[0];
            }
            return (n & 1) != 0x0;
        });
        if (isNull(nearest)) {
            return constants[0] != 0;
        }
        if (isNonZero(Players.getLocal().isAnimating() ? 1 : 0)) {
            this.sleep(constants[1]);
            return constants[2] != 0;
        }
        if (isNonZero(Inventory.isFull() ? 1 : 0)) {
            final String[] items = new String[constants[2]];
            items[constants[0]] = strings[constants[0]];
            Inventory.dropAll(items);
            "".length();
            return constants[2] != 0;
        }
        nearest.interact(strings[constants[2]]);
        return constants[2] != 0;
    }

    private static void initConstants() {
        (constants = new int[6])[0] = (0x5C ^ 0x4F ^ " ".length()) & (0x82 ^ 0xB3 ^ (0x9D ^ 0xBE) ^ -" ".length());
        BoneShardTask.constants[1] = "   ".length();
        BoneShardTask.constants[2] = " ".length();
        BoneShardTask.constants[3] = "  ".length();
        BoneShardTask.constants[4] = 0xA4 ^ 0xA0;
        BoneShardTask.constants[5] = 0x37 ^ 0x3F;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static void initStrings() {
        (strings = new String[constants[4]])[constants[0]] = decryptDes("", "");
        strings[constants[2]] = decryptDes("", "");
        strings[constants[3]] = decrypt("", "");
        strings[constants[1]] = decrypt("", "");
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    // Decodes a Base64 DES-encrypted string with a key derived from the password
    private static String decryptDes(final String encoded, final String password) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), BoneShardTask.constants[5]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(BoneShardTask.constants[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean notSame(final Object o, final Object o2) {
        return o != o2;
    }

    static {
        initConstants();
        initStrings();
    }

    // Decodes a Base64 encrypted string with a key derived from the password
    private static String decrypt(final String encoded, final String password) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(BoneShardTask.constants[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
