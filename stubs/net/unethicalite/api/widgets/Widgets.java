// Stand-in for the host: the deposit box's inventory, one child a held item, shown while the box
// is open.
package net.unethicalite.api.widgets;

import net.runelite.api.Client;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.client.Static;

public class Widgets {
    /**
     * Ignores info, unlike the host, which looks the widget up by it.
     */
    public static Widget get(WidgetInfo info) {
        Client client = Static.getClient();
        Widget[] items = client.inventory.stream()
                .map(item -> new Widget(item.getId(), client.depositBoxOpen, null))
                .toArray(Widget[]::new);
        return new Widget(-1, client.depositBoxOpen, items);
    }

    public static boolean isVisible(Widget widget) {
        return widget != null && widget.isVisible();
    }
}
