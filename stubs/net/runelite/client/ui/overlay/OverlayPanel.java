// Stand-in for the host: an overlay that draws its panel's children, then clears them.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

import net.runelite.client.ui.overlay.components.PanelComponent;

public abstract class OverlayPanel extends Overlay {
    protected final PanelComponent panelComponent = new PanelComponent();

    @Override
    public Dimension render(Graphics2D graphics) {
        Dimension size = panelComponent.render(graphics);
        panelComponent.getChildren().clear();
        return size;
    }

    public PanelComponent getPanelComponent() {
        return panelComponent;
    }
}
