// Stand-in for the host: where an overlay stands.
package net.runelite.client.ui.overlay;

public enum OverlayPosition {
    BOTTOM_LEFT
}
