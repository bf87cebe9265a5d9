package gg.normetro.mining;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.mining.overlay.MiningInfoBox;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.Getter;

import mining.task.WorldHopTask;
import mining.task.OreVeinTask;
import mining.task.RepairStrutsTask;
import mining.task.WalkToHopperTask;
import mining.task.WalkToVeinsTask;
import mining.task.DepositOresTask;
import mining.task.WithdrawOresTask;
import mining.task.GrinderDepositTask;
import mining.task.SandstoneMiningTask;
import mining.task.SuperheatBankingTask;
import mining.task.SuperheatMiningTask;
import mining.task.HopAvoidPlayerTask;
import mining.task.MineVolcanicAshTask;
import mining.task.BuyWaterskinsTask;
import mining.task.PassReturnTask;
import mining.task.HumidifyCastTask;
import mining.task.RestockTask;
import mining.task.MiningTracker;
import mining.task.ObjectTracker;
import mining.task.WalkToAmethystTask;
import mining.task.MoveToShantayTask;
import mining.task.BoneShardTask;
import mining.task.DaeyaltEssenceTask;
import mining.task.BankingTask;
import mining.task.LeavingEssenceMine;
import mining.task.MiningEssence;
import mining.task.BankingGemRocks;
import mining.task.MineGemRocksTask;
import mining.task.GraniteMiningTask;
import mining.task.BankGuildTask;
import mining.task.MineGuildIronTask;
import mining.task.ChiselAmethyst;
import mining.task.MineAmethyst;
import mining.task.WalkToGemRocksTask;
import mining.task.DepositHopper;

import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.items.Inventory;

@PluginDescriptor(
        name = "Squire Miner",
        enabledByDefault = false,
        description = "Mining done easy."
)
public class SquireMiner extends SquirePlugin {
    @Inject
    private OverlayManager overlayManager;
    @Inject
    private SquireMinerConfig config;
    @Inject
    private MiningInfoBox infoBox;

    private static String[] decodedStrings;
    private int messageCount;

    @Getter
    private Instant started;

    @Inject
    private MiningTracker miningTracker;

    private final int[] primaryItemIds = new int[]{
            249,
            251,
            253,
            255
    };
    @Inject
    private EventBus eventBus;

    private final int[] secondaryItemIds = new int[]{
            199,
            201,
            203,
            205
    };
    @Inject
    private ObjectTracker objectTracker;

    private static int[] constants;

    static {
        initConstants();
        initDecodedStrings();
    }

    public int getMessageCount() {
        return messageCount;
    }

    @Subscribe
    public void onChatMessage(ChatMessage chatMessage) {
        final String message = chatMessage.getMessage();

        if (message.contains(decodedStrings[4])) {
            messageCount += 1;
        }

        if (message.contains(decodedStrings[5])) {
            messageCount += 2;
        }
    }

    public void handleInventory() {
        if (Inventory.contains(item -> item.getName().contains(decodedStrings[11]))) {
            Inventory.getFirst(item -> item.getName().contains(decodedStrings[10])).interact(decodedStrings[0]);
        }

        // Only handle the secondary items once none of the primary ones are left
        if (!Inventory.contains(primaryItemIds) &&
                Inventory.contains(secondaryItemIds)) {
            Inventory.getFirst(secondaryItemIds).interact(decodedStrings[1]);
        }

        if (Inventory.contains(item -> item.getName().contains(decodedStrings[9]))) {
            Inventory.getFirst(item -> item.getName().contains(decodedStrings[8])).interact(decodedStrings[2]);
        }

        if (!config.deposit() && Inventory.contains(item -> item.getName().contains(decodedStrings[7]))) {
            Inventory.getFirst(item -> item.getName().contains(decodedStrings[6])).interact(decodedStrings[3]);
        }

        if (Inventory.contains(primaryItemIds)) {
            Inventory.getFirst(primaryItemIds).useOn(Inventory.getFirst(1939));
        }

        // Item 946 is used on 6333 if present, otherwise on 6332
        if (Inventory.contains(946)) {
            if (Inventory.contains(6333)) {
                Inventory.getFirst(946).useOn(Inventory.getFirst(6333));
            } else if (Inventory.contains(6332)) {
                Inventory.getFirst(946).useOn(Inventory.getFirst(6332));
            }
        }
    }

