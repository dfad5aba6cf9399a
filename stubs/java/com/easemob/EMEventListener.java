// Stand-in for the EaseMob chat SDK (com.easemob), not served by any registry: receives the chat
// events it registered for with EMChatManager.registerEventListener.
package com.easemob;

public interface EMEventListener {
	void onEvent(EMNotifierEvent event);
}
