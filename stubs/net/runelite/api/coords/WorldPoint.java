// Stand-in for the host: a tile of the world. Distances count tiles the way the game does (the
// larger of the x and y steps); another plane is out of reach.
package net.runelite.api.coords;

import lombok.Value;

import net.runelite.api.Locatable;

@Value
public class WorldPoint implements Locatable {
    int x;
    int y;
    int plane;

    @Override
    public WorldPoint getWorldLocation() {
        return this;
    }

    @Override
    public int distanceTo(Locatable other) {
        WorldPoint point = other.getWorldLocation();
        return point.plane != plane ? Integer.MAX_VALUE : distanceTo2D(point);
    }

    public int distanceTo2D(WorldPoint other) {
        return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
    }

    public double distanceToHypotenuse(WorldPoint other) {
        return Math.hypot(other.x - x, other.y - y);
    }
}
