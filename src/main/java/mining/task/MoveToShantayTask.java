package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Moving towards Shantay", priority = 10, blocking = true)
public class MoveToShantayTask extends BaseMinerTask
{
    private static final int SHANTAY_PASS = 41326;
    private static final int WATERSKIN = 1831;
    private static final String INTERACT_ACTION = xorDecrypt("", "");

    @Inject
    protected MoveToShantayTask(SquireMinerConfig config)
    {
        super(config);
    }

    @Override
    public boolean performMining()
    {
        if (!isInMiningArea() || getInventoryCount() > 0)
        {
            return false;
        }

        TileObject shantayPass = TileObjects.getNearest(SHANTAY_PASS);

        if (shantayPass == null)
        {
            if (Movement.shouldWalk())
            {
                Movement.walkTo(new WorldPoint(3198, 2843, 0));
                return true;
            }

            Item firstWater = Inventory.getFirst(WATERSKIN);
            if (firstWater != null)
            {
                firstWater.drop();
                return true;
            }

            return false;
        }

        shantayPass.interact(INTERACT_ACTION);
        return true;
    }

    // Decodes Base64 and XORs each character with the repeating key
    private static String xorDecrypt(String encoded, String key)
    {
        String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : decoded.toCharArray())
        {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return result.toString();
    }



}
