/*
 * While the activity is essence and the inventory has room, interacts with the nearest object
 * matching any of three ids to start mining. The call is skipped while the local player is
 * animating, so no new interaction is issued during an animation. The single action string is
 * decrypted in the static block after the constants are set.
 */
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

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Mining essenece")
public class MineEssence extends Task {
    @Inject
    private SquireMinerConfig config;

    @Override
    public boolean run() {
        // Only in essence activity
        if (isNotSame(config.activity(), MiningActivity.ESSENCE)) {
            return false;
        }

        // Only if inv is not full
        if (isNonZero(Inventory.isFull() ? 1 : 0)) {
            return false;
        }

        // Return if we are already animating
        if (isNonZero(Players.getLocal().isAnimating() ? 1 : 0)) {
            return false;
        }

        // Get the nearest essence rock
        TileObject obj = TileObjects.getNearest(constants[2], constants[4], constants[6]);
        // getNearest receives constants[2], [4] and [6] as varargs ids, and null means no match
        // was found.
        if (isNull(obj)) {
            return false;
        }

        // Interact with it
        obj.interact(strings[constants[0]]);
        // 153 ^ 31 = 134, which is nonzero, so this returns true.
        return ((char) (49 + 118 - 99 + 85 ^ ( -9 ) + 29 - 105 + 116)) != 0;
    }

    /**
     * Sized by constants[3] = 1, so the array holds only the action used in run.
     */
    private static void initStrings() {
        strings = new String[constants[3]];
        strings[constants[0]] = decryptBlowfish("CaKFHDrJS9M=", "Fwvtz");
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isNotSame(Object object, Object other) {
        return object != other;
    }

    /**
     * cipher.init gets constants[5] = 2 as the mode, and the key is the whole MD5 digest of the
     * key text. A failure prints the stack trace and returns null.
     */
    private static String decryptBlowfish(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[5], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        constants = new int[7];
        constants[0] = 0;
        constants[1] = 3;
        constants[2] = 15410;
        constants[3] = 1;
        constants[4] = 34773;
        // Also used as the cipher mode (Cipher.DECRYPT_MODE)
        constants[5] = 2;
        constants[6] = 16687;
    }

    static {
        // initStrings reads constants for the array size, the index and the cipher mode, so the
        // constants are filled first.
        initIntConstants();
        initStrings();
    }

    private static String[] strings;
    private static int[] constants;
}
