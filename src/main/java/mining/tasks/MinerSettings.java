package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.mining.SquireMinerConfig;

public class MinerSettings {
    private static int[] constants;
    private final SquireMinerConfig config;

    public boolean accepts(Object object, int n) {
        return constants[0] != 0;
    }

    private static void initConstants() {
        (constants = new int[1])[0] = (0x98 ^ 0xB2) & ~(0x3B ^ 0x11);
    }

    @Inject
    public MinerSettings(SquireMinerConfig config) {
        this.config = config;
    }

    static {
        initConstants();
    }
}
