package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.events.ExperienceGained;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Mining", register = true)
public class GraniteMiningTask extends Task
{
	private static int[] constants = new int[31];
	private static String[] strings;
	private final SquireMiner miner;
	private final SquireMinerConfig config;
	private final int[] waterskinIds;
	private int idleTicks;
	private boolean waiting;
	private boolean interacting;

	@Subscribe
	public void onGameTick(GameTick event)
	{
		idleTicks += constants[3];
	}

	@Subscribe
	public void onExperienceGained(ExperienceGained event)
	{
		if (!isSameObject(event.getSkill(), Skill.MINING))
		{
			return;
		}

		idleTicks = 0;
	}

	@Subscribe
	public void onChatMessage(ChatMessage event)
	{
		String message = event.getMessage();

		if (isNonZero(message.contains(strings[constants[27]]) ? 1 : 0))
		{
			this.interacting = constants[3] != 0;
			if (isNonZero(Movement.isRunEnabled() ? 1 : 0))
			{
				sleep(constants[3]);
			}
			else
			{
				sleep(constants[5]);
			}
		}

		if (isNonZero(message.contains(strings[constants[28]]) ? 1 : 0))
		{
			this.waiting = constants[1] != 0;
		}

		if (isNonZero(message.contains(strings[constants[29]]) ? 1 : 0))
		{
			this.waiting = constants[3] != 0;
		}
	}

	@Inject
	public GraniteMiningTask(SquireMiner miner, SquireMinerConfig config)
	{
		this.waterskinIds = new int[]{
			constants[2],
			constants[4],
			constants[6],
			constants[8]
		};
		this.idleTicks = constants[1];
		this.waiting = constants[3] != 0;

		this.miner = miner;
		this.config = config;
	}

	@Override
	public boolean run()
	{
		if (notSameObject(config.activity(), MiningActivity.GRANITE))
		{
			return constants[1] != 0;
		}
		if (isNonZero(config.waterskins()) && isZero(Inventory.contains(waterskinIds) ? 1 : 0))
		{
			if (isZero(Equipment.contains(constants[9]) ? 1 : 0))
			{
				System.out.println(strings[constants[1]]);
				return constants[1] != 0;
			}
		}

		if (greaterThan(Inventory.getCount(constants[2]), config.waterskins()))
		{
			Inventory.getFirst(constants[2]).interact(strings[constants[3]]);
			return constants[3] != 0;
		}

		if (lessOrEqual(Inventory.getFreeSlots(), constants[5])
			&& isNonZero(Inventory.contains(item -> item.getName().contains(strings[constants[30]])) ? 1 : 0)
		)
		{
			Inventory.dropAll(item -> item.getName().contains(strings[constants[10]]));
		}

		if (isZero(Movement.isRunEnabled() ? 1 : 0)
			&& greaterThan(Movement.getRunEnergy(), constants[10])
		)
		{
			Movement.toggleRun();
			return constants[3] != 0;
		}

		if (isNonZero(Dialog.canContinue() ? 1 : 0))
		{
			Dialog.continueSpace();
			return constants[1] != 0;
		}

		Player player = Players.getLocal();
		if (isNull(player))
		{
			return constants[1] != 0;
		}

		if (greaterOrEqual(idleTicks, constants[11])
			&& lessOrEqual(player.distanceTo(MiningSite.SOUTH_FOUR.getLocation()), constants[12])
		)
		{
			Log.info(strings[constants[5]]);
			waiting = constants[3] != 0;
		}

		if (isZero(Inventory.isFull() ? 1 : 0))
		{
			if (!isNonZero(player.isAnimating() ? 1 : 0) || !isZero(isNotMining(player) ? 1 : 0))
			{
				List<TileObject> eastSide = TileObjects.getAt(new WorldPoint(constants[13],
					constants[14], constants[1]), constants[15]
				);
				List<TileObject> nwRocks = TileObjects.getAt(new WorldPoint(constants[13],
					constants[16], constants[1]), constants[15]
				);
				List<TileObject> neRocks = TileObjects.getAt(new WorldPoint(constants[13],
					constants[17], constants[1]), constants[15]
				);
				List<TileObject> westSide = TileObjects.getAt(new WorldPoint(constants[18],
					constants[19], constants[1]), constants[15]
				);

				TileObject object = TileObjects.getNearest(to ->
					(equalInts(to.getId(), constants[15])
						&& isNonZero(MiningSite.SOUTH_FOUR.contains(to.getWorldLocation()) ? 1 : 0) ?
						constants[3] :
						constants[1]) != 0);
				if (isNull(object))
				{
					Movement.walkTo(new WorldPoint(constants[20], constants[21], constants[1]));
					return constants[3] != 0;
				}

				if (isZero(Reachable.isInteractable(object) ? 1 : 0))
				{
					Movement.walkTo(new WorldPoint(constants[20], constants[21], constants[1]));
					return constants[3] != 0;
				}

				if (isNonZero(waiting ? 1 : 0) && isNonZero(Players.getLocal().isAnimating()
					? 1
					: 0))
				{
					return constants[1] != 0;
				}

				WorldPoint middleTile = new WorldPoint(constants[22], constants[14], constants[1]);

				// Each standing tile mines a fixed rock; other positions fall back to the first rock
				if (isNonZero(getLocation().equals(middleTile) ? 1 : 0) && !isZero(interacting ? 1 : 0)
					|| !isZero(waiting ? 1 : 0)
					|| greaterThan(middleTile.distanceTo2D(getLocation()), constants[11])
				)
				{
					sleep(constants[23]);
					interacting = constants[1] != 0;

					miner.combineItems();

					nwRocks.get(constants[1]).interact(strings[constants[7]]);
					return constants[1] != 0;
				}

				if (isNonZero(getLocation().equals(new WorldPoint(constants[22], constants[16], constants[1]))
					? 1
					: 0) && isNonZero(interacting ? 1 : 0))
				{
					interacting = constants[1] != 0;
					waiting = constants[1] != 0;

					miner.combineItems();

					neRocks.get(constants[1]).interact(strings[constants[0]]);
					return constants[1] != 0;
				}

				if (isNonZero(getLocation().equals(new WorldPoint(constants[22], constants[17], constants[1])) ?
					1 :
					0) && isNonZero(interacting ? 1 : 0))
				{
					interacting = constants[1] != 0;
					waiting = constants[1] != 0;

					miner.combineItems();

					westSide.get(constants[1]).interact(strings[constants[23]]);
					return constants[1] != 0;
				}

				if (isNonZero(getLocation().equals(new WorldPoint(constants[18], constants[17], constants[1])) ?
					1 :
					0) && isNonZero(interacting ? 1 : 0))
				{
					interacting = constants[1] != 0;
					waiting = constants[1] != 0;

					miner.combineItems();

					eastSide.get(constants[1]).interact(strings[constants[24]]);
					return constants[1] != 0;
				}

				return constants[3] != 0;
			}
		}

		return constants[1] != 0;
	}

