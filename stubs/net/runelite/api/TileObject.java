// Stand-in for the host: an object on a tile; interacting with it goes into the action log.
package net.runelite.api;

import java.util.Arrays;

import lombok.Getter;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Interactable;
import net.unethicalite.client.Static;

@Getter
public class TileObject implements Locatable, Interactable {
    private final int id;
    private final String name;
    private final WorldPoint worldLocation;
    private final String[] actions;

    public TileObject(int id, String name, WorldPoint worldLocation, String... actions) {
        this.id = id;
        this.name = name;
        this.worldLocation = worldLocation;
        this.actions = actions;
    }

    public boolean hasAction(String action) {
        return Arrays.asList(actions).contains(action);
    }

    /**
     * Only adds an entry to the client's action log, with the object's place; unlike the real
     * client, nothing is sent to the game.
     */
    @Override
    public void interact(String action) {
        Static.getClient().log("interact", id, worldLocation, action);
    }
}
