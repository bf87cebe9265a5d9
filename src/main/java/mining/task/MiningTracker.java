/*
 * Tracks a running total of one inventory item from three sources, a varbit, the current inventory
 * count and a carried-over count, and compares it with a capacity that another varbit switches
 * between 108 and 189. Event handlers keep the counts current: inventory changes recount the item,
 * the local player's animation 832 moves the current count into the carried-over count, and a
 * matching game message clears the carried-over count. Callers read shouldBank, needsDrop,
 * isAtCapacity and the getters to choose the next step, and can call reset to resync. Region and
 * nearest-object queries use the static id sets and two strings decrypted once at class load.
 */
package mining.task;

import com.google.common.collect.ImmutableSet;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Actor;
import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.InventoryID;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;

@Singleton
public class MiningTracker {
    /**
     * Index 0 holds 0 and index 1 holds 1, used both as false/true results and as array indices;
     * index 23 holds 2.
     */
    private static int[] constants;
    public static final Set<Integer> oreIds;
    private static final int baseCapacity;
    private static final int miningAnimationId;
    private static final Set<Integer> motherlodeRegionIds;
    private final Client client;
    /**
     * Carried-over count: set from currentCount on the mining animation, cleared by reset and by
     * the matching chat message, and added into getTotalCount.
     */
    private int previousCount;
    /**
     * Recomputed from isAtCapacity on the mining animation and on reset; setDropReady lets callers
     * override it.
     */
    private boolean dropReady;
    private static String[] lookupStrings;
    private static final int upgradedCapacity;
    /**
     * Inventory count of item 12011, refreshed on every inventory change and zeroed on the mining
     * animation.
     */
    private int currentCount;

    static {
        // initConstants must precede initStrings, because the decrypt helpers read constants[23]
        // and constants[25].
        initConstants();
        initStrings();
        miningAnimationId = constants[7];
        baseCapacity = constants[6];
        upgradedCapacity = constants[5];
        // The trailing array is empty and adds nothing, so the set holds six ore ids.
        oreIds = ImmutableSet.of(constants[8], constants[9], constants[10], constants[11], constants[12], constants[13], new Integer[constants[0]]);
        // Six fixed ids plus the three in the trailing array give nine region ids.
        motherlodeRegionIds = ImmutableSet.of(constants[14], constants[15], constants[16], constants[17], constants[18], constants[19], new Integer[]{constants[21], constants[22], constants[24]});
    }

    public boolean shouldBank() {
        // Single-id array {12011}; without that item in the inventory, banking is never requested.
        int[] itemIds = new int[constants[1]];
        itemIds[constants[0]] = constants[2];
        if (!Inventory.contains(itemIds)) {
            return constants[0] != 0;
        }
        // && binds before ||, so this is (holds item and full) or total at least capacity; total
        // 110 against capacity 108 returns true even with free slots.
        return (Inventory.contains(itemIds) && Inventory.isFull() || isAtLeast(getTotalCount(), getCapacity())) ? constants[1] != 0 : constants[0] != 0;
    }

    @Subscribe
    public void onAnimationChanged(AnimationChanged event) {
        Actor actor = event.getActor();
        if (actor instanceof NPC)
            return;
        // Any actor that is not an NPC is cast to Player; only the local player's animation 832
        // triggers the update.
        Player player = (Player)actor;
        if (isSame(player, client.getLocalPlayer()) && isEqual(player.getAnimation(), constants[7])) {
            // The old current count is saved before being zeroed, so dropReady is then computed
            // from the varbit plus that old count, with the earlier carried-over count dropped.
            previousCount = currentCount;
            currentCount = constants[0];
            dropReady = isAtCapacity();
        }
    }

    private static boolean isAtLeast(int variable, int operand) {
        return variable >= operand;
    }

