/* Stand-in for the RongCloud IM SDK's MessageContent: base of the message kinds. */
package io.rong.imlib.model;

public abstract class MessageContent {
}
