// Stand-in for the host: a named set of items to withdraw from the bank.
package net.runelite.client.plugins.squire.bankloadouts;

import lombok.Getter;

@Getter
public class BankLoadout {
    private final String name;
    private final int[] itemIds;

    public BankLoadout(String name, int... itemIds) {
        this.name = name;
        this.itemIds = itemIds;
    }
}
