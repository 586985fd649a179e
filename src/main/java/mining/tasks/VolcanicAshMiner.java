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

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Mining volcanic ash", priority = 5)
public class VolcanicAshMiner extends Task {
   private static String[] stringArray;
   private static int[] constArray;
   private final SquireMinerConfig config ;

   static {
      initConstants();
      initStrings();
   }

   private static boolean isLessThan(int n, int n2) {
      return n < n2;
   }
   private static boolean isNotSame(Object object, Object object2) {
      return object != object2;
   }
   private static void initStrings() {
      stringArray = new String[constArray[4]];
      VolcanicAshMiner.stringArray[constArray[0]] = VolcanicAshMiner.decryptDes("", "");
      VolcanicAshMiner.stringArray[constArray[2]] = decodeXor("", "");
   }
   private static boolean isAtLeast(int n, int n2) {
      return n >= n2;
   }
   // Decodes Base64 and decrypts it with DES, keyed by a truncated digest of the key; null on failure
   private static String decryptDes(String ciphertext, String key) {
      try {
         SecretKeySpec K = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constArray[5]), "DES");
         Cipher c = Cipher.getInstance("DES");
         c.init(constArray[4], K);
         return new String(c.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }
   @Inject
   public VolcanicAshMiner(SquireMinerConfig config) {
      this.config = config;
   }
   private static boolean isNull(Object object) {
      return object == null;
   }
   @Override
   public boolean run() {
      if (isNotSame(this.config.activity(), MiningActivity.VOLCANIC_ASH)) {
         return constArray[0] != 0;
      }
      Player p = Players.getLocal();
      if (VolcanicAshMiner.isZero(Inventory.isFull() ? 1 : 0) && VolcanicAshMiner.isNonNull(p) && VolcanicAshMiner.isZero(p.isAnimating() ? 1 : 0)) {
         if (!VolcanicAshMiner.isNonZero(p.isMoving() ? 1 : 0)) {
            if (VolcanicAshMiner.isZero(Movement.isRunEnabled() ? 1 : 0) && VolcanicAshMiner.isAtLeast(Movement.getRunEnergy(), constArray[1])) {
               Movement.toggleRun();
            }
            int[] ids = new int[constArray[2]];
            ids[constArray[0]] = constArray[3];
            TileObject ore = TileObjects.getNearest(ids);
            if (VolcanicAshMiner.isNull(ore)) {
               System.out.println(stringArray[constArray[0]]);
               return constArray[0] != 0;
            }
            ore.interact(stringArray[constArray[2]]);
            return constArray[2] != 0;
         }
         return constArray[0] != 0;
      }
      return constArray[0] != 0;
   }

   // Lookup table for the numbers used in this class
   private static void initConstants() {
      constArray = new int[6];
      VolcanicAshMiner.constArray[0] = (7 ^ 0x17) & ~(0x3A ^ 0x2A);
      VolcanicAshMiner.constArray[1] = 63 + 37 - -15 + 107 ^ 198 + 114 - 210 + 97;
      VolcanicAshMiner.constArray[2] = " ".length();
      VolcanicAshMiner.constArray[3] = ~0x282 & 0x7B8B;
      VolcanicAshMiner.constArray[4] = "  ".length();
      VolcanicAshMiner.constArray[5] = 0xA5 ^ 0x99 ^ (0xB8 ^ 0x8C);
   }
   // Decodes Base64 and XORs each char with the repeating secret
   private static String decodeXor(String encoded, String secret) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder sb = new StringBuilder();
      char[] keyChars = secret.toCharArray();
      int keyIndex = constArray[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = constArray[0];
      while (VolcanicAshMiner.isLessThan(index, length)) {
         char c = chars[index];
         sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         ++keyIndex;
         ++index;
         "".length();
         if ("".length() <= " ".length()) continue;
         return null;
      }
      return String.valueOf(sb);
   }
   private static boolean isNonNull(Object object) {
      return object != null;
   }
   private static boolean isZero(int n) {
      return n == 0;
   }
   private static boolean isNonZero(int n) {
      return n != 0;
   }
}
