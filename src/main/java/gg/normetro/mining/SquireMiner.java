package gg.normetro.mining;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.mining.overlay.MiningInfoBox;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.items.Inventory;

import mining.tasks.AmethystChiselTask;
import mining.tasks.AmethystMiningTask;
import mining.tasks.BankGemRocks;
import mining.tasks.BankingTask;
import mining.tasks.BoneShardTask;
import mining.tasks.BuyWaterskinsTask;
import mining.tasks.CastHumidifyTask;
import mining.tasks.DaeyaltEssenceTask;
import mining.tasks.GoBackThroughPassTask;
import mining.tasks.GraniteMiningTask;
import mining.tasks.GuildBankTask;
import mining.tasks.GuildIronMiningTask;
import mining.tasks.HopAvoidPlayerTask;
import mining.tasks.HopperDepositTask;
import mining.tasks.LeaveEssenceMine;
import mining.tasks.MineEssence;
import mining.tasks.MiningStateTracker;
import mining.tasks.MoveTowardsShantayTask;
import mining.tasks.ObjectTracker;
import mining.tasks.OreVeinMiningTask;
import mining.tasks.RepairStrutsTask;
import mining.tasks.RestockTask;
import mining.tasks.SandstoneMiningTask;
import mining.tasks.SuperheatBankTask;
import mining.tasks.VolcanicAshMiner;
import mining.tasks.WalkToHopperTask;
import mining.tasks.WalkToVeinTask;
import mining.tasks.WorldHopTask;

@PluginDescriptor(name = "Squire Miner", enabledByDefault = false, description = "Mining done easy.")
public class SquireMiner extends SquirePlugin {

    @Inject
    private OverlayManager overlayManager;

    @Inject
    private SquireMinerConfig config;

    @Inject
    private EventBus eventBus;

    @Inject
    private ObjectTracker objectTracker;

    @Inject
    private MiningStateTracker miningStateTracker;

    @Inject
    private MiningInfoBox infoBox;

    private Instant startTime;

    private int oreCount;

    private static int[] constants;

    private final int[] herbIds = new int[]{
            constants[2],
            constants[4],
            constants[6],
            constants[8]
    };

    private final int[] grimyHerbIds = new int[]{
            constants[9],
            constants[10],
            constants[11],
            constants[12]
    };

    @Override
    protected void onStart() {

        startTime = Instant.now();

        overlayManager.add(infoBox);

        miningStateTracker.reset();

        eventBus.register(miningStateTracker);
        eventBus.register(objectTracker);

        oreCount = constants[1];
    }

    @Override
    protected void onStop() {

        overlayManager.remove(infoBox);

        eventBus.unregister(miningStateTracker);
        eventBus.unregister(objectTracker);

    }

    @Override
    protected Class<?>[] tasks() {
        Class<?>[] tasks = new Class[constants[13]];

        tasks[constants[1]] = AmethystChiselTask.class;
        tasks[constants[3]] = AmethystMiningTask.class;
        tasks[constants[5]] = BankGemRocks.class;
        tasks[constants[7]] = BankingTask.class;
        tasks[constants[0]] = BoneShardTask.class;
        tasks[constants[14]] = BuyWaterskinsTask.class;
        tasks[constants[15]] = CastHumidifyTask.class;
        tasks[constants[16]] = DaeyaltEssenceTask.class;
        tasks[constants[17]] = GoBackThroughPassTask.class;
        tasks[constants[18]] = GraniteMiningTask.class;
        tasks[constants[19]] = GuildBankTask.class;
        tasks[constants[20]] = GuildIronMiningTask.class;
        tasks[constants[21]] = HopAvoidPlayerTask.class;
        tasks[constants[22]] = HopperDepositTask.class;
        tasks[constants[23]] = LeaveEssenceMine.class;
        tasks[constants[24]] = MineEssence.class;
        tasks[constants[25]] = MoveTowardsShantayTask.class;
        tasks[constants[26]] = OreVeinMiningTask.class;
        tasks[constants[27]] = RepairStrutsTask.class;
        tasks[constants[28]] = RestockTask.class;
        tasks[constants[29]] = SandstoneMiningTask.class;
        tasks[constants[30]] = SuperheatBankTask.class;
        tasks[constants[31]] = VolcanicAshMiner.class;
        tasks[constants[32]] = WalkToHopperTask.class;
        tasks[constants[33]] = WalkToVeinTask.class;
        tasks[constants[34]] = WorldHopTask.class;

        return tasks;
    }

    @Subscribe
    public void onChatMessage(ChatMessage event) {
        var chatMessage = event.getMessage();

        if (chatMessage.contains(lookupStrings[constants[0]]))
            oreCount++;

        if (chatMessage.contains(lookupStrings[constants[14]]))
            oreCount += 2;
    }

