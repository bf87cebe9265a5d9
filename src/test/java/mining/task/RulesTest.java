/*
 * Checks the mining rules by driving the client's inventory, varbits, map regions, position and
 * posted events, then reading MiningTracker, ObjectTracker and MoveToShantayTask. The tests cover
 * sack capacity and banking, when a drop is needed, which events move the pay-dirt counts, the
 * mine-region gate on tick output, the quarry gates, and when a tracked object is let go.
 */
package mining.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.ChatMessageType;
import net.runelite.api.GameObject;
import net.runelite.api.NPC;
import net.runelite.api.WallObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameObjectDespawned;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.WallObjectDespawned;
import net.runelite.api.events.WallObjectSpawned;

import org.junit.jupiter.api.Test;

class RulesTest extends MinerTest {
    private final MiningTracker tracker = example.get(MiningTracker.class);

    /**
     * Acts out one deposit: the inventory holds exactly payDirt pay-dirt, the local player plays
     * animation 832 and the pay-dirt then vanishes, each inventory change announced through
     * inventoryChanged.
     */
    private void deposit(int payDirt) {
        client.inventory.clear();
        client.give(12011, "Pay-dirt", payDirt);
        inventoryChanged();
        player.setAnimation(832);
        example.post(new AnimationChanged(player));
        // The pay-dirt is removed only after the animation event, so the tracker still sees it
        // then; deposit(28) leaves 28 as the previous count.
        client.inventory.clear();
        inventoryChanged();
    }

    @Test
    void sackCapacityRemainingAndBankingFollowTheCounts() {
        start(MiningActivity.MOTHERLODE_MINE);
        // Of the values tried for varbit 5556, unset and 2 give a capacity of 108; only 1 gives
        // 189.
        assertEquals(108, tracker.getCapacity());
        client.varbits.put(5556, 2);
        assertEquals(108, tracker.getCapacity());
        client.varbits.put(5556, 1);
        assertEquals(189, tracker.getCapacity());
        client.varbits.clear();

        // Varbit 5558 at 70, plus 28 deposited, plus 10 carried, makes 108, the capacity. So
        // remaining is 0: at capacity, not over, and banking is due. Two more pay-dirt give 110, a
        // remaining of -2, and over capacity.
        client.varbits.put(5558, 70);
        deposit(28);
        client.give(12011, "Pay-dirt", 10);
        inventoryChanged();
        assertEquals(28, tracker.getPreviousCount());
        assertEquals(0, tracker.getRemaining());
        assertTrue(tracker.isAtCapacity());
        assertFalse(tracker.isOverCapacity());
        assertTrue(tracker.shouldBank());
        client.give(12011, "Pay-dirt", 2);
        inventoryChanged();
        assertEquals(-2, tracker.getRemaining());
        assertTrue(tracker.isOverCapacity());

        // With the inventory empty, a varbit 5558 of 200, above the 108 capacity, still does not
        // call for banking.
        client.inventory.clear();
        inventoryChanged();
        client.varbits.put(5558, 200);
        assertFalse(tracker.shouldBank());
        client.varbits.clear();
        // The tracker is not told of these items. Twenty-seven pay-dirt alone do not call for
        // banking, but an iron ore in the 28th slot does.
        client.give(12011, "Pay-dirt", 27);
        assertFalse(tracker.shouldBank());
        client.give(440, "Iron ore", 1);
        assertTrue(tracker.shouldBank());
    }

    @Test
    void dropIsNeededOnlyWithALoadWaitingAndAFullInventory() {
        start(MiningActivity.MOTHERLODE_MINE);
        // A full inventory of ore needs no drop before any deposit, nor after depositing one. A
        // single pay-dirt in slot 0 does make a drop needed.
        fill(440, "Iron ore");
        assertFalse(tracker.needsDrop());
        deposit(1);
        fill(440, "Iron ore");
        assertFalse(tracker.needsDrop());
        client.inventory.set(0, item(12011));
        assertTrue(tracker.needsDrop());
        // After depositing two, a full inventory of ore needs a drop with no pay-dirt in it, and
        // freeing one slot ends the need.
        deposit(2);
        fill(440, "Iron ore");
        assertTrue(tracker.needsDrop());
        client.inventory.remove(0);
        assertFalse(tracker.needsDrop());
    }

