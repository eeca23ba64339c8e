// Stand-in for Easemob (hyphenate-chat): the body of a message (text, location or command).
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
