// Stand-in for the host: anything with a place in the world.
package net.runelite.api;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.coords.WorldPoint;

public interface Locatable {
    WorldPoint getWorldLocation();

    default int distanceTo(Locatable other) {
        return getWorldLocation().distanceTo(other);
    }

    /** The first of the nearest entries to from that pass the filter, or null. */
    static <T extends Locatable> T nearest(List<T> entries, Locatable from, Predicate<? super T> filter) {
        return entries.stream().filter(filter).min(Comparator.comparingInt(e -> e.distanceTo(from))).orElse(null);
    }
}
