// Stand-in for the host: the dialog, from the world; continuing goes into the action log.
package net.unethicalite.api.widgets;

import net.unethicalite.client.Static;

public class Dialog {
    public static boolean isOpen() {
        return Static.getClient().dialogOpen;
    }

    public static boolean canContinue() {
        return Static.getClient().dialogCanContinue;
    }

    public static void continueSpace() {
        Static.getClient().log("Dialog.continueSpace", -1, null, null);
    }
}
