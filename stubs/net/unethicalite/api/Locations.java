// Stand-in for the host: what the client has loaded.
package net.unethicalite.api;

import java.util.stream.IntStream;

import net.unethicalite.client.Static;

public class Locations {
    public static boolean isRegionLoaded(int regionId) {
        return IntStream.of(Static.getClient().getMapRegions()).anyMatch(id -> id == regionId);
    }
}
