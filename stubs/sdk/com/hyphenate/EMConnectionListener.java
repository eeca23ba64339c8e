// Stand-in for Easemob (hyphenate-chat): hears of the connection to the chat server; called on the main looper.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
