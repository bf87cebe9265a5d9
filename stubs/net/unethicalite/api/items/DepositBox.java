// Stand-in for the host: the deposit box; its actions go into the action log.
package net.unethicalite.api.items;

import net.unethicalite.client.Static;

public class DepositBox {
    public static boolean isOpen() {
        return Static.getClient().depositBoxOpen;
    }

    public static void depositAllItems(int... ids) {
        for (int id : ids) {
            Static.getClient().log("DepositBox.depositAllItems", id, null, null);
        }
    }

    public static void selectQuantityAll() {
        Static.getClient().log("DepositBox.selectQuantityAll", -1, null, null);
    }
}
