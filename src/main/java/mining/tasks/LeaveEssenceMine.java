/*
 * When the configured activity is essence and the inventory is full, leaves the mine by
 * interacting with whichever of two targets is nearer to the local player: the nearest object or
 * the nearest NPC matching two stored names. It acts only while the region with id constants[1] is
 * loaded. The names and the action text sit in a strings array that the static block decrypts
 * after filling the constants array.
 */
package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.unethicalite.api.Interactable;
import net.unethicalite.api.Locations;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
    name = "Leaving essence mine",
    priority = 10,
    blocking = true
)
public class LeaveEssenceMine extends Task {

    @Inject
    private SquireMinerConfig config;

    /**
     * Returns null only when neither an object nor an NPC is found. With both present it compares
     * their distances to the local player and keeps the object on a tie, because the test is
     * strict; if both are 4 tiles away, the object is returned.
     */
    private Interactable getNearestTarget() {
        TileObject nearestObject = TileObjects.getNearest(strings[constants[2]]);
        NPC nearestNpc = NPCs.getNearest(strings[constants[3]]);

        if (isNull(nearestNpc)) {
            return nearestObject;
        }

        if (isNull(nearestObject)) {
            return nearestNpc;
        }
        return (isLessThan(nearestNpc.distanceTo(Players.getLocal()), nearestObject.distanceTo(Players.getLocal()))) ? nearestNpc : nearestObject;
    }

    @Override
    public boolean run() {
        // Only in essence activity
        if (isNotSame(config.activity(), MiningActivity.ESSENCE)) {
            return false;
        }

        // Only if inv is full
        if (isZero(Inventory.isFull() ? 1 : 0)) {
            return false;
        }

        // Get the nearer of the object and the npc
        Interactable obj = getNearestTarget();
        // This null check comes before the region test, so both nearest lookups run on every call
        // that passes the activity and inventory guards.
        if (isNull(obj)) {
            return false;
        }

        // Only while the mine region is loaded
        if (isZero(Locations.isRegionLoaded(constants[1]) ? 1 : 0)) {
            return false;
        }

        // Interact
        obj.interact(strings[constants[0]]);
        // 200 ^ 201 = 1, which is nonzero, so this returns true after the interaction.
        return ((char) (96 + 152 - 100 + 52 ^ 100 + 5 - (-77) + 19)) != 0;
    }

    /**
     * Uses the whole 16-byte MD5 digest of the key text as the Blowfish key, while decryptDes cuts
     * its digest to 8 bytes. A failure prints the stack trace and returns null.
     */
    private static String decryptBlowfish(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        constants = new int[6];
        constants[0] = 0;
        // Region id that run passes to isRegionLoaded.
        constants[1] = 11595;
        constants[2] = 1;
        // Also used as the cipher mode (Cipher.DECRYPT_MODE)
        constants[3] = 2;
        constants[4] = 3;
        // DES key length in bytes
        constants[5] = 8;
    }

    /**
     * strings[0] is the interaction action, strings[1] the object name and strings[2] the NPC
     * name; entry 1 is DES-decrypted and the other two use Blowfish.
     */
    private static void initStrings() {
        strings = new String[constants[4]];
        strings[constants[0]] = decryptBlowfish("Px4Uw/7ykbg=", "jKMHD");
        strings[constants[2]] = decryptDes("8zT82XvSdcQ=", "EzdKK");
        strings[constants[3]] = decryptBlowfish("/EXs1Rxh1QU=", "LxiFF");
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNotSame(Object object, Object other) {
        return object != other;
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    static {
        // The constants must exist first, since initStrings and both decrypt helpers index into
        // them.
        initIntConstants();
        initStrings();
    }

    private static String[] strings;
    private static int[] constants;
}
