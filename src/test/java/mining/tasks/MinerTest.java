package mining.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import standin.Game;
import standin.Start;

// Starts the plug-in through the stand-in client on a scene each test builds, and reads back what it did.
public abstract class MinerTest {
    protected Start start;
    protected Game world;

    @BeforeEach
    public void newWorld() {
        // Read after the reset, so the field holds the world this test builds its scene in.
        Game.reset();
        world = Game.world;
        start = new Start();
    }

    @AfterEach
    public void stopPlugin() {
        // Only a started plug-in is stopped; tests that build a tracker by hand never start one.
        if (start.plugin != null) {
            start.stop();
        }
    }

    protected static WorldPoint at(int x, int y) {
        return new WorldPoint(x, y, 0);
    }

    protected void stand(int x, int y) {
        // An animation of -1 leaves the player not animating, as Actor.isAnimating reads it.
        world.player = new Player("Miner", at(x, y), -1);
    }

    protected TileObject object(int id, String name, int x, int y) {
        TileObject object = new TileObject(id, name, at(x, y));
        world.objects.add(object);
        return object;
    }

    protected NPC npc(int id, String name, int x, int y) {
        NPC npc = new NPC(id, name, at(x, y));
        world.npcs.add(npc);
        return npc;
    }

    protected void start(MiningActivity activity) {
        start.setting("activity", activity).start();
    }

    // The actions taken since the last call, without their tick.
    protected List<String> ticks(int count) {
        // Cleared first, so the result holds only these ticks. "12: walk to (1, 2, 0)" becomes
        // "walk to (1, 2, 0)"; a line without ": " loses just its first character, since indexOf
        // gives -1.
        world.actions.clear();
        for (int i = 0; i < count; i++) {
            start.tick();
        }
        return world.actions.stream().map(line -> line.substring(line.indexOf(": ") + 2)).collect(Collectors.toList());
    }

    // A string the class keeps hidden, as the class itself decoded it: scenes name things with it without spelling it out.
    protected static String hidden(Class<?> type, int index) {
        try {
            Field field = type.getDeclaredField("strings");
            field.setAccessible(true);
            // The field must be static, as it is read with no instance. An index out of range
            // throws ArrayIndexOutOfBoundsException, not the wrapped error.
            return ((String[]) field.get(null))[index];
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // The scene leads to the target action under its own activities and never under any other.
    protected void assertGated(String target, Runnable scene, MiningActivity... own) {
        List<MiningActivity> owners = List.of(own);
        for (MiningActivity activity : MiningActivity.values()) {
            // Stop the plug-in from the last pass before rebuilding, so no activity sees another's
            // scene or actions. Only the first tick is checked.
            stopPlugin();
            newWorld();
            scene.run();
            start(activity);
            assertEquals(owners.contains(activity), ticks(1).contains(target), activity + " for " + target);
        }
    }

    protected static String tile(int x, int y) {
        // Same form as the tile in an action line, e.g. "at (3748, 5672, 0)".
        return "at " + at(x, y);
    }
}
