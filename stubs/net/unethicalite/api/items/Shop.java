// Stand-in for the host: the open shop, its stock from the world; trades go into the action log.
package net.unethicalite.api.items;

import net.unethicalite.client.Static;

public class Shop {
    public static boolean isOpen() {
        return Static.getClient().shopOpen;
    }

    public static int getStock(int id) {
        return Static.getClient().shopStock.getOrDefault(id, 0);
    }

    public static void buyFifty(int id) {
        Static.getClient().log("Shop.buyFifty", id, null, null);
    }

    public static void sellFifty(int id) {
        Static.getClient().log("Shop.sellFifty", id, null, null);
    }

    public static void sellFive(int id) {
        Static.getClient().log("Shop.sellFive", id, null, null);
    }
}
