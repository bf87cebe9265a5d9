// Stand-in for the host: one line of a panel.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;

public interface LayoutableRenderableEntity {
    String getText();

    default Color getColor() {
        return Color.WHITE;
    }
}
