package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.ItemID;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;

@TaskDesc(name = "Buying waterskins", priority = 20, blocking = true)
public class BuyWaterskinsTask extends BaseMinerTask
{
    @Inject
    protected BuyWaterskinsTask(SquireMinerConfig config)
    {
        super(config);
    }

    @Override
    public boolean performMining()
    {
        if (isInMiningArea() || getInventoryCount() > 0)
            return false;

        NPC greg = NPCs.getNearest(SHOP_NPC);
        if (greg == null)
            return false;

        if (!Inventory.contains(SHANTAY_PASS))
        {
            greg.interact(PASS_MISSING_ACTION);
            return true;
        }

        if (Shop.isOpen())
        {
            if (Inventory.contains(WATERSKIN))
                Shop.sellFifty(WATERSKIN);
            else
                Shop.buyFifty(WATERSKIN_SHOP);
        }
        else
            greg.interact(SHOP_CLOSED_ACTION);

        return true;
    }

    private static final int SHOP_NPC = 10634;

    static final int WATERSKIN = 1831;
    private static final int WATERSKIN_SHOP = ItemID.WATERSKIN4;

    private static final int SHANTAY_PASS = 1854;


    private static final String PASS_MISSING_ACTION = decryptString("", "");
    private static final String SHOP_CLOSED_ACTION = decryptString("", "");

    // Decrypts a Base64 string with a key derived from the digest of the second argument
    private static String decryptString(String encryptedString, String iv)
    {
        try
        {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(iv.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ignored)
        {
            ignored.printStackTrace();
        }

        return null;
    }
}
