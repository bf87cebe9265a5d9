// Stand-in for the host: banks the plug-in walks to.
package net.unethicalite.api.movement.pathfinder.model;

import java.util.Arrays;
import java.util.Comparator;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.unethicalite.api.coords.RectangularArea;
import net.unethicalite.api.entities.Players;

/**
 * Only three banks, so getNearest picks among these; the library lists many more.
 */
@Getter
@RequiredArgsConstructor
public enum BankLocation {
    ARDOUGNE_SOUTH_BANK(new RectangularArea(2649, 3280, 2658, 3287)),
    VARROCK_EAST_BANK(new RectangularArea(3250, 3419, 3257, 3423)),
    YANILLE_BANK(new RectangularArea(2609, 3088, 2616, 3097));

    private final RectangularArea area;

    /** The bank nearest to the local player. */
    public static BankLocation getNearest() {
        return Arrays.stream(values())
                .min(Comparator.comparingInt(bank -> bank.area.getCenter().distanceTo(Players.getLocal())))
                .orElseThrow();
    }
}
