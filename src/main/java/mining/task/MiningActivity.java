package mining.task;

public enum MiningActivity {
    SANDSTONE,
    GRANITE,
    MOTHERLODE_MINE,
    AMETHYST,
    GUILD_IRON,
    ESSENCE,
    GEM_ROCKS,
    BONE_SHARDS,
    DAEYALT,
    VOLCANIC_ASH,
    SUPERHEAT_MINE
}
