/*
 * Mines iron around a fixed tile while the activity is guild iron and the inventory has room. run
 * first walks to spot, asking Movement.shouldWalk before each walk request. It then holds off
 * while the player is animating. Next it interacts with the first object with an id in IRON_IDS
 * within 2 of spot, using the decoded action str[0], and calls sleep(2). The static block must run
 * initIntConstants first, since initStringConstants, spot and IRON_IDS all read arr.
 */
package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Mining guild iron")
public class GuildIronMiningTask extends Task
{
	private final SquireMinerConfig config;

	private static final WorldPoint spot;
	private static final int[] IRON_IDS;

	@Inject
	public GuildIronMiningTask(SquireMinerConfig config)
	{
		this.config = config;
	}

	@Override
	public boolean run()
	{
		if (!same(config.activity(), MiningActivity.GUILD_IRON))
		{
			return false;
		}

		if (same(Inventory.isFull(), true))
		{
			return false;
		}

		// Only an exact tile match counts as arrived; after a walk request the call returns true
		// without mining.
		if (same(spot.equals(Players.getLocal().getWorldLocation()), false))
		{
			if (same(Movement.shouldWalk(), true))
			{
				Movement.walkTo(spot);
			}
			return true;
		}

		// No new interaction is issued while the player is still animating.
		if (same(Players.getLocal().isAnimating(), true))
		{
			return false;
		}

		TileObject iron = TileObjects.getFirstSurrounding(spot, 2, IRON_IDS);
		// Returns false when no matching object is found near spot.
		if (same(iron, null))
		{
			return false;
		}

		iron.interact(str[0]);
		sleep(2);
		return true;
	}

	private static void initIntConstants()
	{
		arr = new int[8];
		arr[0] = 0;
		arr[1] = 1;
		arr[2] = 2;
		arr[3] = 3021;
		arr[4] = 9721;
		arr[5] = 11364;
		arr[6] = 11365;
		arr[7] = 8;
	}

	private static void initStringConstants()
	{
		str = new String[arr[1]];
		str[arr[0]] = decryptDes("", "");
	}

	private static String decryptDes(String encoded, String ciphertextKey)
	{
		try
		{
			// The key digest is cut to arr[7] = 8 bytes, the length a DES key takes.
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(ciphertextKey.getBytes(StandardCharsets.UTF_8)), arr[7]), "DES");
			Cipher instance = Cipher.getInstance("DES");
			// Mode arr[2] = 2 is Cipher.DECRYPT_MODE.
			instance.init(arr[2], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex)
		{
			// Any failure prints the stack trace and yields null, which is then stored in str.
			ex.printStackTrace();
			return null;
		}
	}

	private static boolean same(Object o1, Object o2)
	{
		return o1 == o2;
	}

	private static boolean same(boolean a, boolean b)
	{
		return a == b;
	}

	private static String[] str;

	private static int[] arr;

	static
	{
		initIntConstants();
		initStringConstants();
		// spot is x 3021, y 9721, plane 0, built from arr after initIntConstants has filled it.
		spot = new WorldPoint(arr[3], arr[4], arr[0]);
		IRON_IDS = new int[] {
			arr[5],
			arr[6],
		};
	}
}
