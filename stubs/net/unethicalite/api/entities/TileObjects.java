// Stand-in for the host: finds tile objects; nearest means nearest to the local player, or to the
// place given.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.runelite.api.Locatable;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileObjects {
    public static TileObject getNearest(WorldPoint from, Predicate<TileObject> filter) {
        return Locatable.nearest(Static.getClient().objects, from, filter);
    }

    public static TileObject getNearest(Predicate<TileObject> filter) {
        return getNearest(Players.getLocal().getWorldLocation(), filter);
    }

    public static TileObject getNearest(int... ids) {
        return getNearest(withId(ids));
    }

    public static TileObject getNearest(String... names) {
        return getNearest(withName(names));
    }

    public static TileObject getNearest(WorldPoint from, int... ids) {
        return getNearest(from, withId(ids));
    }

    public static TileObject getNearest(WorldPoint from, String... names) {
        return getNearest(from, withName(names));
    }

    public static List<TileObject> getAll(String... names) {
        return Static.getClient().objects.stream().filter(withName(names)).collect(Collectors.toList());
    }

    public static List<TileObject> getAt(WorldPoint point, int... ids) {
        return Static.getClient().objects.stream()
                .filter(withId(ids).and(object -> object.getWorldLocation().equals(point)))
                .collect(Collectors.toList());
    }

    public static TileObject getFirstSurrounding(WorldPoint point, int radius, int... ids) {
        return Static.getClient().objects.stream()
                .filter(withId(ids).and(object -> object.distanceTo(point) <= radius))
                .findFirst().orElse(null);
    }

    private static Predicate<TileObject> withId(int... ids) {
        return object -> IntStream.of(ids).anyMatch(id -> id == object.getId());
    }

    private static Predicate<TileObject> withName(String... names) {
        return object -> Arrays.stream(names).anyMatch(object.getName()::equals);
    }
}
