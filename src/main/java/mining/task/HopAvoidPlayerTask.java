package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.AnimationID;
import net.runelite.api.Player;
import net.runelite.api.World;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Worlds;

@TaskDesc(name = "Hopping to avoid nearby player", priority = 10, blocking = true)
public class HopAvoidPlayerTask extends Task {

    private static int[] constants;
    private static String[] strings;

    private final SquireMinerConfig config;

    @Inject
    public HopAvoidPlayerTask(SquireMinerConfig config) {
        this.config = config;
    }

    public boolean run() {
        if (config.activity() != MiningActivity.VOLCANIC_ASH) return false;

        Player nearby = Players.getNearest(player -> player != Players.getLocal() && matchesAnimation(player.getAnimation()));
        if (nearby == null) return false;

        World randomWorld = Worlds.getRandom(world -> world.isNormal() && world.isMembers() && world.getId() != Worlds.getCurrentId());
        Worlds.hopTo(randomWorld);
        sleep(constants[2]);

        return true;
    }

    static {
        initConstants();
        initStrings();
    }

    // Lookup table used by run() and the static string setup
    private static void initConstants() {
        constants = new int[] { 0, 1, 4 };
    }

    private static void initStrings() {
        strings = new String[constants[1]];
        strings[constants[0]] = xorDecode("", "");
    }

    private static String xorDecode(String encryptedMess, String decryptKey) {
        encryptedMess = new String(Base64.getDecoder().decode(encryptedMess.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decryptedMess = new StringBuilder();
        char[] decryptKeyCharArr = decryptKey.toCharArray();
        int count = constants[0];

        for (char ch : encryptedMess.toCharArray()) {
            decryptedMess.append((char) (ch ^ decryptKeyCharArr[count % decryptKeyCharArr.length]));
            ++count;
        }

        return String.valueOf(decryptedMess);
    }

    // Checks the animation against the AnimationID constants whose names share the decoded prefix
    public boolean matchesAnimation(int animation) {
        Field[] interfaceFields = AnimationID.class.getDeclaredFields();
        int fieldCount = interfaceFields.length;

        for (int index = 0; index < fieldCount; ++index) {
            Field field = interfaceFields[index];
            if (field.getName().startsWith(strings[0])) {
                try {
                    if (field.getInt(null) == animation) {
                        return true;
                    }
                } catch (IllegalAccessException ignored) {
                }
            }
        }

        return false;
    }
}
