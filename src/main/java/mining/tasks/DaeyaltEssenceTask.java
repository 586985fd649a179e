package mining.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;

@TaskDesc(name = "Mining Daeyalt Essence")
public class DaeyaltEssenceTask extends Task {
    private static String[] strings;
    private static int[] constants;
    @Inject
    private SquireMinerConfig config;

    @Override
    public boolean run() {
        if (notSame(this.config.activity(), MiningActivity.DAEYALT)) {
            return constants[0] != 0;
        }
        final TileObject object = ObjectFinder.findTarget();
        if (isNull(object)) {
            return constants[0] != 0;
        }
        if (isNonZero(Players.getLocal().isAnimating() ? 1 : 0)) {
            this.sleep(constants[1]);
            return constants[0] != 0;
        }
        object.interact(strings[constants[0]]);
        this.sleep(constants[1]);
        return constants[2] != 0;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean notSame(final Object o, final Object o2) {
        return o != o2;
    }

    private static void initConstants() {
        (constants = new int[5])[0] = (0x9E ^ 0xB6) & ~(0xB ^ 0x23);
        DaeyaltEssenceTask.constants[1] = 66 + 145 - 84 + 35 ^ 154 + 113 - 254 + 153;
        DaeyaltEssenceTask.constants[2] = " ".length();
        DaeyaltEssenceTask.constants[3] = 0x8C ^ 0x84;
        DaeyaltEssenceTask.constants[4] = "  ".length();
    }

    static {
        initConstants();
        initStrings();
    }

    // Decodes a Base64 DES-encrypted string with a key derived from the password
    private static String decryptDes(final String encoded, final String password) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), DaeyaltEssenceTask.constants[3]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(DaeyaltEssenceTask.constants[4], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        (strings = new String[DaeyaltEssenceTask.constants[2]])[DaeyaltEssenceTask.constants[0]] = decryptDes("", "");
    }
}
