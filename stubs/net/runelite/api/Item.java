// Stand-in for the host: an item in a container; its actions go into the action log. Items are
// equal by id and quantity.
package net.runelite.api;

import lombok.EqualsAndHashCode;
import lombok.Getter;

import net.unethicalite.api.Interactable;
import net.unethicalite.client.Static;

@Getter
@EqualsAndHashCode(of = {"id", "quantity"})
public class Item implements Interactable {
    private final int id;
    private final String name;
    private final int quantity;

    public Item(int id, String name, int quantity) {
        this.id = id;
        this.name = name;
        this.quantity = quantity;
    }

    @Override
    public void interact(String action) {
        Static.getClient().log("interact", id, null, action);
    }

    public void useOn(Item target) {
        Static.getClient().log("useOn", id, null, String.valueOf(target.getId()));
    }

    public void drop() {
        Static.getClient().log("drop", id, null, null);
    }
}
