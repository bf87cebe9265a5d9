// Stand-in for the host: what the local player wears.
package net.unethicalite.api.items;

import net.unethicalite.client.Static;

public class Equipment {
    public static boolean contains(int... ids) {
        return Static.getClient().equipment.stream().anyMatch(Inventory.withId(ids));
    }
}
