/*
 * Keeps a granite run supplied by trading at a shop, walking there when needed. run tries its
 * steps in order and stops at the first that applies. It returns if the inventory check on four
 * item ids succeeds, trades if the shop window is open, and opens the shop through the nearest NPC
 * 1833 when that NPC is interactable. Otherwise it uses item 1831 if held, or else walks to (3176,
 * 2987, 0). Menu actions come from str, which the static block fills only after arr, because the
 * indices and both decoding helpers read arr.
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

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Restocking")
public class RestockTask extends Task
{
	private final SquireMinerConfig config;

	@Inject
	public RestockTask(SquireMinerConfig config)
	{
		this.config = config;
	}

	@Override
	public boolean run()
	{
		if (!same(config.activity(), MiningActivity.GRANITE))
		{
			return false;
		}

		// While this check on the four ids succeeds, the task returns false and does nothing else.
		if (Inventory.contains(1823, 1825, 1827, 1829))
		{
			return false;
		}

		if (Inventory.getCount(1823) > 20)
		{
			Inventory.getFirst(1823).interact(str[0]);
			return false;
		}

		// Looked up before the shop check but used only when the shop is closed.
		NPC shopNpc = NPCs.getNearest(1833);
		if (Shop.isOpen())
		{

			// With stock of 1823 below 20 it sells five of 1824, otherwise it buys fifty of 1823;
			// the two tests are complements, so an open shop always ends in false here.
			if (less(Shop.getStock(1823), 20))
			{
				Shop.sellFive(1824);
				return false;
			}
			else if (moreOrEqual(Shop.getStock(1823), 20))
			{
				Shop.buyFifty(1823);
				return false;
			}
		}

		// notNull runs first and && short-circuits, so Reachable.isInteractable never receives
		// null.
		if (notNull(shopNpc) && Reachable.isInteractable(shopNpc) && same(Shop.isOpen(), false))
		{
			shopNpc.interact(str[1]);
			return true;
		}

		if (Inventory.contains(1831))
		{
			Inventory.getFirst(1831).interact(str[2]);
			return true;
		}

		// Fallback when the shop NPC is absent or not interactable and item 1831 is not held.
		Movement.walkTo(new WorldPoint(3176, 2987, 0));
		return true;
	}

	private static boolean same(Object o1, Object o2)
	{
		return o1 == o2;
	}

	private static boolean notNull(Object o)
	{
		return o != null;
	}

	private static boolean less(int a, int b)
	{
		return a < b;
	}

	private static boolean moreOrEqual(int a, int b)
	{
		return a >= b;
	}

	private static String[] str;

	/**
	 * Its initializer precedes the static block in the source, so the array exists before the
	 * block fills it.
	 */
	private static final int[] arr = new int[16];

	private static boolean same(boolean a, boolean b)
	{
		return a == b;
	}

	static
	{
		arr[0] = (0x6f ^ 0x4b) & (~(0xe5 ^ 0xc1));
		arr[1] = (0xee ^ 0xaf) ^ (0xdd ^ 0x98);
		arr[2] = (~0x4040) & 0x475f;
		// The space-string lengths give arr[3] = 1, arr[5] = 2 and arr[7] = 3.
		arr[3] = " ".length();
		arr[4] = -((~0x3264) & 0x7aef) & ((~0x1000) & 0x5fab);
		arr[5] = "  ".length();
		arr[6] = (~0x854) & 0xf77;
		arr[7] = "   ".length();
		arr[8] = (~0x812) & 0xf37;
		arr[9] = (0xf2 ^ 0xad) ^ (0x66 ^ 0x2d);
		arr[10] = (-((0xdd ^ 0x9c))) & ((~0x3092) & 0x37fb);
		arr[11] = (~0x3811) & 0x3f31;
		arr[12] = (~0x30c0) & 0x37e7;
		arr[13] = (~0x4301) & 0x4f69;
		arr[14] = (~0x4454) & 0x4fff;
		arr[15] = 0xcd ^ 0xc5;
		initStringConstants();
	}

	private static String decryptDes(String encoded, String ciphertextKey)
	{
		try
		{

			// The digest is cut to arr[15] bytes, 0xcd ^ 0xc5 = 8, the DES key length.
			SecretKeySpec sk = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(ciphertextKey.getBytes(StandardCharsets.UTF_8)), (arr[15])), "DES");
			Cipher instance = Cipher.getInstance("DES");
			// arr[5] is 2, which Cipher.init takes as DECRYPT_MODE.
			instance.init((arr[5]), sk);
			return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any failure prints the stack trace and leaves null in the matching str entry.
			return null;
		}
	}

	// decrypts each string
	private static void initStringConstants()
	{
		// arr[7] gives three slots; run reads entries 0, 1 and 2 as menu actions.
		str = new String[arr[7]];
		str[arr[0]] = decryptDes("", "");
		str[arr[3]] = decryptDes("", "");
		str[arr[5]] = decodeXor("", "");
	}

	// each char is xored with the key, which repeats (xor is symmetric)
	private static String decodeXor(String base64, String key)
	{
		base64 = new String(Base64.getDecoder().decode(base64.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

		StringBuilder stringBuilder = new StringBuilder();
		char[] ascii = key.toCharArray();
		int done = arr[0];

		char[] encoded = base64.toCharArray();
		for (int i = arr[0], length = encoded.length; less(i, length); i++)
		{
			// The key index advances with each character and wraps at the key length.
			stringBuilder.append((char) (encoded[i] ^ ascii[(done++) % (ascii.length)]));
		}
		return String.valueOf(stringBuilder);
	}
}
