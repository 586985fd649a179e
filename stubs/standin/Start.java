// Stand-in for the game client, which no registry serves: it loads the plug-in as the client does, plays a scene to it and prints what it does.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.WallObject;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameObjectDespawned;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.WallObjectDespawned;
import net.runelite.api.events.WallObjectSpawned;
import net.runelite.api.Skill;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.events.ExperienceGained;

public class Start
{
	private static final Gson GSON = new Gson();

	public final EventBus eventBus = new EventBus();
	public final ConfigManager configManager = new ConfigManager();
	public final OverlayManager overlayManager = new OverlayManager();
	public SquireMiner plugin;
	public Injector injector;

	public Start setting(String keyName, Object value)
	{
		configManager.setConfiguration(keyName, value);
		return this;
	}

	// Creates the plug-in through a child injector that installs it as a module, registers it and starts it.
	public void start()
	{
		Game.eventBus = eventBus;
		Injector client = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(new Client());
			binder.bind(EventBus.class).toInstance(eventBus);
			binder.bind(ConfigManager.class).toInstance(configManager);
			binder.bind(OverlayManager.class).toInstance(overlayManager);
		});
		plugin = new SquireMiner();
		injector = client.createChildInjector(binder ->
		{
			binder.bind(SquireMiner.class).toInstance(plugin);
			binder.install(plugin);
		});
		injector.injectMembers(plugin);
		eventBus.register(plugin);
		plugin.startUp();
	}

	public void tick()
	{
		Game.world.tick++;
		eventBus.post(new GameTick());
	}

	public void stop()
	{
		plugin.shutDown();
		eventBus.unregister(plugin);
	}

	// Posts one tick's scene events, then the tick itself.
	public void tick(JsonObject events)
	{
		Game world = Game.world;
		if (events.has("chat"))
		{
			eventBus.post(GSON.fromJson(events.get("chat"), ChatMessage.class));
		}
		if (events.has("animation"))
		{
			world.player.animation = events.get("animation").getAsInt();
			eventBus.post(new AnimationChanged(world.player));
		}
		if (events.has("xp"))
		{
			eventBus.post(new ExperienceGained(Skill.valueOf(events.get("xp").getAsString())));
		}
		if (events.has("wallSpawned"))
		{
			WallObject wall = GSON.fromJson(events.get("wallSpawned"), WallObject.class);
			world.objects.add(wall);
			eventBus.post(new WallObjectSpawned(wall));
		}
		if (events.has("wallDespawned"))
		{
			WallObject wall = (WallObject) remove(events.get("wallDespawned").getAsInt(), true);
			eventBus.post(new WallObjectDespawned(wall));
		}
		if (events.has("objectDespawned"))
		{
			eventBus.post(new GameObjectDespawned(remove(events.get("objectDespawned").getAsInt(), false)));
		}
		if (events.has("gameStateChanged"))
		{
			eventBus.post(new GameStateChanged());
		}
		tick();
	}

	private static TileObject remove(int id, boolean wall)
	{
		TileObject object = Game.world.objects.stream().filter(o -> o.getId() == id && (!wall || o instanceof WallObject)).findFirst().orElse(null);
		Game.world.objects.remove(object);
		return object;
	}

	// Draws every overlay the plug-in added, one under another.
	public void render(Path png) throws IOException
	{
		BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		// Overlays are stacked top to bottom on a fixed 320 by 240 image, in the order the manager
		// lists them, unlike RuneLite, which places each overlay on the game canvas by its own
		// position and layer.
		for (Overlay overlay : overlayManager.getOverlays())
		{
			graphics.translate(0, overlay.render(graphics).height);
		}
		graphics.dispose();
		ImageIO.write(image, "png", png.toFile());
		System.out.println("overlays drawn to " + png);
	}

	public static void main(String[] args) throws Exception
	{
		JsonObject scene;
		try (Reader reader = Files.newBufferedReader(Path.of(args[0])))
		{
			scene = JsonParser.parseReader(reader).getAsJsonObject();
		}
		Game.world = GSON.fromJson(scene, Game.class);
		for (JsonElement item : array(scene, "items"))
		{
			JsonObject slot = item.getAsJsonObject();
			Game.world.give(slot.get("id").getAsInt(), slot.get("name").getAsString(), slot.get("slots").getAsInt());
		}
		Start start = new Start();
		JsonObject settings = scene.has("settings") ? scene.getAsJsonObject("settings") : new JsonObject();
		for (String keyName : settings.keySet())
		{
			start.setting(keyName, GSON.fromJson(settings.get(keyName), SquireMinerConfig.class.getMethod(keyName).getReturnType()));
		}
		start.start();
		for (JsonElement events : array(scene, "ticks"))
		{
			start.tick(events.getAsJsonObject());
		}
		start.render(Path.of(args.length > 1 ? args[1] : scene.has("png") ? scene.get("png").getAsString() : "target/overlay.png"));
		start.stop();
	}

	private static JsonArray array(JsonObject scene, String key)
	{
		return scene.has(key) ? scene.getAsJsonArray(key) : new JsonArray();
	}
}
