package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Going back through pass", priority = 100, blocking = true)
public class GoBackThroughPassTask extends DesertTask {
   private static int[] constArray;
   private static String[] stringArray;

   static {
      GoBackThroughPassTask.initConstants();
      GoBackThroughPassTask.initStrings();
   }

   // Lookup table for the numbers used in this class
   private static void initConstants() {
      constArray = new int[4];
      GoBackThroughPassTask.constArray[0] = "   ".length() & ~"   ".length();
      GoBackThroughPassTask.constArray[1] = " ".length();
      GoBackThroughPassTask.constArray[2] = ~0x4C01 & 0xED6F;
      GoBackThroughPassTask.constArray[3] = "  ".length();
   }
   // Decodes Base64 and decrypts it with Blowfish, keyed by a digest of the key; null on failure
   private static String decryptBlowfish(String ciphertext, String key) {
      try {
         SecretKeySpec K = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher c = Cipher.getInstance("Blowfish");
         c.init(constArray[3], K);
         return new String(c.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static void initStrings() {
      stringArray = new String[constArray[1]];
      GoBackThroughPassTask.stringArray[constArray[0]] = GoBackThroughPassTask.decryptBlowfish("", "");
   }

   @Override
   public boolean canStart() {
      if (this.countOresInInventory() != 0 && !this.isInSafeArea()) {
         int[] ids = new int[constArray[1]];
         ids[constArray[0]] = constArray[2];
         TileObject wall = TileObjects.getNearest(ids);
         if (GoBackThroughPassTask.isNull(wall)) {
            return constArray[0] != 0;
         }
         wall.interact(stringArray[constArray[0]]);
         return constArray[1] != 0;
      }
      return constArray[0] != 0;
   }

   private static boolean isNull(Object object) {
      return object == null;
   }
   @Inject
   protected GoBackThroughPassTask(SquireMinerConfig config) {
      super(config);
   }
}
