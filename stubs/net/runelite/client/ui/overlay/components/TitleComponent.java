// Stand-in for the host: a panel's title line.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class TitleComponent implements LayoutableRenderableEntity {
    private final String text;
    @Builder.Default
    private final Color color = Color.WHITE;
}
