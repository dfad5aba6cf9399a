// Stand-in for the EaseMob chat SDK (com.easemob.chat), not served by any registry: the content of
// an EMMessage.
package com.easemob.chat;

public abstract class MessageBody {
}
