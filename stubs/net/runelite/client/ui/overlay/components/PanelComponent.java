// Stand-in for the host: draws its children as text lines, one under another, and keeps the lines
// it drew last.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
public class PanelComponent {
    private static final int LINE_HEIGHT = 16;

    private final List<LayoutableRenderableEntity> children = new ArrayList<>();
    private final List<String> lines = new ArrayList<>();
    @Setter
    private Dimension preferredSize = new Dimension();

    public Dimension render(Graphics2D graphics) {
        lines.clear();
        for (LayoutableRenderableEntity child : children) {
            lines.add(child.getText());
            graphics.setColor(child.getColor());
            graphics.drawString(child.getText(), 4, lines.size() * LINE_HEIGHT);
        }
        return new Dimension(preferredSize.width, lines.size() * LINE_HEIGHT);
    }
}
