package gg.normetro.mining;

import mining.task.CraftOption;
import mining.task.MineArea;
import mining.task.MiningActivity;
import mining.task.MiningLocation;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.plugins.squire.bankloadouts.LoadoutSelection;

@ConfigGroup("squireminer")
public interface SquireMinerConfig extends Config {
    @ConfigItem(keyName = "activity", name = "Activity", description = "What to mine")
    default MiningActivity activity() {
        return MiningActivity.SANDSTONE;
    }

    @ConfigItem(keyName = "waterskins", name = "Waterskins", description = "Filled waterskins to keep; 0 turns the quarry's water handling off")
    default int waterskins() {
        return 3;
    }

    @ConfigItem(keyName = "deposit", name = "Deposit sandstone", description = "Take sandstone to the grinder instead of dropping it")
    default boolean deposit() {
        return false;
    }

    @ConfigItem(keyName = "craft", name = "Craft amethyst", description = "What to chisel amethyst into")
    default CraftOption craft() {
        return CraftOption.DISABLE;
    }

    @ConfigItem(keyName = "humidify", name = "Humidify", description = "Refill waterskins with Humidify")
    default boolean humidify() {
        return false;
    }

    @ConfigItem(keyName = "hop", name = "Hop worlds", description = "Hop after enough game messages")
    default boolean hop() {
        return false;
    }

    @ConfigItem(keyName = "depositUpstairs", name = "Upstairs hopper", description = "Use the upper floor's hopper in the Motherlode Mine")
    default boolean depositUpstairs() {
        return false;
    }

    @ConfigItem(keyName = "area", name = "Quarry area", description = "The rocks to mine at the quarry")
    default MineArea area() {
        return MineArea.SOUTH_FOUR;
    }

    @ConfigItem(keyName = "mlmArea", name = "Motherlode area", description = "Where to mine in the Motherlode Mine")
    default MiningLocation mlmArea() {
        return MiningLocation.LOWER_FLOOR;
    }

    @ConfigItem(keyName = "bankLoadout", name = "Bank loadout", description = "The loadout to withdraw when superheating")
    default LoadoutSelection bankLoadout() {
        return new LoadoutSelection(null);
    }
}
