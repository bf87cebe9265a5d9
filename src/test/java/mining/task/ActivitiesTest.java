package mining.task;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.runelite.api.AnimationID;
import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.World;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.bankloadouts.LoadoutSelection;
import net.unethicalite.api.magic.SpellBook;

import org.junit.jupiter.api.Test;

class ActivitiesTest extends MinerTest {
    private static final String KEPT_AT_BANK = hidden(BankGuildTask.class, "strings", 0);

    @Test
    void amethystIsWalkedToAndMinedAtTheSpotTheVarbitPicks() {
        object(11388, "Amethyst crystals", 3028, 9704);
        at(3040, 9720);
        start(MiningActivity.AMETHYST);
        assertEquals(List.of("Movement.walkTo -1 3027,9704"), tick());
        client.varbits.put(4465, 1);
        assertEquals(List.of("Movement.walkTo -1 3007,9712"), tick());
        client.varbits.clear();
        at(3027, 9705);
        assertEquals(List.of("interact 11388 3028,9704"), tick());
    }

    @Test
    void fullAmethystIsChiselledWhenCraftIsSetElseBanked() {
        example.set("craft", CraftOption.ARROWTIPS);
        client.give(1755, "Chisel", 1);
        fill(21347, "Amethyst");
        start(MiningActivity.AMETHYST);
        assertEquals(List.of("useOn 1755"), tick());
        client.productionOpen = true;
        assertEquals(List.of("Production.chooseOption 2"), tick());

        example.set("craft", CraftOption.DISABLE);
        client.inventory.set(0, new Item(1275, KEPT_AT_BANK, 1));
        assertEquals(List.of("Bank.open -1"), tick());
        client.bankOpen = true;
        assertEquals(List.of("Bank.depositAll 21347"), tick());
    }

    @Test
    void guildIronWalksToTheSpotMinesAndBanksWhenFull() {
        object(11364, "Iron rocks", 3024, 9721);
        object(11365, "Iron rocks", 3022, 9722);
        at(3030, 9730);
        start(MiningActivity.GUILD_IRON);
        assertEquals(List.of("Movement.walkTo -1 3021,9721"), tick());
        at(3021, 9721);
        assertEquals(List.of("interact 11365 3022,9722"), tick());
        fill(440, "Iron ore");
        assertEquals(List.of("Bank.open -1"), tick());
    }

    @Test
    void essenceIsMinedThenBankedAndTheMineIsSoughtAgain() {
        client.mapRegions = new int[]{11595};
        object(34773, "Essence", 2911, 4832);
        at(2910, 4830);
        start(MiningActivity.ESSENCE);
        assertEquals(List.of("interact 34773 2911,4832"), tick());

        client.mapRegions = new int[]{12853};
        client.objects.clear();
        at(3253, 3401);
        fill(7936, "Pure essence");
        assertEquals(List.of("Bank.open -1", "Movement.walkTo -1 3253,3421"), tick());
        client.bankOpen = true;
        assertEquals(List.of("Bank.open -1", "Bank.depositAll 7936", "Bank.depositAll 1436"), tick());
        client.inventory.clear();
        assertEquals(List.of("Movement.walkTo -1 3252,3400"), tick());
    }

    @Test
    void gemRocksAreWalkedToMinedAndTheGemsDeposited() {
        object(11380, "Gem rocks", 2824, 2999);
        at(2850, 3030);
        start(MiningActivity.GEM_ROCKS);
        assertEquals(List.of("Movement.walkTo -1 2825,3001"), tick());
        at(2825, 3001);
        assertEquals(List.of("interact 11380 2824,2999"), tick());
        player.setAnimation(624);
        assertEquals(List.of(), tick());

        object(-1, hidden(BankingGemRocks.class, "stringPool", 1), 2830, 3000);
        client.give(1623, "Uncut sapphire", 2);
        fill(1619, "Uncut ruby");
        assertEquals(List.of("interact -1 2830,3000"), tick());
        client.depositBoxOpen = true;
        assertEquals(List.of("DepositBox.selectQuantityAll -1", "interact 1623", "interact 1619"), tick());
    }

    @Test
    void daeyaltEssenceMinesTheActiveRockOnly() {
        object(39096, "Daeyalt Essence", 3686, 9755);
        object(39095, "Daeyalt Essence", 3690, 9760);
        at(3686, 9754);
        start(MiningActivity.DAEYALT);
        assertEquals(List.of("interact 39095 3690,9760"), tick());
    }

    @Test
    void volcanicAshIsMinedAndAnotherMinerIsHoppedAway() {
        client.world = 301;
        client.worlds.add(new World(303, false, true));
        client.worlds.add(new World(302, true, true));
        object(30985, "Ash pile", 3790, 3770);
        Player other = new Player("Other", new WorldPoint(3791, 3771, 0));
        client.players.add(other);
        at(3789, 3770);
        start(MiningActivity.VOLCANIC_ASH);
        assertEquals(List.of("interact 30985 3790,3770"), tick());
        other.setAnimation(AnimationID.MINING_RUNE_PICKAXE);
        assertEquals(List.of("Worlds.hopTo 302"), tick());
    }

    @Test
    void superheatMinesIronCastsOnTheOreAndBanksTheLoadout() {
        object(11364, "Iron rocks", 2700, 3330);
        at(2701, 3330);
        start(MiningActivity.SUPERHEAT_MINE);
        client.give(440, "Iron ore", 1);
        assertEquals(List.of("interact 11364 2700,3330"), tick());
        client.castable.add(SpellBook.Standard.SUPERHEAT_ITEM);
        assertEquals(List.of("Magic.cast 440"), tick());

        example.set("bankLoadout", new LoadoutSelection(new BankLoadout("Superheat", 561)));
        fill(2351, "Iron bar");
        assertEquals(List.of("Movement.walkTo -1 2653,3283"), tick());
        at(2653, 3284);
        assertEquals(List.of("Bank.open -1"), tick());
        client.bankOpen = true;
        assertEquals(List.of("BankLoadouts.withdrawWithRetries -1"), tick());
        client.bank.add(item(561));
        assertEquals(List.of("BankLoadouts.withdrawWithRetries -1", "Bank.open -1"), tick());
    }
}
