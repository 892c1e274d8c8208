/* Stand-in for the RongCloud IM SDK's ImageMessage: a message kind (no content in this stand-in). */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {
}
