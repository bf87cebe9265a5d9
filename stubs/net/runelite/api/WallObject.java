// Stand-in for the host: a wall object, such as an ore vein.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class WallObject extends TileObject {
    public WallObject(int id, String name, WorldPoint worldLocation, String... actions) {
        super(id, name, worldLocation, actions);
    }
}
