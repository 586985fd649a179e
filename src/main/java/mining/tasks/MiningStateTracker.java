package mining.tasks;

import com.google.common.collect.ImmutableSet;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Actor;
import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.InventoryID;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;

@Singleton
public class MiningStateTracker
{
    private static int[] constants;
    private static String[] strings;
    private final Client client;
    private static final int fullCapacity;
    private static final int partialCapacity;
    private static final int depositAnimation;
    public static final Set<Integer> ignoredIds;
    private static final Set<Integer> mineRegions;
    private int inventoryCount;
    private int pendingCount;
    private boolean cachedFull;
    
    static {
        initConstants();
        initStrings();
        fullCapacity = MiningStateTracker.constants[5];
        partialCapacity = MiningStateTracker.constants[6];
        depositAnimation = MiningStateTracker.constants[7];
        ignoredIds = ImmutableSet.of(MiningStateTracker.constants[8], MiningStateTracker.constants[9], MiningStateTracker.constants[10], MiningStateTracker.constants[11], MiningStateTracker.constants[12], MiningStateTracker.constants[13], new Integer[MiningStateTracker.constants[0]]);
        final Integer[] array = new Integer[MiningStateTracker.constants[20]];
        array[MiningStateTracker.constants[0]] = MiningStateTracker.constants[21];
        array[MiningStateTracker.constants[1]] = MiningStateTracker.constants[22];
        array[MiningStateTracker.constants[23]] = MiningStateTracker.constants[24];
        mineRegions = ImmutableSet.of(MiningStateTracker.constants[14], MiningStateTracker.constants[15], MiningStateTracker.constants[16], MiningStateTracker.constants[17], MiningStateTracker.constants[18], MiningStateTracker.constants[19], array);
    }
    
    @Inject
    public MiningStateTracker(final Client client) {
        this.client = client;
    }
    
    @Subscribe
    public void onItemContainerChanged(final ItemContainerChanged itemContainerChanged) {
        if (notEqual(itemContainerChanged.getContainerId(), InventoryID.INVENTORY.getId())) {
            return;
        }
        final int[] array = new int[MiningStateTracker.constants[1]];
        array[MiningStateTracker.constants[0]] = MiningStateTracker.constants[2];
        this.inventoryCount = Inventory.getCount(array);
    }
    
    @Subscribe
    public void onChatMessage(final ChatMessage chatMessage) {
        if (refNotEquals(chatMessage.getType(), ChatMessageType.GAMEMESSAGE)) {
            return;
        }
        if (isNonZero(chatMessage.getMessage().contains(MiningStateTracker.strings[MiningStateTracker.constants[0]]) ? 1 : 0)) {
            this.pendingCount = MiningStateTracker.constants[0];
        }
    }
    
    @Subscribe
    public void onAnimationChanged(final AnimationChanged animationChanged) {
        final Actor actor = animationChanged.getActor();
        if (isNonZero(actor instanceof NPC ? 1 : 0)) {
            return;
        }
        final Player player = (Player)actor;
        if (refEquals(player, this.client.getLocalPlayer())) {
            final int animation = player.getAnimation();
            if (equal(animation, MiningStateTracker.depositAnimation)) {
                this.pendingCount = this.inventoryCount;
                this.inventoryCount = MiningStateTracker.constants[0];
                this.cachedFull = this.isFull();
            }
        }
    }
    
    public void reset() {
        this.pendingCount = MiningStateTracker.constants[0];
        final int[] array = new int[MiningStateTracker.constants[1]];
        array[MiningStateTracker.constants[0]] = MiningStateTracker.constants[2];
        this.inventoryCount = Inventory.getCount(array);
        this.cachedFull = this.isFull();
    }
    
    // True only when every loaded map region is one of the listed regions.
    public boolean isInMine() {
        final int[] mapRegions;
        final int length = (mapRegions = this.client.getMapRegions()).length;
        int i = MiningStateTracker.constants[0];
        while (isLess(i, length)) {
            final int n = mapRegions[i];
            if (isZero(MiningStateTracker.mineRegions.contains(n) ? 1 : 0)) {
                return MiningStateTracker.constants[0] != 0;
            }
            ++i;
            "".length();
            if (-" ".length() > 0) {
                return ((0x54 ^ 0xC ^ (0x6F ^ 0x60)) & (110 + 40 - -10 + 23 ^ 33 + 155 - 103 + 84 ^ -" ".length())) != 0x0;
            }
        }
        return MiningStateTracker.constants[1] != 0;
    }
    