	private WorldPoint getLocation()
	{
		return Players.getLocal().getWorldLocation();
	}

	private boolean isNotMining(Player player)
	{
		if (equalInts(player.getAnimation(), constants[25])
			|| !notEqualInts(player.getAnimation(), constants[26])
		)
		{
			return constants[1] != 0;
		}
		else
		{
			return constants[3] != 0;
		}
	}

	private static String decryptAes(String strToDecrypt, String secret)
	{
		try
		{
			SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("")
				.digest(secret.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(constants[5], secretKey);

			return new String(cipher.doFinal(Base64.getDecoder()
				.decode(strToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	private static String decryptXor(String input, String key)
	{
		input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)),
			StandardCharsets.UTF_8
		);
		StringBuilder b = new StringBuilder();
		char[] keyCharacters = key.toCharArray();
		int idx = constants[1];
		// repeating-key XOR over the Base64-decoded input
		for (char c : input.toCharArray())
		{
			b.append((char) (c ^ keyCharacters[idx++ % keyCharacters.length]));
		}
		return String.valueOf(b);
	}

	private static String decryptDes(String strToDecrypt, String secret)
	{
		try
		{
			SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(
				MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)),
				constants[28]
			), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[5], secretKey);

			return new String(cipher.doFinal(Base64.getDecoder()
				.decode(strToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	private static void initConstants()
	{
		constants[0] = 4;
		constants[1] = 0;
		constants[2] = 1823;
		constants[3] = " ".length();
		constants[4] = 1825;
		constants[5] = "  ".length();
		constants[6] = 1827;
		constants[7] = "   ".length();
		constants[8] = 1829;
		constants[9] = 26969;
		constants[10] = 10;
		constants[11] = 12;
		constants[12] = 15;
		constants[13] = 3165;
		constants[14] = 2908;
		constants[15] = 11387;
		constants[16] = 2909;
		constants[17] = 2910;
		constants[18] = 3167;
		constants[19] = 2911;
		constants[20] = 3168;
		constants[21] = 2912;
		constants[22] = 3166;
		constants[23] = 5;
		constants[24] = 6;
		constants[25] = 5249;
		constants[26] = 1248;
		constants[27] = 7;
		constants[28] = 8;
		constants[29] = 8 ^ 0 ^ (74 ^ 75);
		constants[30] = 11;
	}

	static
	{
		initConstants();
		initStrings();
	}

	private static void initStrings()
	{
		strings = new String[constants[11]];
		strings[constants[1]] = decryptAes("", "");
		strings[constants[3]] = decryptXor("", "");
		strings[constants[5]] = decryptDes("", "");
		strings[constants[7]] = decryptXor("", "");
		strings[constants[0]] = decryptAes("", "");
		strings[constants[23]] = decryptDes("", "");
		strings[constants[24]] = decryptAes("", "");
		strings[constants[27]] = decryptDes("", "");
		strings[constants[28]] = decryptXor("", "");
		strings[constants[29]] = decryptAes("", "");
		strings[constants[10]] = decryptDes("", "");
		strings[constants[30]] = decryptDes("", "");
	}

	private static boolean isSameObject(Object obj, Object anObject)
	{
		return obj == anObject;
	}

	private static boolean lessOrEqual(int n, int n2)
	{
		return n <= n2;
	}

	private static boolean greaterThan(int n, int n2)
	{
		return n > n2;
	}

	private static boolean equalInts(int n, int n2)
	{
		return n == n2;
	}

	private static boolean notEqualInts(int n, int n2)
	{
		return n != n2;
	}

	private static boolean isZero(int n)
	{
		return n == 0;
	}

	private static boolean greaterOrEqual(int n, int n2)
	{
		return n >= n2;
	}

	private static boolean isNonZero(int n)
	{
		return n != 0;
	}

	private static boolean isNull(Object obj)
	{
		return obj == null;
	}

	private static boolean notSameObject(Object obj, Object anObject)
	{
		return obj != anObject;
	}
}
