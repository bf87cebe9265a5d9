// Stand-in for the host: a spell; the world says which ones can be cast.
package net.unethicalite.api.magic;

import net.unethicalite.client.Static;

public interface Spell {
    default boolean canCast() {
        return Static.getClient().castable.contains(this);
    }
}
