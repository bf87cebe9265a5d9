package mining.task;

import gg.normetro.mining.example.MinerExample;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ItemContainerChanged;

/**
 * Loads the plug-in as the start does, over a world each test fills in, and reads the actions each
 * tick takes as "verb id x,y".
 */
abstract class MinerTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own example, client and
     * player.
     */
    final MinerExample example = new MinerExample();
    final Client client = example.getClient();
    final Player player = client.getLocalPlayer();

    void start(MiningActivity activity) {
        example.set("activity", activity);
        example.start();
    }

    /** Runs one tick; the actions it took. */
    List<String> tick() {
        // Only actions logged after this count are returned. With 3 logged before, a tick that
        // adds one returns just that fourth.
        int seen = client.actions.size();
        example.tick();
        // Reads as "verb id x,y", such as "interact 26661 3730,5650". With no place it reads "drop
        // 12011", and the plane is never shown.
        return client.actions.subList(seen, client.actions.size()).stream()
                .map(action -> action.verb() + " " + action.id()
                        + (action.place() == null ? "" : " " + action.place().getX() + "," + action.place().getY()))
                .collect(Collectors.toList());
    }

    void at(int x, int y) {
        player.setWorldLocation(new WorldPoint(x, y, 0));
    }

    GameObject object(int id, String name, int x, int y) {
        GameObject object = new GameObject(id, name, new WorldPoint(x, y, 0));
        client.objects.add(object);
        return object;
    }

    /** Fills the inventory with the item and tells the trackers. */
    void fill(int id, String name) {
        // Tops the inventory up to 28 items: with 3 held it adds 25.
        client.give(id, name, Client.INVENTORY_SIZE - client.inventory.size());
        inventoryChanged();
    }

    void inventoryChanged() {
        // 93 is InventoryID.INVENTORY's id. Only the event is posted; the inventory itself is left
        // as it is.
        example.post(new ItemContainerChanged(93));
    }

    Item item(int id) {
        return new Item(id, "Item " + id, 1);
    }

    /** A string the code decodes itself, read at run time. */
    static String hidden(Class<?> type, String field, int index) {
        try {
            Field declared = type.getDeclaredField(field);
            declared.setAccessible(true);
            // get(null) reads a static field only.
            Object value = declared.get(null);
            // An array field gives its entry at index; any other field is read as one string, and
            // index is ignored.
            return (String) (value.getClass().isArray() ? Array.get(value, index) : value);
        } catch (ReflectiveOperationException e) {
            // A renamed field fails the test class as it loads, rather than leaving a null string.
            throw new AssertionError(e);
        }
    }
}
