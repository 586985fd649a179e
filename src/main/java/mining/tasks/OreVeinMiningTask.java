/*
 * Mines Motherlode Mine veins, one vein at a time, as a blocking task. runInMine stops early when
 * there is no local player or when the inventory, the cached state or the tracker reports full or
 * over capacity. Otherwise it keeps a single vein in the shared ObjectTracker: it clicks a new
 * reachable vein when none is tracked and keeps the current one while it stays interactable.
 * onAnimationChanged records when the local player goes idle, and runInMine uses that tick to drop
 * a vein the player has stopped mining.
 */
package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.events.AnimationChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Mining Ore Vein", priority = 5, blocking = true, register = true)
public class OreVeinMiningTask extends MotherlodeTask {
    /**
     * Public copy of constants[5], assigned in the static block only after the table is filled.
     */
    public static final int ORE_VEIN_ID;
    private final Client client;
    private final ObjectTracker objectTracker;
    private static int[] constants;
    private static String[] strings;
    /**
     * Tick at which the local player last switched to the idle animation; only meaningful while
     * actorIdle is true.
     */
    private int idleStartTick;
    /**
     * Set by the animation event handler and read by runInMine, so the two methods share idle
     * state through these fields.
     */
    private boolean actorIdle;

    static {
        // initConstants must run first, because initStrings sizes and indexes its array from
        // constants and ORE_VEIN_ID reads constants[5].
        initConstants();
        initStrings();
        ORE_VEIN_ID = OreVeinMiningTask.constants[5];
    }

    @Override
    public boolean runInMine() {
        // Either a missing local player or a cached full state ends the run before any tracker
        // work.
        if (isNull(Players.getLocal()) || isNonZero(this.context.isCachedFull() ? 1 : 0)) {
            return constants[0] != 0;
        }
        if (isNonZero(Inventory.isFull() ? 1 : 0)) {
            return constants[0] != 0;
        }
        // Mining proceeds only when the tracker reports neither full nor over capacity; either
        // condition falls to the else branch.
        if (isZero(this.context.isFull() ? 1 : 0) && !isNonZero(this.context.isOverCapacity() ? 1 : 0)) {
            // Forget the tracked object once the player has been idle for a few ticks
            if (isNonZero(this.actorIdle ? 1 : 0) && isAtLeast(this.client.getTickCount() - this.idleStartTick, constants[1])) {
                this.objectTracker.setTrackedObject(null);
            }
            // The tracked object lives in the shared ObjectTracker, so other code holding the same
            // tracker sees and can change it.
            final TileObject trackedObject = this.objectTracker.getTrackedObject();
            if (isNull(trackedObject)) {
                final TileObject mlmVein = this.findMlmVein();
                if (isNull(mlmVein)) {
                    return constants[0] != 0;
                }
                // An unreachable vein is not stored, so the next run searches again.
                if (isZero(Reachable.isInteractable(mlmVein) ? 1 : 0)) {
                    return constants[0] != 0;
                }
                // The vein is stored before the click so later runs take the else branch while the
                // player mines it.
                this.objectTracker.setTrackedObject(mlmVein);
                // The action text comes from the strings table filled by initStrings.
                mlmVein.interact(OreVeinMiningTask.strings[constants[0]]);
                // Pauses for constants[2], which is 2 because "  ".length() is 2.
                sleep(constants[2]);
                // constants[3] is 1, so a click reports true.
                return constants[3] != 0;
            }
            else {
                // A tracked vein that is no longer interactable is cleared, so the next run picks
                // a fresh one.
                if (isZero(Reachable.isInteractable(trackedObject) ? 1 : 0)) {
                    this.objectTracker.setTrackedObject(null);
                    return constants[0] != 0;
                }
                // A still-valid vein returns true without clicking again, leaving the current
                // mining action running.
                return constants[3] != 0;
            }
        }
        else {
            return constants[0] != 0;
        }
    }

    @Subscribe
    public void onAnimationChanged(final AnimationChanged animationChanged) {
        final Actor actor = animationChanged.getActor();
        // Only the local player's animation changes matter; events for other actors and null
        // actors are ignored.
        if (isNull(actor) || isNotSame(actor, Players.getLocal())) {
            return;
        }
        // constants[4] is -1 (the negated " ".length()), the value RuneLite reports when an actor
        // has no animation. Reaching it marks the start of idleness and records the current tick.
        if (isEqual(actor.getAnimation(), constants[4])) {
            this.idleStartTick = this.client.getTickCount();
            this.actorIdle = constants[3] != 0;
        }
        else {
            // Any other animation clears the idle flag, so the idle timer restarts from the next
            // idle event.
            this.actorIdle = (constants[0] != 0);
        }
    }

    @Inject
    public OreVeinMiningTask(final SquireMinerConfig squireMinerConfig, final SquireMiner squireMiner, final MiningStateTracker miningStateTracker, final ObjectTracker objectTracker, final Client client) {
        super(squireMinerConfig, squireMiner, miningStateTracker);
        this.objectTracker = objectTracker;
        this.client = client;
    }

    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    // Fills the table of integer constants used by this class.
    private static void initConstants() {
        (constants = new int[6])[0] = ((0x44 ^ 0xBC) & ~(0x80 ^ 0xC3)) & (0x7C ^ 0xAE) & ~(0x74 ^ 0x48) & ((0x53 ^ 0x27) & ~(0x99 ^ 0xC5)) & (0x74 ^ 0x48) & ~(72 + 126 - 88 + 42);
        OreVeinMiningTask.constants[1] = 0x32 ^ 0x34;
        OreVeinMiningTask.constants[2] = "  ".length();
        OreVeinMiningTask.constants[3] = " ".length();
        OreVeinMiningTask.constants[4] = -" ".length();
        OreVeinMiningTask.constants[5] = 832;
    }

    private static void initStrings() {
        (strings = new String[OreVeinMiningTask.constants[3]])[OreVeinMiningTask.constants[0]] = decrypt("", "");
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    private static boolean isNotSame(final Object o, final Object o2) {
        return o != o2;
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    // Decodes a Base64 string and XORs it with the repeated key.
    private static String decrypt(String s, final String s2) {
        // The input is first Base64-decoded, and the XOR loop below runs over the resulting
        // characters.
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int keyIndex = OreVeinMiningTask.constants[0];
        final char[] charArray2 = s.toCharArray();
        for (int length = charArray2.length, i = OreVeinMiningTask.constants[0]; isLessThan(i, length); ++i) {
            // The key repeats by modulo: with a three-character key, characters 0, 1, 2 and 3 use
            // key characters 0, 1, 2 and 0.
            sb.append((char)(charArray2[i] ^ charArray[keyIndex % charArray.length]));
            "".length();
            ++keyIndex;
            "".length();
            if (-" ".length() > (0xBC ^ 0xB8)) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
}
