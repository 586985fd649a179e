package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.AnimationID;
import net.runelite.api.Player;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Worlds;

@TaskDesc(name = "Hopping to avoid nearby player", priority = 10, blocking = true)
public class HopAvoidPlayerTask extends Task {
    private static int[] intConsts;
    private static String[] strings;

    private final SquireMinerConfig config;

    // Whether the animation id equals an AnimationID constant whose name starts with the prefix in strings[0].
    public boolean isPrefixedAnimation(int animation) {
        Field[] animationIdFields = AnimationID.class.getDeclaredFields();
        int animationIdFieldsLength = animationIdFields.length;
        for (int i = intConsts[0]; lessThan(i, animationIdFieldsLength); ++i) {
            Field field = animationIdFields[i];
            if (isTrue(field.getName().startsWith(strings[0]) ? 1 : 0)) {
                try {
                    if (field.getInt(null) == animation) return intConsts[1] != 0;
                } catch (IllegalAccessException ignored) {}
            }
        }
        return intConsts[0] != 0;
    }

    @Inject
    public HopAvoidPlayerTask(SquireMinerConfig config) {
        this.config = config;
    }

    private static boolean lessThan(int a, int b) {
        return a < b;
    }

    private static boolean isTrue(int a) {
        return a != 0;
    }

    private static void initConstants() {
        intConsts = new int[5];
        intConsts[0] = (0x77 ^ 0x5d ^ (0x2f ^ 0x12)) & (61 + 14 - -10 + 42 ^ (0x2d ^ 0x45) ^ -" ".length());
        intConsts[1] = " ".length();
        intConsts[2] = 0x4c ^ 0x48;
        intConsts[3] = 59 + 62 - -39 + 28 ^ 64 + 13 - -83 + 20;
        intConsts[4] = "  ".length();
    }

    private static boolean notEqualInts(int a, int b) {
        return a != b;
    }

    // Decodes an encrypted string constant.
    private static String decryptDes(String encoded, String password) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(
                    password.getBytes(StandardCharsets.UTF_8)), intConsts[3]), "DES"
            );
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConsts[4], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean notSame(Object a, Object b) {
        return a != b;
    }

    private static boolean isNull(Object a) {
        return a == null;
    }

    private static void initStrings() {
        strings = new String[intConsts[1]];
        strings[0] = decryptDes("ZRHcXXdTpx0=", "fajWT");
    }

    static {
        initConstants();
        initStrings();
    }

    @Override
    public boolean run() {
        if (notSame(config.activity(), MiningActivity.VOLCANIC_ASH)) return intConsts[0] != 0;
        final Player player = Players.getNearest(x -> notSame(x, Players.getLocal()) && isTrue(isPrefixedAnimation(x.getAnimation()) ? 1 : 0));
        if (isNull(player)) return intConsts[0] != 0;
        Worlds.hopTo(Worlds.getRandom(x -> isTrue(x.isNormal() ? 1 : 0) && isTrue(x.isMembers() ? 1 : 0) && notEqualInts(x.getId(), Worlds.getCurrentId())));
        sleep(intConsts[2]);
        return intConsts[1] != 0;
    }
}
