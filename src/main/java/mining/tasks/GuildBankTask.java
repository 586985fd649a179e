/*
 * Deposits the inventory at a bank while mining amethyst or guild iron. For amethyst it does this
 * only when crafting is disabled. run acts only once the inventory is full. If the bank is closed
 * it opens it and returns, so depositing happens on a later call with the bank already open. The
 * static block fills arr before str because str's size and decodeXor both read arr.
 */
package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import net.runelite.api.Item;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Banking at guild")
public class GuildBankTask extends Task
{
	private final SquireMinerConfig config;

	@Inject
	public GuildBankTask(SquireMinerConfig config)
	{
		this.config = config;
	}

	@Override
	public boolean run()
	{
		// Activities are compared by identity, which is enough for enum constants; any other
		// activity leaves this task idle.
		if (notSame(config.activity(), MiningActivity.AMETHYST) && notSame(config.activity(), MiningActivity.GUILD_IRON))
		{
			return false;
		}

		if (notSame(config.craft(), CraftSetting.DISABLE) && same(config.activity(), MiningActivity.AMETHYST))
		{
			return false;
		}

		if (same(Inventory.isFull(), false))
		{
			return false;
		}

		if (same(Bank.isOpen(), false))
		{
			Bank.open();
			return true;
		}

		// Items handled in this pass, so each is deposited at most once; membership relies on
		// Item's equals and hashCode.
		Set<Item> done = new HashSet<>();
		for (Item item : Inventory.getAll())
		{
			if (same(done.contains(item), true))
			{
				continue;
			}
			// Items whose name contains the decoded str[0] stay in the inventory; every other item
			// is deposited by id.
			if (same(item.getName().contains(str[0]), true))
			{
				continue;
			}

			done.add(item);
			Bank.depositAll(item.getId());
		}

		return true;
	}

	private static int[] arr;

	private static String[] str;

	private static void initIntConstants()
	{
		arr = new int[2];
		arr[0] = 0;
		arr[1] = 1;
	}

	// each char is xored with the key, which repeats (xor is symmetric)
	private static String decodeXor(String base64, String key)
	{
		// The Base64 input is decoded to UTF-8 text before the XOR pass.
		base64 = new String(Base64.getDecoder().decode(base64.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

		StringBuilder stringBuilder = new StringBuilder();
		char[] ascii = key.toCharArray();
		int done = arr[0];

		char[] encoded = base64.toCharArray();
		for (int i = arr[0], length = encoded.length; less(i, length); i++)
		{
			// done and i move together, so character i uses key character i mod key length; with a
			// 3-character key, character 4 uses key character 1.
			stringBuilder.append((char) (encoded[i] ^ ascii[(done++) % (ascii.length)]));
		}
		return String.valueOf(stringBuilder);
	}

	private static boolean same(boolean a, boolean b)
	{
		return a == b;
	}

	private static boolean same(Object o1, Object o2)
	{
		return o1 == o2;
	}

	private static boolean notSame(Object o1, Object o2)
	{
		return o1 != o2;
	}

	private static void initStringConstants()
	{
		str = new String[arr[1]];
		str[arr[0]] = decodeXor("", "");
	}

	private static boolean less(int a, int b)
	{
		return a < b;
	}

	static
	{
		initIntConstants();
		initStringConstants();

	}
}
