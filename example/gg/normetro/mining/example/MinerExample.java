package gg.normetro.mining.example;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.mining.SquireMiner;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import mining.task.MiningActivity;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.unethicalite.client.Static;

/**
 * The start: plays the host's part for one run of the plug-in. It binds the stand-in client, loads
 * SquireMiner as the client loads a plug-in, and ticks the world that the caller fills in.
 */
public class MinerExample {
    private final Client client = new Client();
    private final SquireMiner plugin = new SquireMiner();
    private final Injector injector;

    public MinerExample() {
        Injector host = Guice.createInjector(binder -> {
            binder.bind(Client.class).toInstance(client);
            binder.requestStaticInjection(Static.class);
        });
        // A plug-in is its own module; binding the instance injects its members.
        injector = host.createChildInjector(binder -> {
            binder.bind(SquireMiner.class).toInstance(plugin);
            binder.install(plugin);
        });
    }

    public Client getClient() {
        return client;
    }

    public <T> T get(Class<T> type) {
        return injector.getInstance(type);
    }

    public void set(String key, Object value) {
        get(ConfigManager.class).setConfiguration("squireminer", key, value);
    }

    public void start() {
        plugin.startUp();
        get(EventBus.class).register(plugin);
    }

    public void stop() {
        get(EventBus.class).unregister(plugin);
        plugin.shutDown();
    }

    public void post(Object event) {
        get(EventBus.class).post(event);
    }

    public void tick() {
        client.tickCount++;
        post(new GameTick());
    }

    /** Renders the overlays onto an image; returns the lines they drew. */
    public List<String> renderOverlays() {
        Graphics2D graphics = new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB).createGraphics();
        List<String> lines = new ArrayList<>();
        for (Overlay overlay : get(OverlayManager.class).getOverlays()) {
            overlay.render(graphics);
            lines.addAll(((OverlayPanel) overlay).getPanelComponent().getLines());
        }
        graphics.dispose();
        return lines;
    }

    public static void main(String[] args) {
        System.setProperty("java.awt.headless", "true");
        MinerExample example = new MinerExample();
        example.set("activity", MiningActivity.valueOf(args.length > 0 ? args[0] : "GUILD_IRON"));

        // The Mining Guild's iron spot: a pickaxe and two iron rocks.
        Client client = example.getClient();
        Player player = client.getLocalPlayer();
        player.setWorldLocation(new WorldPoint(3028, 9716, 0));
        client.give(1275, "Rune pickaxe", 1);
        client.objects.add(new GameObject(11364, "Iron rocks", new WorldPoint(3022, 9721, 0), "Mine"));
        client.objects.add(new GameObject(11365, "Iron rocks", new WorldPoint(3021, 9723, 0), "Mine"));

        example.start();
        for (int tick = 0; tick < 6; tick++) {
            int seen = client.actions.size();
            example.tick();
            // The world answers: the player arrives where it walked, and mines once it clicked.
            player.setAnimation(-1);
            for (Client.Action action : client.actions.subList(seen, client.actions.size())) {
                if (action.verb().equals("Movement.walkTo")) {
                    player.setWorldLocation(action.place());
                } else if (action.verb().equals("interact")) {
                    player.setAnimation(624);
                }
            }
            example.post(new AnimationChanged(player));
            example.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "A message from the example."));
        }

        System.out.println("Actions:");
        client.actions.forEach(action -> System.out.println("  " + action));
        System.out.println("Overlay:");
        example.renderOverlays().forEach(line -> System.out.println("  " + line));
        example.stop();
    }
}
