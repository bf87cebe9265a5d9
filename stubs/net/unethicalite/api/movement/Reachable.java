// Stand-in for the host: every place can be reached but those the world marks unreachable.
package net.unethicalite.api.movement;

import net.runelite.api.Locatable;
import net.unethicalite.client.Static;

public class Reachable {
    public static boolean isInteractable(Locatable target) {
        return !Static.getClient().unreachable.contains(target.getWorldLocation());
    }
}
