/*
 * Checks the plug-in's start and stop wiring and the text its info overlay draws. The first test
 * starts the Motherlode activity, keeps the task list and the two trackers taken from the
 * injector, then after stop checks that each registration made at start is undone. The second
 * writes the plug-in's counter and start time by reflection, renders the overlay into an SVG
 * graphics and searches the SVG text for the drawn lines.
 */
package gg.normetro.mining;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.mining.overlay.MiningInfoBox;

import java.lang.reflect.Field;
import java.time.Instant;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import mining.tasks.MinerTest;
import mining.tasks.MiningActivity;
import mining.tasks.MiningStateTracker;
import mining.tasks.ObjectTracker;

import org.jfree.svg.SVGGraphics2D;
import org.junit.jupiter.api.Test;

class SquireMinerTest extends MinerTest {

    @Test
    void startingAddsTheOverlayAndRegistersTrackersAndTasksStoppingUndoesIt() {
        start(MiningActivity.MOTHERLODE_MINE);
        List<Task> tasks = start.plugin.getTasks();
        Object stateTracker = start.injector.getInstance(MiningStateTracker.class);
        Object objectTracker = start.injector.getInstance(ObjectTracker.class);

        // Twenty-six tasks, each of a different class, so a task added twice or left out changes
        // one of these counts.
        assertEquals(26, tasks.size());
        assertEquals(26, tasks.stream().map(Object::getClass).distinct().count());
        assertEquals(List.of(MiningInfoBox.class), start.overlayManager.getOverlays().stream().map(Object::getClass).collect(Collectors.toList()));
        assertTrue(start.eventBus.isRegistered(stateTracker));
        assertTrue(start.eventBus.isRegistered(objectTracker));
        assertTrue(start.eventBus.isRegistered(start.plugin));
        Set<String> registered = tasks.stream().filter(start.eventBus::isRegistered).map(task -> task.getClass().getSimpleName()).collect(Collectors.toSet());
        // Only these three tasks receive events from the bus; the others are only in the task
        // list.
        assertEquals(Set.of("OreVeinMiningTask", "GraniteMiningTask", "WorldHopTask"), registered);

        start.stop();
        // Nulled so the after-each hook in MinerTest skips a second stop.
        start.plugin = null;

        assertTrue(start.overlayManager.getOverlays().isEmpty());
        assertFalse(start.eventBus.isRegistered(stateTracker));
        assertFalse(start.eventBus.isRegistered(objectTracker));
        assertTrue(tasks.stream().noneMatch(start.eventBus::isRegistered));
    }

    @Test
    void overlayShowsTheOreCountAndTheTimeSinceStart() throws ReflectiveOperationException {
        start(MiningActivity.MOTHERLODE_MINE);
        set("oreCount", 17);
        set("startTime", Instant.now().minusSeconds(3725));

        SVGGraphics2D graphics = new SVGGraphics2D(300, 100);
        // get(0) relies on the info box being the only overlay, as the first test checks.
        start.overlayManager.getOverlays().get(0).render(graphics);
        String drawn = graphics.getSVGElement();

        assertTrue(drawn.contains(">Ore mined: 17<"), drawn);
        // 3725 seconds is 1 hour, 2 minutes and 5 seconds, hence 01:02:05; the > and < make each
        // match cover a whole text element.
        assertTrue(drawn.contains(">Time running: 01:02:05<"), drawn);
    }

    /**
     * getDeclaredField with setAccessible reaches the field whatever its access; a renamed field
     * throws NoSuchFieldException and fails the test.
     */
    private void set(String name, Object value) throws ReflectiveOperationException {
        Field field = SquireMiner.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(start.plugin, value);
    }
}