    @Test
    void onlyTheLocalDepositAnimationAndTheWheelMessageMoveTheCounts() {
        start(MiningActivity.MOTHERLODE_MINE);
        deposit(5);
        client.give(12011, "Pay-dirt", 3);
        inventoryChanged();
        // An NPC playing the deposit animation, and the local player playing a mining animation,
        // leave both counts where they were.
        NPC npc = new NPC(1, "Miner", new WorldPoint(0, 0, 0));
        npc.setAnimation(832);
        example.post(new AnimationChanged(npc));
        player.setAnimation(624);
        example.post(new AnimationChanged(player));
        assertEquals(5, tracker.getPreviousCount());
        assertEquals(3, tracker.getCurrentCount());

        String wheel = MotherlodeTest.WHEEL_MESSAGE;
        example.post(new ChatMessage(ChatMessageType.PUBLICCHAT, wheel));
        example.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "x"));
        assertEquals(5, tracker.getPreviousCount());
        // Public chat and other game messages are ignored. The game message only has to contain
        // the wheel text, not equal it, to reset the previous count to 0.
        example.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "x" + wheel));
        assertEquals(0, tracker.getPreviousCount());
    }

    @Test
    void theMineTasksActOnlyWhenEveryLoadedRegionIsTheMine() {
        client.objects.add(new WallObject(26661, MotherlodeTest.VEIN, new WorldPoint(3730, 5650, 0)));
        at(3750, 5672);
        start(MiningActivity.MOTHERLODE_MINE);
        assertTrue(tracker.isInMotherlodeMine());
        // One loaded region outside the mine is enough to fail the check, and then the tick takes
        // no action at all.
        client.mapRegions = new int[]{14679, 12853};
        assertFalse(tracker.isInMotherlodeMine());
        assertEquals(List.of(), tick());
        // With both regions accepted, the tick walks to 3731,5652, a tile next to the vein at
        // 3730,5650 rather than the vein itself.
        client.mapRegions = new int[]{14679, 15193};
        assertEquals(List.of("Movement.walkTo -1 3731,5652"), tick());
    }

    @Test
    void quarryTasksPassTheSharedGatesOnlyForTheQuarryWithWaterOnAndNoWaterItemWorn() {
        MoveToShantayTask task = example.get(MoveToShantayTask.class);
        client.give(1831, "Waterskin(0)", 1);
        at(3166, 2912);
        // Each gate is shut in turn: another activity, no waterskins setting, item 26969 worn,
        // then a Waterskin(1) carried. The task acts only with all of them open.
        example.set("activity", MiningActivity.GUILD_IRON);
        assertFalse(task.run());
        example.set("activity", MiningActivity.GRANITE);
        example.set("waterskins", 0);
        assertFalse(task.run());
        example.set("waterskins", 1);
        client.equipment.add(item(26969));
        assertFalse(task.run());
        client.equipment.clear();
        assertTrue(task.run());
        client.give(1829, "Waterskin(1)", 1);
        assertFalse(task.run());

        client.inventory.clear();
        // At 3193,2850 the task does not act, but it does once x reaches 3194 or y reaches 2851.
        at(3193, 2850);
        assertFalse(task.run());
        at(3194, 2850);
        assertTrue(task.run());
        at(3193, 2851);
        assertTrue(task.run());
    }

    @Test
    void trackedVeinIsDroppedOnDespawnOrGameStateChange() {
        ObjectTracker objects = example.get(ObjectTracker.class);
        WallObject vein = new WallObject(26661, MotherlodeTest.VEIN, new WorldPoint(3730, 5650, 0));
        start(MiningActivity.MOTHERLODE_MINE);
        objects.setTrackedObject(vein);
        // A vein despawn alone keeps the tracked vein. A respawn of the same id and place replaces
        // it on the next tick, and a despawn followed by a tick clears it.
        example.post(new WallObjectDespawned(vein));
        assertSame(vein, objects.getTrackedObject());
        WallObject respawned = new WallObject(26661, MotherlodeTest.VEIN, new WorldPoint(3730, 5650, 0));
        example.post(new WallObjectSpawned(respawned));
        tick();
        assertSame(respawned, objects.getTrackedObject());
        example.post(new WallObjectDespawned(respawned));
        tick();
        assertNull(objects.getTrackedObject());

        GameObject rock = new GameObject(11364, "Rocks", new WorldPoint(3000, 3000, 0));
        objects.setTrackedObject(rock);
        client.tickCount = 40;
        // A game object's despawn clears it at once and records the client's tick count, here 40,
        // as the despawn tick.
        example.post(new GameObjectDespawned(rock));
        assertNull(objects.getTrackedObject());
        assertEquals(40, objects.getDespawnTick());

        objects.setTrackedObject(rock);
        // A game state change clears the tracked object only on the following tick, not during the
        // event.
        example.post(new GameStateChanged());
        assertSame(rock, objects.getTrackedObject());
        tick();
        assertNull(objects.getTrackedObject());
    }
}
