package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;

@TaskDesc(name = "Buying waterskins", priority = 20, blocking = true)
public class BuyWaterskinsTask extends DesertTask {
   private static int[] constArray;
   private static String[] stringArray;

   static {
      BuyWaterskinsTask.initConstants();
      BuyWaterskinsTask.initStrings();
   }

   private static void initStrings() {
      stringArray = new String[constArray[6]];
      BuyWaterskinsTask.stringArray[constArray[0]] = BuyWaterskinsTask.decryptDes("", "");
      BuyWaterskinsTask.stringArray[constArray[1]] = BuyWaterskinsTask.decrypt("", "");
   }

   // Lookup table for the numbers used in this class
   private static void initConstants() {
      constArray = new int[8];
      BuyWaterskinsTask.constArray[0] = (0xB ^ 0) & ~(0x11 ^ 0x1A);
      BuyWaterskinsTask.constArray[1] = " ".length();
      BuyWaterskinsTask.constArray[2] = ~0x64 & 0x29EE;
      BuyWaterskinsTask.constArray[3] = ~0x7880 & 0x7FBE;
      BuyWaterskinsTask.constArray[4] = -(~0x332 & 0x7BFB) & (~0x10 & 0x7FFF);
      BuyWaterskinsTask.constArray[5] = -(0x76 ^ 0x57) & (~0xC0 & 0x7FF);
      BuyWaterskinsTask.constArray[6] = "  ".length();
      BuyWaterskinsTask.constArray[7] = 0xD1 ^ 0x99 ^ (0x2C ^ 0x6C);
   }

   private static boolean isNull(Object object) {
      return object == null;
   }

   private static boolean isPositive(int n) {
      return n > 0;
   }
   private static boolean isZero(int n) {
      return n == 0;
   }
   @Inject
   protected BuyWaterskinsTask(SquireMinerConfig config) {
      super(config);
   }
   private static boolean isNonZero(int n) {
      return n != 0;
   }
   // Decodes Base64 and decrypts it with DES, keyed by a truncated digest of the key; null on failure
   private static String decryptDes(String ciphertext, String key) {
      try {
         SecretKeySpec K = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constArray[7]), "DES");
         Cipher c = Cipher.getInstance("DES");
         c.init(constArray[6], K);
         return new String(c.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }
   @Override
   public boolean canStart() {
      if (BuyWaterskinsTask.isZero(this.isInSafeArea() ? 1 : 0) && !BuyWaterskinsTask.isPositive(this.countOresInInventory())) {
         int[] npcIds = new int[constArray[1]];
         npcIds[constArray[0]] = constArray[2];
         NPC merchant = NPCs.getNearest(npcIds);
         if (BuyWaterskinsTask.isNull(merchant)) {
            return constArray[0] != 0;
         }
         int[] passIds = new int[constArray[1]];
         passIds[constArray[0]] = constArray[3];
         if (BuyWaterskinsTask.isZero(Inventory.contains(passIds) ? 1 : 0)) {
            merchant.interact(stringArray[constArray[0]]);
            return constArray[1] != 0;
         }
         if (BuyWaterskinsTask.isNonZero(Shop.isOpen() ? 1 : 0)) {
            int[] sellIds = new int[constArray[1]];
            sellIds[constArray[0]] = constArray[4];
            if (BuyWaterskinsTask.isNonZero(Inventory.contains(sellIds) ? 1 : 0)) {
               Shop.sellFifty(constArray[4]);
               return constArray[1] != 0;
            }
            Shop.buyFifty(constArray[5]);
            return constArray[1] != 0;
         }
         merchant.interact(stringArray[constArray[1]]);
         return constArray[1] != 0;
      }
      return constArray[0] != 0;
   }
   // Decodes Base64 and decrypts it, keyed by a digest of the key; null on failure
   private static String decrypt(String ciphertext, String key) {
      try {
         SecretKeySpec K = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher c = Cipher.getInstance("");
         c.init(constArray[6], K);
         return new String(c.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }
}
