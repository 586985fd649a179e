/*
 * Holds the plug-in's settings under the config group squireminer. Each setting is a default
 * method whose body gives the value used until the user stores another. The keyName strings are
 * the names the tests pass to start.setting, so renaming a key breaks those calls and stops stored
 * values from being found. The position values order the settings in the panel, and several
 * settings only affect one activity's tasks, as the tests show for the upstairs flag, the product,
 * the water settings and the loadout.
 */
package gg.normetro.mining;

import mining.tasks.CraftSetting;
import mining.tasks.MiningActivity;
import mining.tasks.MiningArea;
import mining.tasks.MiningSite;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.plugins.squire.bankloadouts.LoadoutSelection;

/**
 * Every stored key sits under this group name, so changing it leaves earlier saved values unread.
 */
@ConfigGroup("squireminer")
public interface SquireMinerConfig extends Config {

    @ConfigItem(position = 0, keyName = "activity", name = "Activity", description = "What to mine")
    default MiningActivity activity() {
        return MiningActivity.MOTHERLODE_MINE;
    }

    @ConfigItem(position = 1, keyName = "deposit", name = "Deposit", description = "Bank the items instead of using them")
    default boolean deposit() {
        return false;
    }

    @ConfigItem(position = 2, keyName = "depositUpstairs", name = "Deposit upstairs", description = "Use the upstairs hopper while the sack has room")
    default boolean depositUpstairs() {
        return false;
    }

    @ConfigItem(position = 3, keyName = "mlmArea", name = "Motherlode floor", description = "Which floor's veins to mine")
    default MiningArea mlmArea() {
        return MiningArea.LOWER_FLOOR;
    }

    @ConfigItem(position = 4, keyName = "craft", name = "Amethyst product", description = "What to chisel the amethyst into")
    default CraftSetting craft() {
        // DISABLE is the last constant, so its ordinal never maps to a menu option; with it set,
        // GuildTest shows a full inventory of amethyst being banked instead of chiselled.
        return CraftSetting.DISABLE;
    }

    @ConfigItem(position = 5, keyName = "waterskins", name = "Waterskins", description = "Full waterskins to carry in the desert")
    default int waterskins() {
        // Zero turns the desert water tasks off, as DesertTest shows; carrying more full
        // waterskins than this count makes the spare ones get drunk.
        return 0;
    }

    @ConfigItem(position = 6, keyName = "humidify", name = "Humidify", description = "Cast Humidify to refill waterskins")
    default boolean humidify() {
        return false;
    }

    @ConfigItem(position = 7, keyName = "hop", name = "Hop worlds", description = "Hop worlds now and then")
    default boolean hop() {
        return false;
    }

    @ConfigItem(position = 8, keyName = "area", name = "Quarry site", description = "Which quarry rocks to mine")
    default MiningSite area() {
        return MiningSite.SOUTH_FOUR;
    }

    @ConfigItem(position = 9, keyName = "bankLoadout", name = "Bank loadout", description = "Loadout to withdraw when superheating")
    default LoadoutSelection bankLoadout() {
        // Builds a fresh, empty selection each time the default is used; the superheat test swaps
        // in a filled one through start.setting.
        return new LoadoutSelection();
    }
}
