// Stand-in for the host: the bank loadout chosen in a config, or none.
package net.runelite.client.plugins.squire.bankloadouts;

public class LoadoutSelection {
    private final BankLoadout loadout;

    public LoadoutSelection(BankLoadout loadout) {
        this.loadout = loadout;
    }

    /** The chosen loadout's name, or null when none is chosen. */
    public String getSelected() {
        return loadout == null ? null : loadout.getName();
    }

    public <T> T selected(Class<T> type) {
        return type.cast(loadout);
    }
}
