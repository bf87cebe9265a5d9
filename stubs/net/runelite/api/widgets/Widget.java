// Stand-in for the host: an interface widget; an item slot's interaction goes into the action log.
package net.runelite.api.widgets;

import lombok.Getter;

import net.unethicalite.client.Static;

@Getter
public class Widget {
    private final int itemId;
    private final boolean visible;
    private final Widget[] children;

    public Widget(int itemId, boolean visible, Widget[] children) {
        this.itemId = itemId;
        this.visible = visible;
        this.children = children;
    }

    public void interact(String action) {
        Static.getClient().log("interact", itemId, null, action);
    }
}
