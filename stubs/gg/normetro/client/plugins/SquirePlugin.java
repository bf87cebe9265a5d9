// Stand-in for the host's plug-in framework: a plug-in is a Guice module whose tasks are built
// through its injector at start-up and run by its TaskManager on each game tick.
package gg.normetro.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Module;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.plugins.fw.TaskManager;

import java.util.ArrayList;
import java.util.List;

import lombok.Setter;

import net.runelite.client.eventbus.EventBus;

public abstract class SquirePlugin implements Module {
    // Set before any field is injected: the plug-in's own fields may read it.
    private final TaskManager manager = new TaskManager();
    private final List<Task> registered = new ArrayList<>();
    @Setter
    private boolean paintDisabled;

    @Inject
    private Injector injector;
    @Inject
    private EventBus eventBus;

    @Override
    public void configure(Binder binder) {
    }

    protected abstract Class<?>[] tasks();

    protected void onStart() {
    }

    protected void onStop() {
    }

    public TaskManager getManager() {
        return manager;
    }

    public boolean isPaintDisabled() {
        return paintDisabled;
    }

    public void startUp() {
        for (Class<?> type : tasks()) {
            Task task = (Task) injector.getInstance(type);
            manager.add(task);
            if (type.getAnnotation(TaskDesc.class).register()) {
                eventBus.register(task);
                registered.add(task);
            }
        }
        eventBus.register(manager);
        onStart();
    }

    public void shutDown() {
        onStop();
        eventBus.unregister(manager);
        registered.forEach(eventBus::unregister);
        registered.clear();
        manager.clear();
    }
}
