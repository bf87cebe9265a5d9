// Stand-in for the host: an NPC; interacting with it goes into the action log.
package net.runelite.api;

import java.util.Arrays;

import lombok.Getter;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Interactable;
import net.unethicalite.client.Static;

public class NPC extends Actor implements Interactable {
    @Getter
    private final int id;
    private final String[] actions;

    public NPC(int id, String name, WorldPoint worldLocation, String... actions) {
        super(name, worldLocation);
        this.id = id;
        this.actions = actions;
    }

    public boolean hasAction(String action) {
        return Arrays.asList(actions).contains(action);
    }

    /**
     * Only adds an entry to the client's action log; unlike the real client, nothing is sent to
     * the game.
     */
    @Override
    public void interact(String action) {
        Static.getClient().log("interact", id, getWorldLocation(), action);
    }
}
