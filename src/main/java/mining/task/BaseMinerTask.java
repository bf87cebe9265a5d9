/*
 * Decides, each time the task runs, whether to hand control to a subclass's performMining or to
 * return false straight away. run checks the configured activity, the waterskins setting and the
 * equipment, then the inventory count and player position, and delegates only when none of these
 * early exits fires. Ids, bounds and array sizes come from a static table, so the static block
 * must fill that table before anything else reads it.
 */
package mining.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

public abstract class BaseMinerTask extends Task {
    /**
     * Shared number table; index 1 holds 0 and index 3 holds 1, which serve both as false/true
     * results and as array indices.
     */
    private static int[] constants;
    protected final SquireMinerConfig config;
    protected static final int shantayPassId;
    protected static final int miningAreaBoundX;
    protected static final int miningAreaBoundY;

    static {
        // initConstants must run first, because the fields below read the array it
        // fills.
        initConstants();
        // miningAreaBoundX and miningAreaBoundY equal the x and y bounds that isInMiningArea
        // tests.
        shantayPassId = constants[12];
        miningAreaBoundY = constants[10];
        miningAreaBoundX = constants[9];
    }

    @Override
    public boolean run() {
        // Enum constants are singletons, so the reference comparison matches equals; any activity
        // other than SANDSTONE or GRANITE ends the run with false, since constants[1] is 0.
        if (isNotSame(config.activity(), MiningActivity.SANDSTONE) && isNotSame(config.activity(), MiningActivity.GRANITE)) {
            return constants[1] != 0;
        }
        if (isZero(config.waterskins())) {
            return constants[1] != 0;
        }
        // Builds the one-element id array {26969}; when that item is equipped the run ends with
        // false.
        int[] equippedItems = new int[constants[3]];
        equippedItems[constants[1]] = constants[11];
        if (Equipment.contains(equippedItems)) {
            return constants[1] != 0;
        }
        // Ends with false when any of the four counted items is held and isInMiningArea is true;
        // with zero of them held, performMining decides the result instead.
        if (isPositive(getInventoryCount()) && isInMiningArea()) {
            return constants[1] != 0;
        }
        return performMining();
    }

    // False while the player stands at or west of x 3193 and at or south of y 2850.
    protected boolean isInMiningArea() {
        WorldPoint playerPosition = Players.getLocal().getWorldLocation();
        // Worked example: at (3190, 2840) both tests hold and the result is constants[1], 0, so
        // false; at (3200, 2840) the x test fails and the result is constants[3], 1, so true.
        return ((isAtMost(playerPosition.getX(), constants[9]) && !isAbove(playerPosition.getY(), constants[10])) ? constants[1] : constants[3]) != 0;
    }

    /**
     * Called by run only after every early exit has passed; its return value becomes run's result.
     */
    public abstract boolean performMining();

    private static boolean isZero(int variable) {
        return variable == 0;
    }

    protected BaseMinerTask(SquireMinerConfig config) {
        this.config = config;
    }

    private static boolean isPositive(int variable) {
        return variable > 0;
    }

    private static boolean isAtMost(int variable, int operand) {
        return variable <= operand;
    }

    private static boolean isAbove(int variable, int operand) {
        return variable > operand;
    }

    private static void initConstants() {
        // Indices 1, 3 and 5 are built from string lengths and hold 0, 1 and 2.
        constants = new int[13];
        constants[0] = 4;
        constants[1] = "".length();
        constants[2] = 1823;
        constants[3] = " ".length();
        constants[4] = 1825;
        constants[5] = "  ".length();
        constants[6] = 1827;
        constants[7] = 3;
        constants[8] = 1829;
        constants[9] = 3193;
        constants[10] = 2850;
        constants[11] = 26969;
        constants[12] = 41326;
    }

    protected int getInventoryCount() {
        // Counts four ids (1823, 1825, 1827, 1829) in one call; indices constants[1], [3], [5] and
        // [7] are 0, 1, 2 and 3, filling the length-4 array in order.
        int[] itemsToCheck = new int[constants[0]];
        itemsToCheck[constants[1]] = constants[2];
        itemsToCheck[constants[3]] = constants[4];
        itemsToCheck[constants[5]] = constants[6];
        itemsToCheck[constants[7]] = constants[8];
        return Inventory.getCount(itemsToCheck);
    }

    private static boolean isNotSame(Object variable, Object operand) {
        return (variable != operand);
    }
}
