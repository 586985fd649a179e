/*
 * The choices for the activity setting; each test checks that its tasks act only under their own
 * constants.
 */
package mining.tasks;

public enum MiningActivity {
    MOTHERLODE_MINE,
    AMETHYST,
    GUILD_IRON,
    GEM_ROCKS,
    ESSENCE,
    BONE_SHARDS,
    DAEYALT,
    GRANITE,
    SANDSTONE,
    VOLCANIC_ASH,
    SUPERHEAT_MINE
}
