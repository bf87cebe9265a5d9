package mining.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Mining volcanic ash", priority = 5)
public class MineVolcanicAshTask extends Task
{
    private static final String NOT_FOUND_MESSAGE = xorDecrypt("", "");
    private static final String INTERACT_ACTION = xorDecrypt("", "");

    private final SquireMinerConfig config;

    @Inject
    public MineVolcanicAshTask(SquireMinerConfig config)
    {
        this.config = config;
    }

    @Override
    public boolean run()
    {
        if (config.activity() != MiningActivity.VOLCANIC_ASH)
            return false;

        Player player = Players.getLocal();

        if (Inventory.isFull() || player == null || player.isAnimating() || player.isMoving())
            return false;

        if (!Movement.isRunEnabled() && Movement.getRunEnergy() >= 25)
            Movement.toggleRun();

        TileObject ore = TileObjects.getNearest(30985);
        if (ore == null)
        {
            System.out.println(NOT_FOUND_MESSAGE);
            return false;
        }
        ore.interact(INTERACT_ACTION);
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
