// Stand-in for the host: the local player's inventory of 28 slots, one item a slot.
package net.unethicalite.api.items;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.IntStream;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Inventory {
    public static List<Item> getAll() {
        return new ArrayList<>(Static.getClient().inventory);
    }

    public static Item getFirst(Predicate<Item> filter) {
        return getAll().stream().filter(filter).findFirst().orElse(null);
    }

    public static Item getFirst(int... ids) {
        return getFirst(withId(ids));
    }

    public static boolean contains(Predicate<Item> filter) {
        return getFirst(filter) != null;
    }

    public static boolean contains(int... ids) {
        return getFirst(ids) != null;
    }

    /** The slots that hold any of the ids. */
    public static int getCount(int... ids) {
        return (int) getAll().stream().filter(withId(ids)).count();
    }

    public static int getFreeSlots() {
        return Client.INVENTORY_SIZE - Static.getClient().inventory.size();
    }

    public static boolean isFull() {
        return getFreeSlots() <= 0;
    }

    public static void dropAll(Predicate<Item> filter) {
        getAll().stream().filter(filter).forEach(Item::drop);
    }

    public static void dropAll(int... ids) {
        dropAll(withId(ids));
    }

    public static void dropAll(String... names) {
        dropAll(item -> Arrays.stream(names).anyMatch(item.getName()::equals));
    }

    static Predicate<Item> withId(int... ids) {
        return item -> IntStream.of(ids).anyMatch(id -> id == item.getId());
    }
}
