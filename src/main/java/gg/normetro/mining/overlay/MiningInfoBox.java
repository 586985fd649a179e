/*
 * Renders the plug-in's ore count and run time onto a translucent black box, measuring each line
 * with the current font so the box fits the widest one, and returns that size as the overlay's
 * extent.
 */
package gg.normetro.mining.overlay;

import com.google.inject.Inject;

import gg.normetro.mining.SquireMiner;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.time.Duration;
import java.time.Instant;

import net.runelite.client.ui.overlay.Overlay;

// Shows the plug-in's ore count and how long it has run.
public class MiningInfoBox extends Overlay {
    private final SquireMiner plugin;

    @Inject
    public MiningInfoBox(SquireMiner plugin) {
        this.plugin = plugin;
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        // getStarted must not be null or Duration.between throws; with a start 3725 seconds ago
        // this prints 01:02:05.
        Duration running = Duration.between(plugin.getStarted(), Instant.now());
        String[] lines = {
                "Ore mined: " + plugin.getCount(),
                String.format("Time running: %02d:%02d:%02d", running.toHours(), running.toMinutesPart(), running.toSecondsPart())
        };
        int lineHeight = graphics.getFontMetrics().getHeight();
        int width = 0;
        for (String line : lines) {
            width = Math.max(width, graphics.getFontMetrics().stringWidth(line));
        }
        // Five pixels of padding on each side give the +10 here and the 5 offsets below.
        Dimension size = new Dimension(width + 10, lineHeight * lines.length + 10);
        graphics.setColor(new Color(0, 0, 0, 160));
        graphics.fillRect(0, 0, size.width, size.height);
        graphics.setColor(Color.WHITE);
        for (int i = 0; i < lines.length; i++) {
            // drawString takes the baseline, so the ascent is added to put each line's top at 5 +
            // lineHeight * i.
            graphics.drawString(lines[i], 5, 5 + lineHeight * i + graphics.getFontMetrics().getAscent());
        }
        return size;
    }
}
