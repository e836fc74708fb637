/*
 * Stand-in for the game's ad SDK (an ad service, not rebuilt here): the exit dialog's answers.
 */
package com.galrotix.sdk;

public interface ExitListener {
    void onExit();

    void onNo();
}