    @Override
    protected Class<?>[] tasks() {
        return new Class[]{
                GrinderDepositTask.class,
                SandstoneMiningTask.class,
                MoveToShantayTask.class,
                WalkToVeinsTask.class,
                OreVeinTask.class,
                WalkToHopperTask.class,
                DepositHopper.class,
                WithdrawOresTask.class,
                DepositOresTask.class,
                RepairStrutsTask.class,
                WorldHopTask.class,
                GraniteMiningTask.class,
                WalkToAmethystTask.class,
                MineAmethyst.class,
                BankGuildTask.class,
                ChiselAmethyst.class,
                MiningEssence.class,
                LeavingEssenceMine.class,
                BankingTask.class,
                BuyWaterskinsTask.class,
                PassReturnTask.class,
                RestockTask.class,
                HumidifyCastTask.class,
                MineGuildIronTask.class,
                SuperheatMiningTask.class,
                SuperheatBankingTask.class,
                MineVolcanicAshTask.class,
                HopAvoidPlayerTask.class,
                WalkToGemRocksTask.class,
                MineGemRocksTask.class,
                BankingGemRocks.class,
                BoneShardTask.class,
                DaeyaltEssenceTask.class
        };
    }

    @Provides
    SquireMinerConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireMinerConfig.class);
    }

    @Override
    protected void onStart() {
        started = Instant.now();
        overlayManager.add(infoBox);
        miningTracker.reset();
        eventBus.register(miningTracker);
        eventBus.register(objectTracker);

        messageCount = 0;
    }

    @Override
    protected void onStop() {
        overlayManager.remove(infoBox);
        eventBus.unregister(miningTracker);
        eventBus.unregister(objectTracker);
    }

    private static void initDecodedStrings() {
        decodedStrings = new String[constants[21]];

        decodedStrings[constants[1]] = decryptCipher("", "");
        decodedStrings[constants[3]] = decryptDes("", "");
        decodedStrings[constants[5]] = decryptDes("", "");
        decodedStrings[constants[7]] = decryptCipher("", "");
        decodedStrings[constants[0]] = decryptDes("", "");
        decodedStrings[constants[14]] = decryptDes("", "");
        decodedStrings[constants[15]] = decryptCipher("", "");
        decodedStrings[constants[16]] = decryptXor("", "");

        decodedStrings[constants[17]] = decryptDes("", "");
        decodedStrings[constants[18]] = decryptCipher("", "");
        decodedStrings[constants[19]] = decryptDes("", "");
        decodedStrings[constants[20]] = decryptXor("", "");
    }

    private static void initConstants() {
        constants = new int[46];

        constants[0] = 4;
        constants[1] = 0;
        constants[3] = 1;
        // also used as the cipher mode (decrypt)
        constants[5] = 2;
        constants[7] = 3;
        constants[14] = 5;
        constants[15] = 6;
        constants[16] = 7;
        // also used as the DES key length
        constants[17] = 8;
        constants[18] = 9;
        constants[19] = 10;
        constants[20] = 11;
        constants[21] = 12;
    }

    private static String decryptCipher(final String cipherText, final String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[5], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(final String cipherText, final String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[17]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[5], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptXor(final String cipherText, final String key) {
        String text = new String(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder decrypted = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int idx = constants[1];
        for (char c : text.toCharArray()) {
            decrypted.append((char) (c ^ keyChars[idx % keyChars.length]));
            idx++;
        }
        return String.valueOf(decrypted);
    }
}
