package mining.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Mining bone shards", priority = 5)
public class BoneShardTask extends Task
{
    @Inject
    private SquireMinerConfig config;

    @Override
    public boolean run()
    {
        if (config.activity() != MiningActivity.BONE_SHARDS)
        {
            return false;
        }

        TileObject object = TileObjects.getNearest(o -> s(2).equalsIgnoreCase(o.getName()) && o.hasAction(s(3)));
        if (object == null)
        {
            return false;
        }

        if (Players.getLocal().isAnimating())
        {
            sleep(3);
            return true;
        }

        if (Inventory.isFull())
        {
            Inventory.dropAll(s(0));
            return true;
        }

        object.interact(s(1));
        return true;
    }

    private static String s(int index)
    {
        return strings[index];
    }

    private static final String[] strings;
    private static final int[] ints;

    static
    {
        ints = new int[5];
        ints[0] = 0;
        ints[1] = 3;
        ints[2] = 1;
        ints[3] = 2;
        ints[4] = 4;

        strings = new String[ints[4]];
        strings[ints[0]] = xorDecode("", "");
        strings[ints[2]] = decrypt("", "");
        strings[ints[3]] = decrypt("", "");
        strings[ints[1]] = decrypt("", "");
    }

    private static String xorDecode(String input, String key)
    {
        String str = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder out = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int j = ints[0];
        for (char c : str.toCharArray())
        {
            out.append((char) (c ^ keyChars[j++ % keyChars.length]));
        }
        return String.valueOf(out);
    }

    private static String decrypt(String input, String password)
    {
        try
        {
            String s = "";
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance(s).digest(password.getBytes(StandardCharsets.UTF_8)), s);
            Cipher cipher = Cipher.getInstance(s);
            cipher.init(ints[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

}
