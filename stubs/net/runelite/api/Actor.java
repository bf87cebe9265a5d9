// Stand-in for the host: a player or NPC, with the place, animation and movement the world sets.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public abstract class Actor implements Locatable {
    private final String name;
    private WorldPoint worldLocation;
    private int animation = -1;
    private boolean moving;

    protected Actor(String name, WorldPoint worldLocation) {
        this.name = name;
        this.worldLocation = worldLocation;
    }

    public boolean isAnimating() {
        return animation != -1;
    }
}
