// Stand-in for the host: a game object, such as a rock.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class GameObject extends TileObject {
    public GameObject(int id, String name, WorldPoint worldLocation, String... actions) {
        super(id, name, worldLocation, actions);
    }
}
