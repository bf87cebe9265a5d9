// Stand-in for the host: the bank. Opening and depositing go into the action log; whether the
// bank is open is the world's to say.
package net.unethicalite.api.items;

import net.unethicalite.client.Static;

public class Bank {
    public static boolean isOpen() {
        return Static.getClient().bankOpen;
    }

    /** Asks to open the nearest bank; true when the bank is open. */
    public static boolean open() {
        Static.getClient().log("Bank.open", -1, null, null);
        return isOpen();
    }

    public static void depositAll(int... ids) {
        for (int id : ids) {
            Static.getClient().log("Bank.depositAll", id, null, null);
        }
    }
}
