package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import net.unethicalite.api.entities.Players;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Casting humidify", priority = 105, blocking = true)
public class CastHumidifyTask extends DesertTask {
   private static int[] constArray;

   static {
      CastHumidifyTask.initConstants();
   }

   private static boolean isZero(int n) {
      return n == 0;
   }
   private static boolean isNonZero(int n) {
      return n != 0;
   }

   @Inject
   protected CastHumidifyTask(SquireMinerConfig config) {
      super(config);
   }

   @Override
   public boolean canStart() {
      if (CastHumidifyTask.isZero(this.config.humidify() ? 1 : 0)) {
         return constArray[0] != 0;
      }
      SpellBook.Lunar h2o = SpellBook.Lunar.HUMIDIFY;
      if (CastHumidifyTask.isZero(h2o.canCast() ? 1 : 0)) {
         return constArray[0] != 0;
      }
      if (CastHumidifyTask.isNonZero(Players.getLocal().isAnimating() ? 1 : 0)) {
         return constArray[1] != 0;
      }
      Magic.cast(h2o, constArray[1], constArray[1] != 0);
      return constArray[1] != 0;
   }

   // Lookup table for the numbers used in this class
   private static void initConstants() {
      constArray = new int[2];
      CastHumidifyTask.constArray[0] = (0xB ^ 0x2E) & ~(0x9C ^ 0xB9);
      CastHumidifyTask.constArray[1] = " ".length();
   }
}
