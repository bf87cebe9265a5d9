package mining.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.ChatMessageType;
import net.runelite.api.WallObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;

import org.junit.jupiter.api.Test;

class MotherlodeTest extends MinerTest {
    /**
     * Taken from the classes under test, so the names always match what those classes decode at
     * run time.
     */
    static final String VEIN = hidden(MiningTracker.class, "lookupStrings", 1);
    static final String WHEEL_MESSAGE = hidden(MiningTracker.class, "lookupStrings", 0);
    private static final String STRUT = hidden(RepairStrutsTask.class, "stringConstants", 0);

    private final MiningTracker tracker = example.get(MiningTracker.class);

    private void animate(int animation) {
        player.setAnimation(animation);
        example.post(new AnimationChanged(player));
    }

    @Test
    void minesDepositsRepairsAndEmptiesTheSack() {
        // Every loaded region must be the mine's for the tasks to act; RulesTest covers a mixed
        // pair.
        client.mapRegions = new int[]{14936, 15192};
        client.objects.add(new WallObject(26661, VEIN, new WorldPoint(3730, 5650, 0)));
        object(26674, "Hopper", 3749, 5672);
        object(26688, "Sack", 3748, 5659);
        object(25937, "Bank deposit box", 3758, 5664);
        at(3750, 5672);
        start(MiningActivity.MOTHERLODE_MINE);
        // Away from the vein, the first tick walks to 3731,5652 beside it rather than interacting.
        assertEquals(List.of("Movement.walkTo -1 3731,5652"), tick());
        at(3731, 5652);
        assertEquals(List.of("interact 26661 3730,5650"), tick());

        // A full load of pay-dirt goes to the hopper, and the tracker counts it in.
        fill(12011, "Pay-dirt");
        // The hopper walk names the target, so the id and place show here, unlike a plain walk's
        // -1.
        assertEquals(List.of("Movement.walkTo 26674 3749,5672"), tick());
        at(3749, 5670);
        assertEquals(List.of("interact 26674 3749,5672"), tick());
        // The deposit counts from this animation and the inventory emptying while it plays. The 28
        // carried become the previous count.
        animate(832);
        client.inventory.clear();
        inventoryChanged();
        animate(-1);
        assertEquals(28, tracker.getPreviousCount());

        // While that load waits, the next one stays out of the hopper; broken struts make room
        // for the hammer.
        at(3731, 5652);
        fill(12011, "Pay-dirt");
        // With a load waiting and no strut present, a full inventory leads to no action.
        assertEquals(List.of(), tick());
        object(26670, STRUT, 3742, 5669);
        object(26670, STRUT, 3742, 5663);
        assertEquals(List.of("drop 12011"), tick());

        // The wheel takes the load; the next one fills the sack.
        example.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, WHEEL_MESSAGE));
        // 5558 is set before this deposit, so the tracker's reading after it already includes 100.
        client.varbits.put(5558, 100);
        animate(832);
        client.inventory.clear();
        inventoryChanged();
        animate(-1);
        assertTrue(tracker.isDropReady());
        assertEquals(List.of(), tick());
        // The first wheel message after the drop leaves the tick idle; the sack is walked to only
        // after a second one.
        example.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, WHEEL_MESSAGE));
        assertEquals(List.of("Movement.walkTo -1 3749,5659"), tick());
        at(3749, 5660);
        assertEquals(List.of("interact 26688 3748,5659"), tick());

        fill(447, "Mithril ore");
        // With ore held and 5558 down to 72, the deposit box comes next rather than the sack.
        client.varbits.put(5558, 72);
        assertEquals(List.of("interact 25937 3758,5664"), tick());
        client.depositBoxOpen = true;
        // Uses contains, since other actions may be logged on the same tick.
        assertTrue(tick().contains("DepositBox.depositAllItems 447"));

        client.inventory.clear();
        // With the sack at 0 and nothing held, the loop returns to the vein and the drop-ready
        // flag clears.
        client.varbits.put(5558, 0);
        client.depositBoxOpen = false;
        assertEquals(List.of("Movement.walkTo -1 3731,5652"), tick());
        assertFalse(tracker.isDropReady());
    }
}
