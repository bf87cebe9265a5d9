// Stand-in for the host: finds players in the world, the local one among them.
package net.unethicalite.api.entities;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.Client;
import net.runelite.api.Locatable;
import net.runelite.api.Player;
import net.unethicalite.client.Static;

public class Players {
    public static Player getLocal() {
        return Static.getClient().getLocalPlayer();
    }

    public static List<Player> getAll(Predicate<Player> filter) {
        Client client = Static.getClient();
        List<Player> all = new ArrayList<>(client.players);
        all.add(0, client.getLocalPlayer());
        return all.stream().filter(filter).collect(Collectors.toList());
    }

    public static Player getNearest(Predicate<Player> filter) {
        return Locatable.nearest(getAll(filter), getLocal(), player -> true);
    }
}