    public boolean needsDeposit() {
        if (isZero(this.getPendingCount())) {
            return MiningStateTracker.constants[0] != 0;
        }
        if (isNonZero(Inventory.isFull() ? 1 : 0)) {
            final int[] array = new int[MiningStateTracker.constants[1]];
            array[MiningStateTracker.constants[0]] = MiningStateTracker.constants[2];
            if (isNonZero(Inventory.contains(array) ? 1 : 0)) {
                return MiningStateTracker.constants[1] != 0;
            }
        }
        int n;
        if (isGreater(this.getPendingCount(), MiningStateTracker.constants[1]) && isNonZero(Inventory.isFull() ? 1 : 0)) {
            n = MiningStateTracker.constants[1];
            "".length();
            if ("  ".length() >= (0x3D ^ 0x31)) {
                return ((0x11 ^ 0x48) & ~(0x28 ^ 0x71) & ~((0x8E ^ 0x83) & ~(0x9C ^ 0xED)) & " ".length()) != 0x0;
            }
        }
        else {
            n = MiningStateTracker.constants[0];
        }
        return (n & 1) != 0x0;
    }
    
    public boolean hasItemsToBank() {
        final int[] array = new int[MiningStateTracker.constants[1]];
        array[MiningStateTracker.constants[0]] = MiningStateTracker.constants[2];
        if (isZero(Inventory.contains(array) ? 1 : 0)) {
            return MiningStateTracker.constants[0] != 0;
        }
        final int[] array2 = new int[MiningStateTracker.constants[1]];
        array2[MiningStateTracker.constants[0]] = MiningStateTracker.constants[2];
        int n;
        if (isNonZero(Inventory.contains(array2) ? 1 : 0) && !isZero(Inventory.isFull() ? 1 : 0) || isAtLeast(this.getTotal(), this.getCapacity())) {
            n = MiningStateTracker.constants[1];
            "".length();
            if ((0x48 ^ 0x4F) <= 0) {
                return ((0xA9 ^ 0x8C) & ~(0xAB ^ 0x8D) & " ".length()) != 0x0;
            }
        }
        else {
            n = MiningStateTracker.constants[0];
        }
        return (n & 1) != 0x0;
    }
    
    public boolean isFull() {
        int n;
        if (isAtLeast(this.getTotal(), this.getCapacity())) {
            n = MiningStateTracker.constants[1];
            "".length();
            if (null != null) {
                return ((0x3E ^ 0x37) & ~(0x8A ^ 0x83) & " ".length()) != 0x0;
            }
        }
        else {
            n = MiningStateTracker.constants[0];
        }
        return (n & 1) != 0x0;
    }
    
    public boolean isCachedFull() {
        return this.cachedFull;
    }
    
    public void setCachedFull(final boolean cachedFull) {
        this.cachedFull = cachedFull;
    }
    
    public boolean isOverCapacity() {
        int n;
        if (isNegative(this.getFreeSpace())) {
            n = MiningStateTracker.constants[1];
            "".length();
            if (-" ".length() >= 0) {
                return (("   ".length() ^ (" ".length() ^ 0x39)) & (0x8 ^ 0xF ^ (0xD6 ^ 0x85) ^ -" ".length())) != 0x0;
            }
        }
        else {
            n = MiningStateTracker.constants[0];
        }
        return (n & 1) != 0x0;
    }
    
    public boolean isSackUpgraded() {
        int n;
        if (equal(Vars.getBit(MiningStateTracker.constants[3]), MiningStateTracker.constants[1])) {
            n = MiningStateTracker.constants[1];
            "".length();
            if ((0x2D ^ 0x28) <= 0) {
                return ((0x2F ^ 0x30 ^ (0x18 ^ 0x26)) & (0x90 ^ 0xA0 ^ (0x59 ^ 0x3B) ^ -" ".length()) & " ".length()) != 0x0;
            }
        }
        else {
            n = MiningStateTracker.constants[0];
        }
        return (n & " ".length()) != 0x0;
    }
    
    public boolean hasNoPending() {
        int n;
        if (isZero(this.getPendingCount())) {
            n = MiningStateTracker.constants[1];
            "".length();
            if ((0x74 ^ 0x25) <= 0) {
                return ((0x4B ^ 0x1F) & (0xEF ^ 0x98 ^ (0xB9 ^ 0x9E) ^ -" ".length()) & " ".length()) != 0x0;
            }
        }
        else {
            n = MiningStateTracker.constants[0];
        }
        return (n & " ".length()) != 0x0;
    }
    
    public int getTotal() {
        return this.getSackCount() + this.getInventoryCount() + this.getPendingCount();
    }
    
    public int getFreeSpace() {
        return this.getCapacity() - this.getTotal();
    }
    
    public int getCapacity() {
        int n;
        if (isNonZero(this.isSackUpgraded() ? 1 : 0)) {
            n = MiningStateTracker.constants[5];
            "".length();
            if (-(0x9F ^ 0xAF) > 0) {
                return (0x70 ^ 0x11 ^ (0xC1 ^ 0xB1)) & (0xD5 ^ 0x97 ^ (0x33 ^ 0x61) ^ -" ".length());
            }
        }
        else {
            n = MiningStateTracker.constants[6];
        }
        return n;
    }
    
    public int getInventoryCount() {
        return this.inventoryCount;
    }
    
    public int getSackCount() {
        return Vars.getBit(MiningStateTracker.constants[4]);
    }
    
