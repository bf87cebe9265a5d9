// Stand-in for the host: finds the NPC nearest to the local player.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.function.Predicate;
import java.util.stream.IntStream;

import net.runelite.api.Locatable;
import net.runelite.api.NPC;
import net.unethicalite.client.Static;

public class NPCs {
    public static NPC getNearest(Predicate<NPC> filter) {
        return Locatable.nearest(Static.getClient().npcs, Players.getLocal(), filter);
    }

    public static NPC getNearest(int... ids) {
        return getNearest(npc -> IntStream.of(ids).anyMatch(id -> id == npc.getId()));
    }

    public static NPC getNearest(String... names) {
        return getNearest(npc -> Arrays.stream(names).anyMatch(npc.getName()::equals));
    }
}
