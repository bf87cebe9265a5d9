package mining.task;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.TileObject;
import net.runelite.api.WallObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameObjectDespawned;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.WallObjectDespawned;
import net.runelite.api.events.WallObjectSpawned;
import net.runelite.client.eventbus.Subscribe;

@Singleton
public class ObjectTracker
{
    private int trackedId;
    private WorldPoint lastLocation;
    private TileObject trackedObject;

    private boolean pendingReset;
    private int despawnTick;

    private final Client client;

    @Subscribe
    public void onWallObjectSpawned(WallObjectSpawned spawn)
    {
        WallObject object = spawn.getWallObject();
        if (!isTrackedObject(object))
        {
            return;
        }
        trackedObject = object;
        pendingReset = false;
    }

    @Subscribe
    public void onWallObjectDespawned(WallObjectDespawned despawned)
    {
        WallObject wall = despawned.getWallObject();
        if (wall == this.trackedObject)
        {
            this.pendingReset = true;
        }
    }

    private boolean isTrackedObject(TileObject object)
    {
        return object.getId() == trackedId && object.getWorldLocation().equals(this.lastLocation);
    }

    @Subscribe
    public void onGameStateChanged(GameStateChanged event)
    {
        this.pendingReset = true;
    }

    public void setTrackedObject(TileObject object)
    {
        this.trackedObject = object;

        if (object == null)
        {
            this.lastLocation = null;
            this.trackedId = -1;
            return;
        }

        this.lastLocation = object.getWorldLocation();
        this.trackedId = object.getId();
    }

    @Subscribe
    public void onGameObjectDespawned(GameObjectDespawned event)
    {
        GameObject despawned = event.getGameObject();
        if (despawned == this.trackedObject)
        {
            this.trackedObject = null;
            this.despawnTick = client.getTickCount();
        }
    }

    public TileObject getTrackedObject()
    {
        return trackedObject;
    }
    
    @Subscribe
    public void onGameTick(GameTick tick)
    {
        // Clear the tracked object on the tick after a despawn or game state change was flagged
        if (pendingReset)
        {
            this.trackedObject = null;
            this.lastLocation = null;
            this.trackedId = -1;
            pendingReset = false;

            this.despawnTick = client.getTickCount();
        }
    }

    @Inject
    public ObjectTracker(Client client) {
        this.client = client;
    }

    public int getDespawnTick()
    {
        return despawnTick;
    }
}
