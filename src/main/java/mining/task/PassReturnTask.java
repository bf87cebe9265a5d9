package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Going back through pass", priority = 100, blocking = true)
public class PassReturnTask extends BaseMinerTask
{
    private static final int SHANTAY_PASS = 41326;
    private static final String INTERACT_ACTION = xorDecrypt("", "");

    @Inject
    protected PassReturnTask(SquireMinerConfig config)
    {
        super(config);
    }

    @Override
    public boolean performMining()
    {
        if (getInventoryCount() != 0 && !isInMiningArea())
        {
            TileObject shantayPass = TileObjects.getNearest(SHANTAY_PASS);
            if (shantayPass == null)
            {
                return false;
            }

            shantayPass.interact(INTERACT_ACTION);
            return true;
        }
        return false;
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
