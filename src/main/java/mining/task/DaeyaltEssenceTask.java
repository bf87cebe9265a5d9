package mining.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;

@TaskDesc(name = "Mining Daeyalt Essence")
public class DaeyaltEssenceTask extends Task {
    @Inject
    private SquireMinerConfig config;

    @Override
    public boolean run() {
        if (config.activity() != MiningActivity.DAEYALT) {
            return i(0);
        }

        TileObject object = TargetFinder.findTarget();
        if (object == null) {
            return i(0);
        }

        if (Players.getLocal().isAnimating()) {
            sleep(ints[1]);
            return i(0);
        }

        object.interact(s(0));
        sleep(ints[1]);
        return !i(0);
    }

    private static String s(int i) {
        return strings[i];
    }

    private static boolean i(int i) {
        return ints[i] == 1;
    }

    private static String xorDecode(String input, String key) {
        String str = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder out = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int j = ints[0];
        for (char c : str.toCharArray()) {
            out.append((char) (c ^ keyChars[j++ % keyChars.length]));
        }
        return String.valueOf(out);
    }

    private static final String[] strings;
    private static final int[] ints;

    static {
        ints = new int[3];
        ints[0] = 0;
        ints[1] = 4;
        ints[2] = 1;

        strings = new String[ints[2]];
        strings[ints[0]] = xorDecode("", "");
    }
}
