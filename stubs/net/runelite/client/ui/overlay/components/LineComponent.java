// Stand-in for the host: a panel line with a left and a right text.
package net.runelite.client.ui.overlay.components;

import java.util.Objects;

import lombok.Builder;

@Builder
public class LineComponent implements LayoutableRenderableEntity {
    private final String left;
    private final String right;

    @Override
    public String getText() {
        return Objects.toString(left, "") + " " + Objects.toString(right, "");
    }
}
