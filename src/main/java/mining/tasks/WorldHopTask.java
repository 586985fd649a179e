/*
 * Counts game messages that contain one stored text and hops to a random world once the count
 * reaches a threshold. onChatMessage only increments the counter. run acts when the hop option is
 * on and the count has reached the threshold. It picks a normal members world other than the
 * current one, hops, resets the counter and draws a new random threshold. Because the field
 * initializers read the static tables, the static block must fill them before any instance is
 * constructed.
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

import net.runelite.api.ChatMessageType;
import net.runelite.api.World;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.game.Worlds;

@TaskDesc(name = "Hopping Worlds", priority = 100, blocking = true, register = true)
public class WorldHopTask extends Task
{
    private static int[] constants;
    private static String[] strings;
    private final SquireMinerConfig config;
    private int hopThreshold;
    /**
     * The initializer reads constants[0], which the static block has already set because class
     * initialization finishes before construction.
     */
    private int messageCount = constants[0];
    
    static {
        initConstants();
        initStrings();
    }
    
    @Inject
    public WorldHopTask(final SquireMinerConfig config) {
        // The starting threshold is constants[1]; after each hop it is replaced by a random draw.
        this.hopThreshold = constants[1];
        this.config = config;
    }
    
    @Subscribe
    public void onChatMessage(final ChatMessage message) {
        // Only game messages count; player chat and other message types are ignored.
        if (isNotSame(message.getType(), ChatMessageType.GAMEMESSAGE)) {
            return;
        }
        // A message counts if it contains the stored text anywhere, not only when the whole
        // message equals it.
        if (isZero(message.getMessage().contains(strings[constants[0]]) ? 1 : 0)) {
            return;
        }
        // Adds constants[4], which is 1, for each matching message.
        this.messageCount += constants[4];
    }
    
    public boolean run() {
        if (isZero(this.config.hop() ? 1 : 0)) {
            return constants[0] != 0;
        }
        // With a threshold of 5 and four matching messages, run returns without hopping, and the
        // fifth match lets the next run hop.
        if (isLessThan(this.messageCount, this.hopThreshold)) {
            return constants[0] != 0;
        }
        final int currentId = Worlds.getCurrentId();
        final World randomWorld = Worlds.getRandom(world -> {
            // A world is rejected unless it is normal, members-only and has an id different from
            // the current world.
            if (!isNonZero(world.isNormal() ? 1 : 0) || !isNonZero(world.isMembers() ? 1 : 0) || !isNotEqual(currentId, world.getId())) {
                return constants[0] != 0;
            }
            else {
                return constants[4] != 0;
            }
        });
        // When no world fits, no hop is made and the counter is kept, so later runs retry.
        if (isNull(randomWorld)) {
            return constants[0] != 0;
        }
        Worlds.hopTo(randomWorld);
        // The counter is cleared only after a hop, and the next threshold is drawn from
        // Rand.nextInt over constants 2 and 3.
        this.messageCount = constants[0];
        this.hopThreshold = Rand.nextInt(constants[2], constants[3]);
        return constants[4] != 0;
    }
    
    private static boolean isNotEqual(final int n, final int n2) {
        return n != n2;
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }
    
    // Fills the table of integer constants used by this class.
    private static void initConstants() {
        (constants = new int[7])[0] = (0x22 ^ 0x65) & ~(0x17 ^ 0x50);
        WorldHopTask.constants[1] = 0x22 ^ 0x27;
        WorldHopTask.constants[2] = (0x35 ^ 0x30) ^ " ".length();
        WorldHopTask.constants[3] = (0x60 ^ 0x50) ^ (0xE ^ 0x39);
        WorldHopTask.constants[4] = " ".length();
        WorldHopTask.constants[5] = ((115 + 33 - 93 + 77) ^ (78 + 53 - 118 + 127));
        WorldHopTask.constants[6] = "  ".length();
    }
    
    private static void initStrings() {
        (strings = new String[WorldHopTask.constants[4]])[WorldHopTask.constants[0]] = decrypt("", "");
    }
    
    // Decrypts a Base64 DES string with a key derived from the digest of the given key.
    private static String decrypt(final String encoded, final String key) {
        try {
            // The key bytes are the digest of the key string, resized by Arrays.copyOf to
            // constants[5] bytes for a DES key.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), WorldHopTask.constants[5]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // constants[6] is 2, the value of Cipher.DECRYPT_MODE, so the cipher decrypts.
            instance.init(WorldHopTask.constants[6], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure prints the stack trace and returns null, leaving the strings slot null.
            ex.printStackTrace();
            return null;
        }
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean isNotSame(final Object o, final Object o2) {
        return o != o2;
    }
}
