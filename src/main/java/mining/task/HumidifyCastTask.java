package mining.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Casting humidify", priority = 105, blocking = true)
public class HumidifyCastTask extends BaseMinerTask
{
    @Inject
    protected HumidifyCastTask(SquireMinerConfig config)
    {
        super(config);
    }

    @Override
    public boolean performMining()
    {
        if (!config.humidify())
            return false;

        SpellBook.Lunar spell = SpellBook.Lunar.HUMIDIFY;


        if (!spell.canCast())
            return false;

        if (!Inventory.contains(BuyWaterskinsTask.WATERSKIN))
            return false;

        if (Players.getLocal().isAnimating())
            return true;

        Magic.cast(spell, 1, true);
        return true;
    }
}
