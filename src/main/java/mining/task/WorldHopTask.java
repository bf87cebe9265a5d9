package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.ChatMessageType;
import net.runelite.api.World;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.game.Worlds;

/**
 * Hops to a random other normal members world once enough matching game messages have been seen.
 */
@TaskDesc(name = "Hopping Worlds", priority = 100, blocking = true, register = true)
public class WorldHopTask extends Task {
    private final SquireMinerConfig config;
    private int messagesSinceHop = 0;
    private int hopThreshold = 5;

    @Inject
    public WorldHopTask(SquireMinerConfig config) {
        this.config = config;
    }

    @Override
    public boolean run() {
        if (!config.hop()) {
            return false;
        }

        if (messagesSinceHop < hopThreshold) {
            return false;
        }

        final int currentWorld = Worlds.getCurrentId();
        final World target = Worlds.getRandom(
                world -> world.isNormal() && world.isMembers() && currentWorld != world.getId());

        if (target == null) {
            return false;
        }

        Worlds.hopTo(target);
        this.messagesSinceHop = 0;
        this.hopThreshold = Rand.nextInt(4, 7);
        return true;
    }

    /**
     * Counts game messages containing the expected text toward the next hop.
     */
    @Subscribe
    public void onChatMessage(ChatMessage event) {
        if (event.getType() != ChatMessageType.GAMEMESSAGE) {
            return;
        }

        final var message = event.getMessage();
        if (!message.contains(MESSAGE_TEXT)) {
            return;
        }

        this.messagesSinceHop++;
    }

    private static final String MESSAGE_TEXT = decode("", "");

    // Base64-decodes the text, then XORs it with the repeating key.
    private static String decode(final String s, final String key) {
        String decoded = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] kChars = key.toCharArray();
        int kIndex = 0;
        for (final char c : decoded.toCharArray()) {
            sb.append((char)(c ^ kChars[kIndex % kChars.length]));
            kIndex++;
        }
        return String.valueOf(sb);
    }
}
