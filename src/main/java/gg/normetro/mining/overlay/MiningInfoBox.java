/*
 * Builds the bottom-left on-screen panel for the mining plugin. On each frame, unless the plugin
 * turns its paint off, it shows a title, the run time, a fixed status line and the task manager's
 * current task, then adds lines for the configured mining activity. The current activity picks
 * between message counts, a per-hour rate, or the tracker's sack state. Label text is looked up in
 * a static string table, indexed through a static int table. A static initializer builds the int
 * table first, then the string table, because building the strings needs the indexes.
 */
package gg.normetro.mining.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import mining.task.MiningActivity;
import mining.task.MiningTracker;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

public class MiningInfoBox extends OverlayPanel {
    private final SquireMiner miner;
    private final SquireMinerConfig config;
    /**
     * Supplies the sack figures that only the Motherlode lines show.
     */
    private final MiningTracker stats;
    /**
     * Cached from the miner once at construction, so render reads whatever manager the miner held
     * when the overlay was created.
     */
    private final TaskManager taskManager;
    @Inject
    private MiningInfoBox(SquireMiner miner, SquireMinerConfig config, MiningTracker stats)
    {
        this.miner = miner;
        taskManager = miner.getManager();
        this.config = config;
        this.stats = stats;
        setPosition(OverlayPosition.BOTTOM_LEFT);
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        // Returning null skips drawing this frame, so no stale panel is left on screen.
        if (miner.isPaintDisabled()){
            return null;
        }

        // Elapsed time is measured again each frame from the miner's start instant, so the shown
        // run time keeps advancing.
        Duration duration = Duration.between(miner.getStarted(), Instant.now());
        // OverlayPanel draws the panel and by default clears its children afterwards, so every
        // line here is added again on each call.
        panelComponent.getChildren().add(TitleComponent.builder()
                .color(ColorScheme.BRAND_ORANGE)
                .text(strings[indexes[0]])
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[indexes[1]])
                .right(Time.format(duration))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[indexes[2]])
                .right(strings[indexes[3]])
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[indexes[4]])
                .right(taskManager.getCurrentTask())
                .build());

        // Only one activity is configured at a time, so at most one of the activity blocks below
        // adds lines, even though Granite uses a separate if.
        if (config.activity() == MiningActivity.GRANITE)
            addGraniteLines(graphics);

        if (config.activity() == MiningActivity.SANDSTONE)
            addSandstoneLines(graphics);

        else if (config.activity() == MiningActivity.MOTHERLODE_MINE)
            addMotherlodeLines(graphics);

        // Both the width and the height come from the index table rather than from literals.
        panelComponent.setPreferredSize(new Dimension(indexes[5] + indexes[6], indexes[0]));

        return super.render(graphics);
    }

    /**
     * Shows the miner's message count and the same count converted to an hourly rate.
     */
    private void addGraniteLines(Graphics2D graphics){
        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[indexes[12]])
                .right(String.valueOf(miner.getMessageCount()))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[indexes[13]])
                .right(String.valueOf(getRatePerHour(miner.getMessageCount())))
                .build());
    }

    private void addSandstoneLines(Graphics2D graphics){
        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[indexes[11]])
                .right(String.valueOf(miner.getMessageCount()))
                .build());
    }

    private void addMotherlodeLines(Graphics2D graphics){
        // The format string from the table takes three values in order: the varbit value, the
        // current count and the previous count.
        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[indexes[7]])
                .right(String.format(strings[indexes[8]], stats.getVarBitValue(), stats.getCurrentCount(), stats.getPreviousCount()))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[indexes[9]])
                .right(String.valueOf(stats.getCapacity()))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[indexes[10]])
                .right(String.valueOf(stats.isDropReady()))
                .build());
    }

    /**
     * Scales the count to one hour: count times 3,600,000 ms, divided by the elapsed milliseconds.
     * For example, 120 messages after 30 minutes (1,800,000 ms) gives 120 × 3,600,000 / 1,800,000
     * = 240. The result is cut to int before it is widened back to long.
     */
    public long getRatePerHour(int count){
        Duration duration = Duration.between(miner.getStarted(), Instant.now());
        // A zero duration returns 0, which keeps the division from dividing by zero right at the
        // start.
        if (!duration.isZero())
            return (int) (count * (double) Duration.ofHours(1).toMillis() / duration.toMillis());
        return 0;
    }

    /**
     * Shared by all instances and filled once at class load; every label lookup, the panel size
     * and the decoders' loop starts go through it.
     */
    private static int[] indexes;

    /**
     * Sized from an index-table entry; each slot holds a decoded label or format string, or null
     * if its decryption failed.
     */
    private static String[] strings;

    static {
        // Must run before initStrings, which uses the index table for the array size, the slot
        // positions and the decoders' start values.
        MiningInfoBox.initIndexes();
        MiningInfoBox.initStrings();
    }

    private static void initIndexes() {
        indexes = new int[15];
        indexes[0] = (24 + 121 - 1 + 89 ^ 173 + 18 - 132 + 124) & (124 + 70 - 138 + 172 ^ 180 + 25 - 104 + 85 ^ -1);
        indexes[1] = 127 ^ 126;
        indexes[2] = 28 ^ 30;
        indexes[3] = 12 ^ 15;
        indexes[4] = 201 ^ 205;
        indexes[5] = -(~0x419 & 0x5eff) & (~0x408 & 0x5fef);
        indexes[6] = 0x65 ^ 0x71;
        indexes[7] = 0x33 ^ 0x36;
        indexes[8] = 0x5f ^ 0x59;
        indexes[9] = 4 ^ 3;
        indexes[10] = 0x5b ^ 0x67 ^ (0xf6 ^ 0xc2);
        indexes[11] = 0x19 ^ 0 ^ (8 ^ 0x18);
        indexes[12] = 0x52 ^ 0x19 ^ (0xd1 ^ 0x90);
        indexes[13] = 0x3e ^ 0x35;
        indexes[14] = 0xd2 ^ 0xb3 ^ (0x1b ^ 0x76);
    }

    private static void initStrings() {
        // Only the slots assigned below are filled; the rest stay null.
        strings = new String[indexes[14]];
        MiningInfoBox.strings[indexes[0]] = MiningInfoBox.decodeXorBase64("", "");
        MiningInfoBox.strings[indexes[1]] = MiningInfoBox.decryptDesWithDigestKey("", "");
        MiningInfoBox.strings[indexes[2]] = MiningInfoBox.decryptDesWithDigestKey("", "");
        MiningInfoBox.strings[indexes[3]] = MiningInfoBox.decryptWithDigestKey("", "");
        MiningInfoBox.strings[indexes[4]] = MiningInfoBox.decodeXorBase64("", "");
        MiningInfoBox.strings[indexes[7]] = MiningInfoBox.decryptWithDigestKey("", "");
        MiningInfoBox.strings[indexes[8]] = MiningInfoBox.decodeXorBase64("", "");
        MiningInfoBox.strings[indexes[9]] = MiningInfoBox.decodeXorBase64("", "");
        MiningInfoBox.strings[indexes[10]] = MiningInfoBox.decodeXorBase64("", "");
        MiningInfoBox.strings[indexes[11]] = MiningInfoBox.decryptWithDigestKey("", "");
        MiningInfoBox.strings[indexes[12]] = MiningInfoBox.decryptWithDigestKey("", "");
        MiningInfoBox.strings[indexes[13]] = MiningInfoBox.decryptWithDigestKey("", "");
    }

    // Base64-decodes the text and XORs it with the repeating key.
    private static String decodeXorBase64(String s, String k) {
        String decoded = new String(Base64.getDecoder().decode((s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = k.toCharArray();
        // The key position starts from an index-table entry and wraps around the key through the
        // modulo below, so a short key repeats over long text.
        int keyIndex = indexes[0];
        char[] stringChars = decoded.toCharArray();
        int stringCharLength = stringChars.length;
        int n = indexes[0];
        while (n < stringCharLength) {
            char c = stringChars[n];
            // Each decoded char is XORed with one key char, and the key index advances once per
            // char.
            stringBuilder.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
            n++;
        }
        return String.valueOf(stringBuilder);
    }

    // Decrypts Base64 text with a key derived from the digest of the given passphrase.
    private static String decryptWithDigestKey(String encoded, String passphrase) {
        try {
            // The digest of the passphrase becomes the raw key bytes, so the key length follows
            // the digest algorithm's output size.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(passphrase.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // The cipher mode constant also comes from the index table.
            cipher.init(indexes[2], secretKeySpec);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode((encoded.getBytes(StandardCharsets.UTF_8))));
            return new String(decrypted, StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            // Any failure, such as a bad algorithm name, bad Base64 or bad padding, is printed and
            // turned into null, so class loading goes on and the failing label shows as null.
            exception.printStackTrace();
            return null;
        }
    }

    // DES variant: the digest is cut down to the 8-byte DES key length.
    private static String decryptDesWithDigestKey(String encoded, String passphrase) {
        try {
            // The truncation length is read from the index table.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(passphrase.getBytes(StandardCharsets.UTF_8)), indexes[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(indexes[2], secretKeySpec);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode((encoded.getBytes(StandardCharsets.UTF_8))));
            return new String(decrypted, StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            // Fails the same way as the other decryptor: the stack trace is printed and null is
            // returned instead of throwing.
            exception.printStackTrace();
            return null;
        }
    }
}
