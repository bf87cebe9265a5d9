package mining.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.ChatMessageType;
import net.runelite.api.World;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameStateChanged;
import net.runelite.client.ui.overlay.OverlayManager;

import org.junit.jupiter.api.Test;

class PluginTest extends MinerTest {
    private static final String HOP_TEXT = hidden(WorldHopTask.class, "MESSAGE_TEXT", 0);

    private void gameMessages(int count) {
        for (int i = 0; i < count; i++) {
            // The "x" prefix checks that a message need only contain the text, not equal it.
            example.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "x" + HOP_TEXT));
        }
    }

    @Test
    void startRegistersTasksAndTrackersAndStopRemovesThem() {
        example.set("hop", true);
        client.worlds.add(new World(302, true, true));
        MiningTracker tracker = example.get(MiningTracker.class);
        ObjectTracker objects = example.get(ObjectTracker.class);
        OverlayManager overlays = example.get(OverlayManager.class);
        start(MiningActivity.GUILD_IRON);
        assertEquals(1, overlays.getOverlays().size());

        client.give(12011, "Pay-dirt", 3);
        inventoryChanged();
        assertEquals(3, tracker.getCurrentCount());
        objects.setTrackedObject(object(26661, "Vein", 3730, 5650));
        // The tracked object is cleared on the next tick, not at this event; see RulesTest.
        example.post(new GameStateChanged());
        // Five game messages are enough to hop on the next tick.
        gameMessages(5);
        at(3021, 9721);
        assertEquals(List.of("Worlds.hopTo 302"), tick());
        assertNull(objects.getTrackedObject());

        // After stop, events and ticks change nothing: the count stays 3 and no action is taken.
        example.stop();
        assertTrue(overlays.getOverlays().isEmpty());
        client.give(12011, "Pay-dirt", 1);
        inventoryChanged();
        gameMessages(5);
        assertEquals(3, tracker.getCurrentCount());
        assertEquals(List.of(), tick());
    }

    @Test
    void worldHopWaitsForEnoughGameMessagesAndPicksAnotherMembersWorld() {
        example.set("hop", true);
        client.world = 301;
        client.worlds.add(new World(301, true, true));
        client.worlds.add(new World(303, false, true));
        client.worlds.add(new World(304, true, false));
        client.worlds.add(new World(302, true, true));
        start(MiningActivity.SUPERHEAT_MINE);
        // A public chat message carrying the text is not counted, so after four game messages the
        // tick stays idle.
        gameMessages(4);
        example.post(new ChatMessage(ChatMessageType.PUBLICCHAT, HOP_TEXT));
        assertEquals(List.of(), tick());
        gameMessages(1);
        // 302 is the only listed world other than the current 301 with both flags true.
        assertEquals(List.of("Worlds.hopTo 302"), tick());
        // No second hop follows on the next tick.
        assertEquals(List.of(), tick());
    }

    @Test
    void overlayShowsMotherlodeSackFromTheTracker() {
        start(MiningActivity.MOTHERLODE_MINE);
        List<String> lines = example.renderOverlays();
        assertEquals(7, lines.size());
        // 108 is the capacity with 5556 unset, as RulesTest shows.
        assertTrue(lines.get(5).endsWith(" 108"));
        assertTrue(lines.get(6).endsWith(" false"));

        client.varbits.put(5556, 1);
        client.varbits.put(5558, 189);
        player.setAnimation(832);
        example.post(new AnimationChanged(player));
        lines = example.renderOverlays();
        // 189 is both the capacity for 5556 at 1 and the value put in 5558, so this line does not
        // tell the two apart.
        assertTrue(lines.get(5).endsWith(" 189"));
        assertTrue(lines.get(6).endsWith(" true"));
    }

    @Test
    void overlayShowsQuarryLines() {
        start(MiningActivity.GRANITE);
        tick();
        List<String> lines = example.renderOverlays();
        assertEquals(6, lines.size());
        assertTrue(lines.get(3).endsWith(" Restocking"));
        assertTrue(lines.get(4).endsWith(" 0"));
        example.stop();

        // A fresh MinerTest, since the granite example has stopped and each one holds its own
        // world.
        MinerTest sandstone = new MinerTest() { };
        sandstone.start(MiningActivity.SANDSTONE);
        assertEquals(5, sandstone.example.renderOverlays().size());
    }
}
