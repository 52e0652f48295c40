package org.egret.runtime.launcherInterface;

/**
 * Stand-in for the Egret runtime's player types: an interface the game calls by name.
 */
public interface INativePlayer {
    interface INativeInterface {
        void callback(String message);
    }
}
