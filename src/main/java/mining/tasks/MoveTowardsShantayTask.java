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

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Moving towards Shantay", priority = 10, blocking = true)
public class MoveTowardsShantayTask extends DesertTask {
   private static String[] stringArray;
   private static int[] constArray;

   static {
      MoveTowardsShantayTask.initConstants();
      MoveTowardsShantayTask.initStrings();
   }

   @Inject
   protected MoveTowardsShantayTask(SquireMinerConfig config) {
      super(config);
   }
   private static boolean isNonZero(int n) {
      return n != 0;
   }
   private static void initStrings() {
      stringArray = new String[constArray[1]];
      MoveTowardsShantayTask.stringArray[constArray[0]] = MoveTowardsShantayTask.decryptDes("", "");
   }

   private static boolean isPositive(int n) {
      return n > 0;
   }

   private static boolean isNonNull(Object object) {
      return object != null;
   }
   // Decodes Base64 and decrypts it with DES, keyed by a truncated digest of the key; null on failure
   private static String decryptDes(String ciphertext, String key) {
      try {
         SecretKeySpec K = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constArray[6]), "DES");
         Cipher c = Cipher.getInstance("DES");
         c.init(constArray[7], K);
         return new String(c.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static boolean isNull(Object object) {
      return object == null;
   }

   // Lookup table for the numbers used in this class
   private static void initConstants() {
      constArray = new int[8];
      MoveTowardsShantayTask.constArray[0] = (0x19 ^ 0x79) & ~(0x12 ^ 0x72);
      MoveTowardsShantayTask.constArray[1] = " ".length();
      MoveTowardsShantayTask.constArray[2] = ~0x1E81 & 0xBFEF;
      MoveTowardsShantayTask.constArray[3] = ~0x4380 & 0x4FFE;
      MoveTowardsShantayTask.constArray[4] = ~0x1060 & 0x1B7B;
      MoveTowardsShantayTask.constArray[5] = -(~0xE04 & 0x5E45) & (~0x2080 & 0x77E7);
      MoveTowardsShantayTask.constArray[6] = 96 + 142 - 76 + 2 ^ 102 + 133 - 218 + 155;
      MoveTowardsShantayTask.constArray[7] = "  ".length();
   }

   @Override
   public boolean canStart() {
      if (MoveTowardsShantayTask.isNonZero(this.isInSafeArea() ? 1 : 0) && !MoveTowardsShantayTask.isPositive(this.countOresInInventory())) {
         int[] ids = new int[constArray[1]];
         ids[constArray[0]] = constArray[2];
         TileObject entrance = TileObjects.getNearest(ids);
         if (MoveTowardsShantayTask.isNull(entrance)) {
            if (MoveTowardsShantayTask.isNonZero(Movement.shouldWalk() ? 1 : 0)) {
               Movement.walkTo(new WorldPoint(constArray[3], constArray[4], constArray[0]));
               "".length();
               return constArray[1] != 0;
            }
            int[] dropIds = new int[constArray[1]];
            dropIds[constArray[0]] = constArray[5];
            Item item = Inventory.getFirst(dropIds);
            if (MoveTowardsShantayTask.isNonNull(item)) {
               item.drop();
               return constArray[1] != 0;
            }
            return constArray[0] != 0;
         }
         entrance.interact(stringArray[constArray[0]]);
         return constArray[1] != 0;
      }
      return constArray[0] != 0;
   }
}
