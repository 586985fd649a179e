/*
 * Drives one step of a two-stage routine each time runInMine is called, and returns false when it
 * has nothing to do. A chain of guards first checks the shared context, object counts and whether
 * walking is allowed. If item 2347 is missing from the inventory, the step fetches it from an
 * object near strutPoint, dropping an item 12011 first when the inventory is full. If the item is
 * held, the step walks to or interacts with another named object. Object and action names come
 * from lookupStrings and numbers from constants, and the static block fills both once, before any
 * instance exists.
 */
package mining.tasks;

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

@TaskDesc(name = "Repairing struts", priority = 25, blocking = true)
public class RepairStrutsTask extends MotherlodeTask
{
    /**
     * Five entries, read only by runInMine: indices 0, 1 and 3 serve as object names and indices 2
     * and 4 as interaction actions.
     */
    private static String[] lookupStrings;
    /**
     * Thirteen ints; index 2 (0) and index 5 (1) act both as array indices and as return values
     * through "!= 0", giving false and true.
     */
    private static int[] constants;
    /**
     * x 3752, y 5673, plane 0; the static block fills constants at class initialization, before
     * any constructor, so these instance fields read set values.
     */
    private final WorldPoint strutPoint = new WorldPoint(RepairStrutsTask.constants[0], RepairStrutsTask.constants[1], RepairStrutsTask.constants[2]);
    /**
     * Uses the same plane entry, constants[2], as strutPoint.
     */
    private final WorldPoint fallbackPoint = new WorldPoint(RepairStrutsTask.constants[3], RepairStrutsTask.constants[4], RepairStrutsTask.constants[2]);
    
    static {
        // initConstants must run first: initLookupStrings sizes and indexes its array from
        // constants, and both decoders read constants.
        initConstants();
        initLookupStrings();
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }
    
    @Override
    public boolean runInMine() {
        // Each of the four guards returns false without acting: nothing pending, no deposit
        // needed, fewer than two objects named lookupStrings[0], or walking not allowed right now.
        if (isZero(this.context.getPendingCount())) {
            return RepairStrutsTask.constants[2] != 0;
        }
        if (isZero(this.context.needsDeposit() ? 1 : 0)) {
            return RepairStrutsTask.constants[2] != 0;
        }
        // The threshold is constants[6], which is 2; for example, a single matching object gives 1
        // < 2, so the guard returns false.
        if (isLess(TileObjects.getAll(new String[] { RepairStrutsTask.lookupStrings[RepairStrutsTask.constants[2]] }).size(), RepairStrutsTask.constants[6])) {
            return RepairStrutsTask.constants[2] != 0;
        }
        if (isZero(Movement.shouldWalk() ? 1 : 0)) {
            return RepairStrutsTask.constants[2] != 0;
        }
        final Player local = Players.getLocal();
        // Chooses between the two stages on whether the inventory holds item 2347.
        if (isZero(Inventory.contains(new int[] { RepairStrutsTask.constants[7] }) ? 1 : 0)) {
            // Both checks must hold, so a full inventory without item 12011 falls through. The
            // drop ends this call with true, and the next call continues from the guards.
            if (isNonZero(Inventory.isFull() ? 1 : 0) && isNonZero(Inventory.contains(new int[] { RepairStrutsTask.constants[8] }) ? 1 : 0)) {
                Inventory.getFirst(new int[] { RepairStrutsTask.constants[8] }).drop();
                return RepairStrutsTask.constants[5] != 0;
            }
            // Searches from strutPoint rather than from the player, so it picks the object nearest
            // that fixed tile.
            final TileObject nearest = TileObjects.getNearest(this.strutPoint, new String[] { RepairStrutsTask.lookupStrings[RepairStrutsTask.constants[5]] });
            if (isNull(nearest)) {
                return RepairStrutsTask.constants[2] != 0;
            }
            // The limit is 2 tiles: at distance 3 the code walks to strutPoint and not to the
            // object itself, and at distance 2 it interacts.
            if (isGreater(nearest.distanceTo(local), RepairStrutsTask.constants[6])) {
                Movement.walkTo(this.strutPoint);
                "".length();
                return RepairStrutsTask.constants[5] != 0;
            }
            nearest.interact(RepairStrutsTask.lookupStrings[RepairStrutsTask.constants[6]]);
            return RepairStrutsTask.constants[5] != 0;
        }
        else {
            // Unlike the search above, this one measures from the player.
            final TileObject strut = TileObjects.getNearest(new String[] { RepairStrutsTask.lookupStrings[RepairStrutsTask.constants[9]] });
            if (isNull(strut)) {
                return RepairStrutsTask.constants[2] != 0;
            }
            // The limit here is constants[10], 8 tiles; beyond it the code walks to fallbackPoint.
            if (isGreater(strut.distanceTo(local), RepairStrutsTask.constants[10])) {
                Movement.walkTo(this.fallbackPoint);
                "".length();
                return RepairStrutsTask.constants[5] != 0;
            }
            strut.interact(RepairStrutsTask.lookupStrings[RepairStrutsTask.constants[11]]);
            return RepairStrutsTask.constants[5] != 0;
        }
    }
    
