package mining.task;

import lombok.Getter;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RectangularArea;

/**
 * The Motherlode Mine's mining areas: the veins inside the area are mined, and the first point is
 * where the player walks to reach them.
 */
@Getter
public enum MiningLocation {
    LOWER_FLOOR(new RectangularArea(3714, 5632, 3746, 5670), new WorldPoint(3731, 5652, 0)),
    UPPER_FLOOR(new RectangularArea(3747, 5674, 3764, 5690), new WorldPoint(3757, 5680, 0));

    private final RectangularArea area;
    private final WorldPoint[] points;

    MiningLocation(RectangularArea area, WorldPoint... points) {
        this.area = area;
        this.points = points;
    }
}