    public int getPendingCount() {
        return this.pendingCount;
    }
    
    public TileObject getNearestInArea(final MiningArea area) {
        return TileObjects.getNearest(tileObject -> {
            int n;
            if (isNonZero(area.getArea().contains(tileObject.getWorldLocation()) ? 1 : 0) && isNonZero(tileObject.getName().equals(MiningStateTracker.strings[MiningStateTracker.constants[1]]) ? 1 : 0)) {
                n = MiningStateTracker.constants[1];
                "".length();
                if (null != null) {
                    return ((0x1A ^ 0x5) & ~(0x2C ^ 0x3) & " ".length()) != 0x0;
                }
            }
            else {
                n = MiningStateTracker.constants[0];
            }
            return (n & " ".length()) != 0x0;
        });
    }
    
    // Constant table computed at class load; every numeric literal of this class is read from it.
    private static void initConstants() {
        (MiningStateTracker.constants = new int[25])[0] = (0xE8 ^ 0xAB ^ (0xFC ^ 0x9E)) & (161 + 114 - 147 + 52 ^ 107 + 18 - -16 + 8 ^ -" ".length());
        MiningStateTracker.constants[1] = " ".length();
        MiningStateTracker.constants[2] = -(~0x4c & 0x515d) & (~4 & 0x7fff);
        MiningStateTracker.constants[3] = -(~0x2cd4 & 0x6edd) & (~0x41 & 0x57fd);
        MiningStateTracker.constants[4] = ~0x6848 & 0x7dfe;
        MiningStateTracker.constants[5] = 15 + 11 - -32 + 131;
        MiningStateTracker.constants[6] = 0xaa ^ 0xa1 ^ (0xf3 ^ 0x94);
        MiningStateTracker.constants[7] = -(~0xb02 & 0x6fbe) & (~0x804 & 0x6fff);
        MiningStateTracker.constants[8] = -(~0x1382 & 0x5b8f) & (~0x1610 & 0x5fdf);
        MiningStateTracker.constants[9] = ~0x302e & 0x31ef;
        MiningStateTracker.constants[10] = -(~0xec & 0x42ed) & (~0x1840 & 0x5bff);
        MiningStateTracker.constants[11] = -(~0x154 & 0x3755) & (~0x843 & 0x3fff);
        MiningStateTracker.constants[12] = -(~0x108 & 0x5d1b) & (~0x2208 & 0x7fdf);
        MiningStateTracker.constants[13] = ~0x12 & 0x2efe;
        MiningStateTracker.constants[14] = -(~0x2256 & 0x26df) & (~0x220 & 0x3fff);
        MiningStateTracker.constants[15] = ~0x4204 & 0x7b5c;
        MiningStateTracker.constants[16] = ~0x402 & 0x3d5b;
        MiningStateTracker.constants[17] = -(~0xc46 & 0xdcf) & (~0x4000 & 0x7bdf);
        MiningStateTracker.constants[18] = -(~0x2a08 & 0x2f0a) & (~0x4024 & 0x7f7d);
        MiningStateTracker.constants[19] = ~0x420 & 0x3e79;
        MiningStateTracker.constants[20] = "   ".length();
        MiningStateTracker.constants[21] = ~0xa8 & 0x3bff;
        MiningStateTracker.constants[22] = -(~0x33b & 0x473f) & (~0xa4 & 0x7fff);
        MiningStateTracker.constants[23] = "  ".length();
        MiningStateTracker.constants[24] = -(~0x450 & 0x44f3) & (~4 & 0x7bff);
    }
    
    private static boolean refEquals(final Object o, final Object o2) {
        return o == o2;
    }
    
    private static void initStrings() {
        (MiningStateTracker.strings = new String[MiningStateTracker.constants[23]])[MiningStateTracker.constants[0]] = decodeString("", "");
        MiningStateTracker.strings[MiningStateTracker.constants[1]] = decrypt("", "");
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean refNotEquals(final Object o, final Object o2) {
        return o != o2;
    }
    
    private static boolean notEqual(final int n, final int n2) {
        return n != n2;
    }
    
    private static boolean equal(final int n, final int n2) {
        return n == n2;
    }
    
    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }
    
    private static boolean isNegative(final int n) {
        return n < 0;
    }
    
    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }
    
    // Decrypts a Base64 string with a key derived from a digest of the second argument; null on failure.
    private static String decrypt(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(MiningStateTracker.constants[23], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    // Base64-decodes the first argument and XORs it with the characters of the second.
    private static String decodeString(final String s, final String s2) {
        final String string = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int i = MiningStateTracker.constants[0];
        final char[] charArray2 = string.toCharArray();
        final int length = charArray2.length;
        int j = MiningStateTracker.constants[0];
        while (isLess(j, length)) {
            final char c = charArray2[j];
            sb.append((char)(c ^ charArray[i % charArray.length]));
            "".length();
            ++i;
            ++j;
            "".length();
            if ("   ".length() > "   ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
}