    private static void initConstants() {
        (RepairStrutsTask.constants = new int[13])[0] = 3752;
        RepairStrutsTask.constants[1] = 5673;
        RepairStrutsTask.constants[2] = 0;
        RepairStrutsTask.constants[3] = 3741;
        RepairStrutsTask.constants[4] = 5667;
        RepairStrutsTask.constants[5] = " ".length();
        RepairStrutsTask.constants[6] = "  ".length();
        RepairStrutsTask.constants[7] = 2347;
        RepairStrutsTask.constants[8] = 12011;
        RepairStrutsTask.constants[9] = "   ".length();
        RepairStrutsTask.constants[10] = 8;
        RepairStrutsTask.constants[11] = 4;
        RepairStrutsTask.constants[12] = 5;
    }
    
    // Base64-decodes the input and XORs it with the repeating key
    private static String decodeXorString(final String s, final String s2) {
        // Decodes the Base64 bytes as UTF-8 text first, so the XOR applies per char and not per
        // byte.
        final String s3 = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        // n steps through the key cyclically while i steps through the text; with key "ab", char 3
        // is XORed with key[3 % 2], which is 'b'.
        int n = RepairStrutsTask.constants[2];
        final char[] charArray2 = s3.toCharArray();
        final int length = charArray2.length;
        int i = RepairStrutsTask.constants[2];
        while (isLess(i, length)) {
            sb.append((char)(charArray2[i] ^ charArray[n % charArray.length]));
            "".length();
            ++n;
            ++i;
            "".length();
            if ("   ".length() < " ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
    
    // Decrypts Base64 input with a DES key taken from the digest of the key string
    private static String decryptDes(final String s, final String s2) {
        try {
            // Truncates the digest to constants[10], 8 bytes, which is the DES key length.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), RepairStrutsTask.constants[10]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // constants[6] is 2, the value of Cipher.DECRYPT_MODE.
            instance.init(RepairStrutsTask.constants[6], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception t) {
            t.printStackTrace();
            return null;
        }
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    // Decrypts Base64 input with a key made from the full digest of the key string
    private static String decrypt(final String s, final String s2) {
        try {
            // Unlike decryptDes, this uses the whole digest as the key.
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(RepairStrutsTask.constants[6], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception t) {
            t.printStackTrace();
            return null;
        }
    }
    
    /**
     * Passes all three injected dependencies to MotherlodeTask and keeps no state of its own.
     */
    @Inject
    public RepairStrutsTask(final SquireMinerConfig squireMinerConfig, final SquireMiner squireMiner, final MiningStateTracker miningStateTracker) {
        super(squireMinerConfig, squireMiner, miningStateTracker);
    }
    
    private static void initLookupStrings() {
        // constants[12] gives five slots; indices 0 to 4 are filled through constants 2, 5, 6, 9
        // and 11.
        RepairStrutsTask.lookupStrings = new String[RepairStrutsTask.constants[12]];
        RepairStrutsTask.lookupStrings[RepairStrutsTask.constants[2]] = decrypt("", "");
        RepairStrutsTask.lookupStrings[RepairStrutsTask.constants[5]] = decodeXorString("", "");
        RepairStrutsTask.lookupStrings[RepairStrutsTask.constants[6]] = decrypt("", "");
        RepairStrutsTask.lookupStrings[RepairStrutsTask.constants[9]] = decodeXorString("", "");
        RepairStrutsTask.lookupStrings[RepairStrutsTask.constants[11]] = decryptDes("", "");
    }
}
