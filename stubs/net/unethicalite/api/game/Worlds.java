// Stand-in for the host: the worlds of the world list; a hop goes into the action log.
package net.unethicalite.api.game;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.World;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.client.Static;

public class Worlds {
    public static int getCurrentId() {
        return Static.getClient().world;
    }

    /** A random world that passes the filter, or null. */
    public static World getRandom(Predicate<World> filter) {
        List<World> worlds = Static.getClient().worlds.stream().filter(filter).collect(Collectors.toList());
        return worlds.isEmpty() ? null : worlds.get(Rand.nextInt(0, worlds.size()));
    }

    public static void hopTo(World world) {
        Static.getClient().log("Worlds.hopTo", world.getId(), null, null);
    }
}
