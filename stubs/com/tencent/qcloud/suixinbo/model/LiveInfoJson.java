/* Stand-in for the suixinbo demo's LiveInfoJson: a room's record on the demo server, which this stand-in has none of. */
package com.tencent.qcloud.suixinbo.model;

public class LiveInfoJson {
}
