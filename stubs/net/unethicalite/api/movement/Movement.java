// Stand-in for the host: walking and running. A walk goes into the action log (the world moves
// the player); toggling run flips it.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.Locatable;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

public class Movement {
    /** True while the local player stands still. */
    public static boolean shouldWalk() {
        return !Players.getLocal().isMoving();
    }

    public static void walkTo(Locatable target) {
        int id = target instanceof TileObject ? ((TileObject) target).getId()
                : target instanceof NPC ? ((NPC) target).getId() : -1;
        Static.getClient().log("Movement.walkTo", id, target.getWorldLocation(), null);
    }

    public static void walkTo(WorldPoint destination, boolean useTransports) {
        // useTransports is ignored here; in unethicalite it lets the path use transports.
        walkTo(destination);
    }

    public static void walkTo(int x, int y) {
        walkTo(new WorldPoint(x, y, Players.getLocal().getWorldLocation().getPlane()));
    }

    public static boolean isRunEnabled() {
        return Static.getClient().runEnabled;
    }

    public static int getRunEnergy() {
        return Static.getClient().runEnergy;
    }

    public static void toggleRun() {
        Client client = Static.getClient();
        client.runEnabled = !client.runEnabled;
        client.log("Movement.toggleRun", -1, null, null);
    }
}
