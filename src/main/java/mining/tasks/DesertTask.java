package mining.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

public abstract class DesertTask extends Task
{
    private static int[] constants;
    protected static final int maxX;
    protected static final int maxY;
    protected static final int spareLimit;
    
    protected final SquireMinerConfig config;
    
    static {
        initConstants();
        maxX = DesertTask.constants[9];
        maxY = DesertTask.constants[10];
        spareLimit = DesertTask.constants[12];
    }
    
    protected DesertTask(final SquireMinerConfig config) {
        this.config = config;
    }
    
    @Override
    public boolean run() {
        if (notSame(this.config.activity(), MiningActivity.SANDSTONE) && notSame(this.config.activity(), MiningActivity.GRANITE)) {
            return DesertTask.constants[1] != 0;
        }
        if (isZero(this.config.waterskins())) {
            return DesertTask.constants[1] != 0;
        }
        final int[] array = new int[DesertTask.constants[3]];
        array[DesertTask.constants[1]] = DesertTask.constants[11];
        if (isNonZero(Equipment.contains(array) ? 1 : 0)) {
            return DesertTask.constants[1] != 0;
        }
        if (isPositive(this.countOresInInventory()) && isNonZero(this.isInSafeArea() ? 1 : 0)) {
            return DesertTask.constants[1] != 0;
        }
        return this.canStart();
    }
    
    public abstract boolean canStart();
    
    protected int countOresInInventory() {
        final int[] array = new int[DesertTask.constants[0]];
        array[DesertTask.constants[1]] = DesertTask.constants[2];
        array[DesertTask.constants[3]] = DesertTask.constants[4];
        array[DesertTask.constants[5]] = DesertTask.constants[6];
        array[DesertTask.constants[7]] = DesertTask.constants[8];
        return Inventory.getCount(array);
    }
    
    // False while the player stands at or below both the maxX and maxY bounds, true otherwise.
    protected boolean isInSafeArea() {
        final WorldPoint worldLocation = Players.getLocal().getWorldLocation();
        int n;
        if (isAtMost(worldLocation.getX(), DesertTask.constants[9]) && !isAbove(worldLocation.getY(), DesertTask.constants[10])) {
            n = DesertTask.constants[1];
        }
        else {
            n = DesertTask.constants[3];
            "".length();
            if ((0x3A ^ 0x3E) <= "   ".length()) {
                return ((0x8C ^ 0xB0) & ~(0x27 ^ 0x1B) & 1) != 0x0;
            }
        }
        return (n & " ".length()) != 0x0;
    }
    
    // Constant table computed at class load; every numeric literal of this class is read from it.
    private static void initConstants() {
        (DesertTask.constants = new int[13])[0] = 0x10 ^ 0x14;
        DesertTask.constants[1] = (45 + 59 - -14 + 65 ^ 115 + 59 - 47 + 39) & (0xc6 ^ 0x97 ^ (0x4f ^ 0xf) ^ -" ".length());
        DesertTask.constants[2] = ~0x68a0 & 0x6fbf;
        DesertTask.constants[3] = " ".length();
        DesertTask.constants[4] = -(~0xe2 & 0x28eb) & (~0x5084 & 0x7fad);
        DesertTask.constants[5] = "  ".length();
        DesertTask.constants[6] = -(63 + 24 - -29 + 13) & (~0x5048 & 0x57eb);
        DesertTask.constants[7] = "   ".length();
        DesertTask.constants[8] = -(~0x22c & 0x3abf) & (~0x40 & 0x3ff7);
        DesertTask.constants[9] = ~0x6006 & 0x6c7f;
        DesertTask.constants[10] = -(0x9d ^ 0x93) & (~0x14c0 & 0x1fef);
        DesertTask.constants[11] = ~0x12a2 & 0x7bfb;
        DesertTask.constants[12] = -(~0x794d & 0x7f4f) & (~0x4080 & 0xe7ef);
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean notSame(final Object o, final Object o2) {
        return o != o2;
    }
    
    private static boolean isAbove(final int n, final int n2) {
        return n > n2;
    }
    
    private static boolean isAtMost(final int n, final int n2) {
        return n <= n2;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isPositive(final int n) {
        return n > 0;
    }
}
