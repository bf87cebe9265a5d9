// Stand-in for the host: something that takes an action.
package net.unethicalite.api;

public interface Interactable {
    void interact(String action);
}
