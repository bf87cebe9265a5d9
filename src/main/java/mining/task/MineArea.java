package mining.task;

import lombok.Getter;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RectangularArea;

/**
 * A group of the quarry's rocks: its bounds, and the tile the player mines them from.
 */
public enum MineArea {
    SOUTH_FOUR(new WorldPoint(3166, 2908, 0), new RectangularArea(3165, 2908, 3167, 2911));

    @Getter
    private final WorldPoint worldPoint;
    private final RectangularArea area;

    MineArea(WorldPoint worldPoint, RectangularArea area) {
        this.worldPoint = worldPoint;
        this.area = area;
    }

    public boolean contains(WorldPoint point) {
        return area.contains(point);
    }
}
