// Stand-in for the host: the production menu, from the world; a choice goes into the action log
// with the option's number as its id.
package net.unethicalite.api.widgets;

import net.unethicalite.client.Static;

public class Production {
    public static boolean isOpen() {
        return Static.getClient().productionOpen;
    }

    public static void chooseOption(int option) {
        Static.getClient().log("Production.chooseOption", option, null, null);
    }
}
