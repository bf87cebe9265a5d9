// Stand-in for the host: the game client. It holds the small world that the start and the tests
// fill in, and the one log of the actions that the tasks take.
package net.runelite.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.magic.Spell;

public class Client {
    public static final int INVENTORY_SIZE = 28;

    /** One action: what was done, the target's id and place (-1 and null where none), and the text as passed. */
    public record Action(String verb, int id, WorldPoint place, String text) {
        @Override
        public String toString() {
            return verb + " " + id + (place == null ? "" : " at " + place) + (text == null ? "" : " \"" + text + "\"");
        }
    }

    private final Player localPlayer = new Player("Player", new WorldPoint(0, 0, 0));
    public final List<Player> players = new ArrayList<>();
    public final List<NPC> npcs = new ArrayList<>();
    public final List<TileObject> objects = new ArrayList<>();
    public final List<Item> inventory = new ArrayList<>();
    public final List<Item> equipment = new ArrayList<>();
    public final List<Item> bank = new ArrayList<>();
    public final Map<Integer, Integer> varbits = new HashMap<>();
    public final Map<Integer, Integer> shopStock = new HashMap<>();
    public final List<World> worlds = new ArrayList<>();
    public final Set<Spell> castable = new HashSet<>();
    public final Set<WorldPoint> unreachable = new HashSet<>();
    public final List<Action> actions = new ArrayList<>();
    public int[] mapRegions = {};
    public int world;
    public boolean runEnabled;
    public int runEnergy;
    public int tickCount;
    public boolean bankOpen;
    public boolean depositBoxOpen;
    public boolean shopOpen;
    public boolean dialogOpen;
    public boolean dialogCanContinue;
    public boolean productionOpen;

    /**
     * Never null here, unlike RuneLite's client, which gives null while no player is logged in.
     */
    public Player getLocalPlayer() {
        return localPlayer;
    }

    public int[] getMapRegions() {
        return mapRegions;
    }

    public int getTickCount() {
        return tickCount;
    }

    /** Puts count single items of the id into the inventory. */
    public void give(int id, String name, int count) {
        for (int i = 0; i < count; i++) {
            inventory.add(new Item(id, name, 1));
        }
    }

    public void log(String verb, int id, WorldPoint place, String text) {
        actions.add(new Action(verb, id, place, text));
    }
}
