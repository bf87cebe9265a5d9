// Stand-in for the host: item ids.
package net.runelite.api;

public final class ItemID {
    public static final int WATERSKIN4 = 1823;
}
