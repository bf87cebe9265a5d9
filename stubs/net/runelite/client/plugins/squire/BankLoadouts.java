// Stand-in for the host: withdraws a bank loadout. The attempt goes into the action log; it
// succeeds when the bank is open and holds every item of the loadout.
package net.runelite.client.plugins.squire;

import java.util.Arrays;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.client.Static;

public class BankLoadouts {
    public static boolean withdrawWithRetries(BankLoadout loadout, int retries) {
        Client client = Static.getClient();
        client.log("BankLoadouts.withdrawWithRetries", -1, null, loadout.getName());
        return client.bankOpen && Arrays.stream(loadout.getItemIds())
                .allMatch(id -> client.bank.stream().map(Item::getId).anyMatch(held -> held == id));
    }
}