    private static String decryptBlowfish(String input, String key) {
        try {
            // The 16-byte MD5 digest of the key is used whole as the Blowfish key; mode
            // constants[23] is 2, Cipher.DECRYPT_MODE.
            SecretKeySpec keySpec = new SecretKeySpec(
                    MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
                    "Blowfish"
            );
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[23], keySpec);
            return new String(
                    cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8
            );
        } catch (Exception e) {
            // Any failure is printed and null returned, so the matching lookup string becomes
            // null.
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String input, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[25]),
                    "DES"
            );
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[23], keySpec);
            return new String(
                    cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8
            );
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // True only when every loaded map region belongs to the region set.
    public boolean isInMotherlodeMine() {
        // Stops at the first region outside the set; an empty region array returns true because
        // the loop never runs.
        int[] regions = client.getMapRegions();
        int length = regions.length;
		int i = constants[0];
		while (isLessThan(i, length)) {
			int regionId = regions[i];
			if (!motherlodeRegionIds.contains(regionId))
				return constants[0] != 0;
			i++;
		}
        return constants[1] != 0;
    }

    public int getCapacity() {
        // Returns 189 when varbit 5556 equals 1, otherwise 108.
        return isVarSet() ? constants[5] : constants[6];
    }

    public int getRemaining() {
        // Negative once the total passes capacity, which isOverCapacity tests; total 120 with
        // capacity 108 gives -12.
        return getCapacity() - getTotalCount();
    }

    private static boolean isNotSameObject(Object variable, Object operand) {
        return (variable != operand);
    }

    public int getPreviousCount() {
        return previousCount;
    }

    public int getVarBitValue() {
        // Read live on each call rather than cached; it is the first term of getTotalCount.
        return Vars.getBit(constants[4]);
    }

    private static boolean isNotEqual(int variable, int operand) {
        return (variable != operand);
    }

    public boolean isVarSet() {
        return (isEqual(Vars.getBit(constants[3]), constants[1]) ? constants[1] : constants[0]) != 0;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    @Inject
    public MiningTracker(Client client) {
        this.client = client;
    }

    public boolean isAtCapacity() {
        // True at equality too: a total of 108 against capacity 108 counts as full.
        return (isAtLeast(getTotalCount(), getCapacity()) ? constants[1] : constants[0]) != 0;
    }

    public void reset() {
        // Resync: the carried-over count is dropped and currentCount is re-read directly instead
        // of waiting for the next inventory event.
        previousCount = constants[0];
        int[] itemIds = new int[constants[1]];
        itemIds[constants[0]] = constants[2];
        currentCount = Inventory.getCount(itemIds);
        dropReady = isAtCapacity();
    }

    public boolean needsDrop() {
        // With no carried-over count nothing needs dropping, whatever the inventory state.
        if (isZero(getPreviousCount()))
            return constants[0] != 0;
        // A full inventory still holding item 12011 needs a drop.
        if (Inventory.isFull()) {
            int[] itemIds = new int[constants[1]];
            itemIds[constants[0]] = constants[2];
            if (Inventory.contains(itemIds))
                return constants[1] != 0;
        }
        // Otherwise a full inventory needs a drop only when the carried-over count exceeds 1;
        // previous 1 with a full inventory gives false.
        return ((isGreater(getPreviousCount(), constants[1]) && Inventory.isFull()) ? constants[1] : constants[0]) != 0;
    }

    public boolean hasNoMinedOre() {
        return (isZero(getPreviousCount()) ? constants[1] : constants[0]) != 0;
    }

    private static boolean isGreater(int variable, int operand) {
        return variable > operand;
    }

    private static void initConstants() {
        constants = new int[26];
        constants[0] = 0;
        constants[1] = " ".length();
        constants[2] = 12011;
        constants[3] = 5556;
        constants[4] = 5558;
        constants[5] = 189;
        constants[6] = 108;
        constants[7] = 832;
        constants[8] = 451;
        constants[9] = 449;
        constants[10] = 447;
        constants[11] = 444;
        constants[12] = 453;
        constants[13] = 12012;
        constants[14] = 14679;
        constants[15] = 14680;
        constants[16] = 14681;
        constants[17] = 14935;
        constants[18] = 14936;
        constants[19] = 14937;
        constants[20] = "   ".length();
        constants[21] = 15191;
        constants[22] = 15192;
        constants[23] = "  ".length();
        constants[24] = 15193;
        constants[25] = 8;
    }

    private static boolean isNegative(int variable) {
        return variable < 0;
    }

    private static boolean isSame(Object variable, Object operand) {
        return variable == operand;
    }

    private static boolean isLessThan(int variable, int operand) {
        return variable < operand;
    }

    private static boolean isZero(int variable) {
        return (variable == 0);
    }

    private static boolean isEqual(int variable, int operand) {
        return variable == operand;
    }

    public void setDropReady(boolean dropReady) {
        this.dropReady = dropReady;
    }

    @Subscribe
    public void onItemContainerChanged(ItemContainerChanged event) {
        // Other container ids are ignored, so only the main inventory triggers a recount.
        if (isNotEqual(event.getContainerId(), InventoryID.INVENTORY.getId()))
            return;
        int[] itemIds = new int[constants[1]];
        itemIds[constants[0]] = constants[2];
        currentCount = Inventory.getCount(itemIds);
    }

    public TileObject findNearestVein(MiningLocation location) {
        // Matches objects inside the location's area whose name equals the second decrypted
        // string; a null entry matches nothing, because equals(null) is false.
        return TileObjects.getNearest((obj) -> (location.getArea().contains(obj.getWorldLocation()) && obj.getName().equals(lookupStrings[constants[1]])));
    }

    public boolean isDropReady() {
        return dropReady;
    }

    @Subscribe
    public void onChatMessage(ChatMessage event) {
        // Types are compared by reference, which for enum constants matches equals, so only game
        // messages pass.
        if (isNotSameObject(event.getType(), ChatMessageType.GAMEMESSAGE))
            return;
        String message = event.getMessage();
        // A message containing the first decrypted string clears the carried-over count, removing
        // it from getTotalCount.
        if (message.contains(lookupStrings[constants[0]]))
            previousCount = constants[0];
    }

    // The lookup strings are kept encrypted and decrypted once at class load.
    private static void initStrings() {
        // Sized constants[23] = 2: index 0 is matched against chat messages and index 1 against
        // object names.
        lookupStrings = new String[constants[23]];
        lookupStrings[constants[0]] = decryptDes("ObVIlZ+FJJ6N8ut43hi+D/ojFz9KzQe1", "GUdTy");
        lookupStrings[constants[1]] = decryptBlowfish("mSqvnASq4/h1U+0502/1Sw==", "jJJyL");
    }

    public boolean isOverCapacity() {
        // True only when the total strictly exceeds capacity, unlike isAtCapacity, which also
        // accepts equality.
        return (isNegative(getRemaining()) ? constants[1] : constants[0]) != 0;
    }

    public int getTotalCount() {
        // Worked example: varbit 40, inventory 20 and carried-over 30 give 90, leaving 18 of the
        // base capacity of 108.
        return getVarBitValue() + getCurrentCount() + getPreviousCount();
    }
}
