package mining.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.magic.SpellBook;

import org.junit.jupiter.api.Test;

class QuarryTest extends MinerTest {
    @Test
    void sandstoneIsMinedInsideTheAreaAndAFullLoadGoesToTheGrinder() {
        example.set("deposit", true);
        // A waterskin with water in it keeps the restock tasks from acting.
        client.give(1825, "Waterskin(3)", 1);
        object(11386, "Sandstone", 3168, 2912);
        object(11386, "Sandstone", 3165, 2910);
        at(3168, 2913);
        start(MiningActivity.SANDSTONE);
        // 3168,2912 is nearer but is not chosen; per the test name, only rocks inside the area
        // count.
        assertEquals(List.of("interact 11386 3165,2910"), tick());

        fill(6971, "Sandstone (1kg)");
        client.runEnabled = true;
        client.tickCount = 10;
        // With a full load and run on, the first tick turns run off and the second does nothing.
        assertEquals(List.of("Movement.toggleRun -1"), tick());
        assertEquals(List.of(), tick());
        assertFalse(client.runEnabled);
    }

    @Test
    void graniteIsMinedFromTheStandingTileThenWaitsFiveTicks() {
        // Wearing 26969 fails the shared water gate (see RulesTest), so only RestockTask's walk is
        // added to each tick.
        client.equipment.add(item(26969));
        for (int y = 2908; y <= 2910; y++) {
            object(11387, "Granite", 3165, y);
        }
        object(11387, "Granite", 3167, 2911);
        at(3166, 2908);
        start(MiningActivity.GRANITE);
        client.unreachable.add(new WorldPoint(3165, 2908, 0));
        // The rock at 3165,2908 beside the player is unreachable, so the player walks to 3168,2912
        // instead.
        assertEquals(List.of("Movement.walkTo -1 3168,2912"), mining(tick()));
        client.unreachable.clear();
        // A depleted rock on the standing tile's row is waited for, not skipped by five ticks.
        client.objects.removeIf(rock -> rock.getWorldLocation().equals(new WorldPoint(3165, 2909, 0)));
        assertEquals(List.of(), mining(tick()));
        object(11387, "Granite", 3165, 2909);
        assertEquals(List.of("interact 11387 3165,2909"), mining(tick()));
        // After an interact come exactly five idle ticks; the sixth interacts again.
        for (int i = 0; i < 5; i++) {
            assertEquals(List.of(), mining(tick()));
        }
        assertEquals(List.of("interact 11387 3165,2909"), mining(tick()));
    }

    // RestockTask walks off on each tick while no waterskin is held; these are GraniteMiningTask's own.
    private static List<String> mining(List<String> actions) {
        // Drops the last action. With none logged, subList(0, -1) throws, so each tick here must
        // log at least the restock walk.
        return actions.subList(0, actions.size() - 1);
    }

    @Test
    void outOfWaterTheQuarryWalksOutBuysWaterskinsAndComesBack() {
        client.give(1831, "Waterskin(0)", 1);
        at(3166, 2912);
        start(MiningActivity.SANDSTONE);
        // An empty waterskin first leads to 3198,2843, then through the pass at 3195,2851.
        assertEquals(List.of("Movement.walkTo -1 3198,2843"), tick());
        object(41326, "Shantay pass", 3195, 2851);
        assertEquals(List.of("interact 41326 3195,2851"), tick());

        at(3193, 2850);
        client.npcs.add(new NPC(10634, "Shantay", new WorldPoint(3190, 2845, 0)));
        assertEquals(List.of("interact 10634 3190,2845"), tick());
        client.give(1854, "Shantay pass", 1);
        client.shopOpen = true;
        // Empty waterskins are sold first; 1823 is bought only once no 1831 is held.
        assertEquals(List.of("Shop.sellFifty 1831"), tick());
        client.inventory.removeIf(item -> item.getId() == 1831);
        assertEquals(List.of("Shop.buyFifty 1823"), tick());

        client.give(1823, "Waterskin(4)", 1);
        // Holding a full waterskin, the player goes back through the pass.
        assertEquals(List.of("interact 41326 3195,2851"), tick());
    }

    @Test
    void humidifyRefillsWhenCastableAndGraniteRestocksAtTheShop() {
        example.set("humidify", true);
        client.give(1831, "Waterskin(0)", 1);
        client.equipment.add(item(1275));
        at(3166, 2912);
        start(MiningActivity.GRANITE);
        assertEquals(List.of("Movement.walkTo -1 3198,2843"), tick());
        client.castable.add(SpellBook.Lunar.HUMIDIFY);
        // While Humidify can be cast, it is cast instead of walking to the shop.
        assertEquals(List.of("Magic.cast -1"), tick());

        at(3190, 2845);
        client.castable.clear();
        // An item action has no place, so only the verb and id show.
        assertEquals(List.of("interact 1831"), tick());
        client.npcs.add(new NPC(1833, "Shopkeeper", new WorldPoint(3188, 2845, 0)));
        assertEquals(List.of("interact 1833 3188,2845"), tick());
        client.shopOpen = true;
        assertEquals(List.of("Shop.sellFive 1824"), tick());
        client.shopStock.put(1823, 20);
        // Buying waits until the shop stocks 1823.
        assertEquals(List.of("Shop.buyFifty 1823"), tick());
        client.shopOpen = false;
        client.npcs.clear();
        client.inventory.clear();
        assertEquals(List.of("Movement.walkTo -1 3176,2987"), tick());
        // With no empty waterskin, Humidify is not cast.
        client.castable.add(SpellBook.Lunar.HUMIDIFY);
        assertEquals(List.of("Movement.walkTo -1 3176,2987"), tick());
    }
}
