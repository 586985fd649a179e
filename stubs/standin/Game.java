// Stand-in for the game client, which no registry serves: the one in-memory game world that the helpers read.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.runelite.api.InventoryID;
import net.runelite.api.Locatable;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.World;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.client.eventbus.EventBus;

public class Game
{
	public static Game world = new Game();
	public static EventBus eventBus;

	public Player player = new Player();
	public List<Player> players = new ArrayList<>();
	public List<NPC> npcs = new ArrayList<>();
	public List<TileObject> objects = new ArrayList<>();
	public List<Item> inventory = new ArrayList<>();
	public Set<Integer> equipment = new HashSet<>();
	public boolean bankOpen, depositBoxOpen, shopOpen, productionOpen, dialogOpen;
	public Map<Integer, Integer> shopStock = new HashMap<>();
	public Map<Integer, Integer> varbits = new HashMap<>();
	public Set<String> spells = new HashSet<>();
	public int runEnergy = 100;
	public boolean runEnabled;
	public List<World> worlds = new ArrayList<>();
	public int currentWorld = 301;
	public int tick;
	public int[] regions;
	public List<String> actions = new ArrayList<>();

	public static void reset()
	{
		world = new Game();
		eventBus = null;
	}

	public static void act(String action)
	{
		String line = "tick " + world.tick + ": " + action;
		world.actions.add(line);
		System.out.println(line);
	}

	public int[] mapRegions()
	{
		if (regions != null)
		{
			return regions;
		}
		WorldPoint tile = player.getWorldLocation();
		// Only the player's own region is returned, packed from the tile's x and y each shifted
		// right by six as RuneLite region ids are, whereas the live client reports every map
		// region loaded around the player.
		return new int[]{(tile.getX() >> 6) << 8 | tile.getY() >> 6};
	}

	public List<Player> allPlayers()
	{
		List<Player> all = new ArrayList<>(players);
		all.add(0, player);
		return all;
	}

	public void give(int id, String name, int slots)
	{
		for (int i = 0; i < slots; i++)
		{
			inventory.add(new Item(id, name));
		}
		inventoryChanged();
	}

	public void take(Predicate<Item> filter, int most)
	{
		int taken = 0;
		for (Item item : new ArrayList<>(inventory))
		{
			if (taken < most && filter.test(item))
			{
				inventory.remove(item);
				taken++;
			}
		}
		inventoryChanged();
	}

	private void inventoryChanged()
	{
		if (eventBus != null)
		{
			eventBus.post(new ItemContainerChanged(InventoryID.INVENTORY.getId()));
		}
	}

	public static <T extends Locatable> T nearest(Collection<T> things, Locatable from, Predicate<? super T> filter)
	{
		return things.stream().filter(filter).min(Comparator.comparingInt(thing -> thing.distanceTo(from))).orElse(null);
	}
}
