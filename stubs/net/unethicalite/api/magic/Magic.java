// Stand-in for the host: casting; each cast goes into the action log with the spell's name.
package net.unethicalite.api.magic;

import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Magic {
    public static void cast(Spell spell, int action, boolean wait) {
        Static.getClient().log("Magic.cast", -1, null, spell.toString());
    }

    public static void cast(Spell spell, Item target) {
        Static.getClient().log("Magic.cast", target.getId(), null, spell.toString());
    }
}