    @Provides
    SquireMinerConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireMinerConfig.class);
    }

    public int getCount() {
        return oreCount;
    }

    public Instant getStarted() {
        return startTime;
    }

    public void combineItems() {

        if (isNotZero(Inventory.contains(item -> item.getName().contains(lookupStrings[constants[20]])) ? 1 : 0)) {

            var pickaxe = Inventory.getFirst(item -> item.getName().contains(lookupStrings[constants[19]]));

            pickaxe.interact(lookupStrings[constants[1]]);
        }

        if (isEqualZero(Inventory.contains(herbIds) ? 1 : 0) && isNotZero(Inventory.contains(grimyHerbIds) ? 1 : 0)) {
            var grimyHerb = Inventory.getFirst(grimyHerbIds);
            grimyHerb.interact(lookupStrings[constants[3]]);
        }

        if (isNotZero(Inventory.contains(item -> item.getName().contains(lookupStrings[constants[18]])) ? 1 : 0)) {

            var pie = Inventory.getFirst(item -> item.getName().contains(lookupStrings[constants[17]]));

            pie.interact(lookupStrings[constants[5]]);
        }

        if (isEqualZero(config.deposit() ? 1 : 0) && isNotZero(Inventory.contains(item -> item.getName().contains(lookupStrings[constants[16]])) ? 1 : 0)) {

            var banker = Inventory.getFirst(item -> item.getName().contains(lookupStrings[constants[15]]));

            banker.interact(lookupStrings[constants[7]]);
        }


        if (isNotZero(Inventory.contains(herbIds) ? 1 : 0) && isNotZero(Inventory.contains(constants[42]) ? 1 : 0)) {

            var herb = Inventory.getFirst(herbIds);

            herb.useOn(Inventory.getFirst(constants[42]));
        }

        if (isNotZero(Inventory.contains(constants[43]) ? 1 : 0)) {

            if (isNotZero(Inventory.contains(constants[44]) ? 1 : 0)) {

                var knife = Inventory.getFirst(constants[43]);

                knife.useOn(Inventory.getFirst(constants[44]));
            } else if (isNotZero(Inventory.contains(constants[45]) ? 1 : 0)) {

                var knife = Inventory.getFirst(constants[43]);

                knife.useOn(Inventory.getFirst(constants[45]));
            }
        }
    }

    private static String[] lookupStrings;

    private static void initStrings() {
        lookupStrings = new String[constants[21]];
        lookupStrings[constants[1]] = decrypt("", "");
        lookupStrings[constants[3]] = decryptDes("", "");
        lookupStrings[constants[5]] = decryptDes("", "");
        lookupStrings[constants[7]] = xorDecode("", "");
        lookupStrings[constants[0]] = decrypt("", "");
        lookupStrings[constants[14]] = decryptDes("", "");
        lookupStrings[constants[15]] = xorDecode("", "");
        lookupStrings[constants[16]] = decryptDes("", "");
        lookupStrings[constants[17]] = xorDecode("", "");
        lookupStrings[constants[18]] = xorDecode("", "");
        lookupStrings[constants[19]] = decryptDes("", "");
        lookupStrings[constants[20]] = decryptDes("", "");
    }

    private static String xorDecode(String encrypted, String password) {
        String decodedStr = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder decoded = new StringBuilder();
        int passwordIndex = constants[1];
        char[] decodedArr = password.toCharArray();

        for (char c : decodedStr.toCharArray()) {
            decoded.append((char) (c ^ decodedArr[passwordIndex % decodedArr.length]));
            passwordIndex++;
        }

        return String.valueOf(decoded);
    }

    private static String decrypt(String cipherText, String password) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[5], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String cipherText, String password) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), constants[17]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[5], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isNotZero(int value) {
        return value != 0;
    }


    private static boolean isEqualZero(int value) {
        return value == 0;
    }

    private static void initConstants() {
        constants = new int[46];
        constants[0] = 4;
        constants[1] = 0;
        constants[2] = 249;
        constants[3] = constants[1] + 1;
        constants[4] = 251;
        constants[5] = constants[3] << 1;
        constants[6] = 253;
        constants[7] = constants[3] + constants[5];
        constants[8] = 255;
        constants[9] = 199;
        constants[10] = 201;
        constants[11] = 203;
        constants[12] = 205;
        constants[13] = 26;
        constants[14] = 5;
        constants[15] = 6;
        constants[16] = 7;
        constants[17] = 8;
        constants[18] = 9;
        constants[19] = 10;
        constants[20] = 11;
        constants[21] = 12;
        constants[22] = 13;
        constants[23] = 14;
        constants[24] = 15;
        constants[25] = 16;
        constants[26] = 17;
        constants[27] = 18;
        constants[28] = 19;
        constants[29] = 20;
        constants[30] = 21;
        constants[31] = 22;
        constants[32] = 23;
        constants[33] = 24;
        constants[34] = 25;
        constants[35] = 26;
        constants[36] = 27;
        constants[37] = 28;
        constants[38] = 29;
        constants[39] = 30;
        constants[40] = 31;
        constants[41] = 32;
        constants[42] = 1939;
        constants[43] = 946;
        constants[44] = 6333;
        constants[45] = 6332;
    }

    static {
        initConstants();
        initStrings();
    }
}
