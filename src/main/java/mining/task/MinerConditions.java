package mining.task;

import com.google.inject.Inject;

import gg.normetro.mining.SquireMinerConfig;

public class MinerConditions {
    private final SquireMinerConfig config;

    @Inject
    public MinerConditions(SquireMinerConfig config) {
        this.config = config;
    }

    public boolean evaluate(Object ignorePlayerMovement, int pathSize) {
        return false;
    }
}
