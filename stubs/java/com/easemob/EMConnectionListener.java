// Stand-in for the EaseMob chat SDK (com.easemob), not served by any registry: told when the chat
// connection comes up (after a login) or goes down.
package com.easemob;

public interface EMConnectionListener {
	void onConnected();

	void onDisconnected(int error);
}
