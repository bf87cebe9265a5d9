// Stand-in for the host: where the scripting API finds the client. The host injects it statically.
package net.unethicalite.client;

import javax.inject.Inject;

import net.runelite.api.Client;

public class Static {
    @Inject
    private static Client client;

    public static Client getClient() {
        return client;
    }
}
