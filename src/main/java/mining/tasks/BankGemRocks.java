/*
 * Deposits gems from a full inventory while the configured activity is gem rocks. When the deposit
 * box is open, run selects the All quantity and interacts once per gem item id found in the box's
 * inventory view. When the box is closed, run interacts with the nearest object matching a stored
 * name. A static initializer fills the shared constants array, then builds the strings array from
 * it, then the gem id set, and every method reads those two arrays by index.
 */
package mining.tasks;

import com.google.common.collect.ImmutableSet;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.DepositBox;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(
    name = "Banking gem rocks",
    priority = 100,
    blocking = true
)
public class BankGemRocks extends Task {

    /**
     * Injected config; only activity() is read, and it is compared by reference with the enum
     * constant.
     */
    @Inject
    private SquireMinerConfig config;

    // Item ids that get deposited
    private static final Set<Integer> gemIds;

    /**
     * Each call takes one step, either the deposit pass or the opening interaction, never both;
     * every failed guard returns false before any interaction.
     */
    @Override
    public boolean run() {
        // Only in gem rock activity
        if (isNotSame(config.activity(), MiningActivity.GEM_ROCKS)) {
            return false;
        }

        // Only if inv is full
        if (isZero(Inventory.isFull() ? 1 : 0)) {
            return false;
        }

        // Handle if dbox is open
        if (isNonZero(DepositBox.isOpen() ? 1 : 0)) {
            // The container widget can exist yet be hidden; if it is not visible the pass returns
            // false before the quantity is changed.
            Widget inv = Widgets.get(WidgetInfo.DEPOSIT_BOX_INVENTORY_ITEMS_CONTAINER);
            if (isZero(Widgets.isVisible(inv) ? 1 : 0)) {
                return false;
            }

            // Select the "All" quantity
            DepositBox.selectQuantityAll();

            // Interact once with each kind of gem, other items are left alone
            Widget[] items = inv.getChildren();
            if (isNull(items)) {
                return false;
            }

            // Holds the gem ids already interacted with in this pass, so a gem id that fills
            // several slots gets only one interaction; non-gem ids are never added.
            Set<Integer> seen = new HashSet<>();
            for (Widget item : items) {
                int id = item.getItemId();
                if (isNonZero(gemIds.contains(id) ? 1 : 0)) {
                    if (isNonZero(seen.contains(id) ? 1 : 0)) {
                        continue;
                    }

                    // constants[0] is 0, so this uses the first decrypted string as the
                    // interaction action.
                    item.interact(strings[constants[0]]);
                    seen.add(id);
                }
            }

            // 204 ^ 181 = 121, which is nonzero, so this returns true once the deposit loop has
            // run.
            return ((char) (93 + 13 - 9 + 107 ^ 155 + 54 - 162 + 134)) != 0;
        }

        // Deposit box is closed: interact with the nearest matching object
        TileObject dbox = TileObjects.getNearest(strings[constants[1]]);
        if (isNull(dbox)) {
            return false;
        }

        // strings[2] comes from decryptXor, unlike the two DES-decrypted entries.
        dbox.interact(strings[constants[2]]);

        // 172 ^ 49 = 157, which is nonzero, so this returns true after the interaction.
        return ((char) (55 + 62 - 72 + 127 ^ ( -13 ) + 131 - 98 + 29)) != 0;
    }

    /**
     * Hashes the key text with MD5 and keeps its first constants[12] = 8 bytes as the DES key,
     * then decrypts the Base64 input and reads the bytes as UTF-8. Any failure, such as bad Base64
     * or padding, prints the stack trace and returns null, which initStrings stores unchanged.
     */
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[12]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the input to a UTF-8 string, then XORs each char with the key char at the
     * same position modulo the key length. keyIndex and index both start at 0 and rise together,
     * so with a 5-char key the char at index 6 uses keyChars[1].
     */
    private static String decryptXor(String encoded, String key) {
        String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        String empty = "";
        StringBuilder result = new StringBuilder(empty);
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] chars = decoded.toCharArray();
        int length = chars.length;
        int index = constants[0];

        while (isLessThan(index, length)) {
            char c = chars[index];
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++index;
        }

        return String.valueOf(result);
    }

    /**
     * Must run before initStrings, because initStrings sizes and indexes its array from these
     * values, and decryptDes reads its cipher mode and key length here.
     */
    private static void initIntConstants() {
        constants = new int[13];
        constants[0] = 0;
        constants[1] = 1;
        // Also used as the cipher mode (Cipher.DECRYPT_MODE)
        constants[2] = 2;
        constants[3] = 1617;
        constants[4] = 1619;
        constants[5] = 1621;
        constants[6] = 1623;
        constants[7] = 1625;
        constants[8] = 1627;
        constants[9] = 1629;
        constants[10] = 1631;
        constants[11] = 3;
        // DES key length in bytes
        constants[12] = 8;
    }

    static {
        initIntConstants();
        initStrings();
        // Built last because it reads constants[3] through constants[10]; run checks each widget's
        // item id against these eight ids with autoboxed contains calls.
        gemIds = ImmutableSet.of(BankGemRocks.constants[3], BankGemRocks.constants[4], BankGemRocks.constants[5], BankGemRocks.constants[6], BankGemRocks.constants[7], BankGemRocks.constants[8], BankGemRocks.constants[9], BankGemRocks.constants[10]);
    }

    private static void initStrings() {
        strings = new String[constants[11]];
        strings[constants[0]] = decryptDes("LEGY8XjMeJe2BJU6DBioNg==", "XeuZe");
        strings[constants[1]] = decryptDes("zbnlGXwhDBNaKo2U0z/fRP1pIcuFkDrp", "IlolL");
        strings[constants[2]] = decryptXor("IjE/NjYPIA==", "fTOYE");
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isNotSame(Object object, Object other) {
        return object != other;
    }

    /**
     * These declarations have no initializer, so they do not overwrite the values the static block
     * assigned above.
     */
    private static String[] strings;
    private static int[] constants;
}
