/* Stand-in for the Tencent AV SDK's TIMAvManager: the cloud recorder of a live room, without a stream. */
package com.tencent.av;

import android.os.Handler;
import android.os.Looper;

import com.tencent.TIMCallBack;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMAvManager {
    private static final TIMAvManager instance = new TIMAvManager();
    /** The file name each recording room was started with, by room id. */
    private final Map<Integer, String> recordings = new HashMap<>();

    public static TIMAvManager getInstance() {
        return instance;
    }

    public class RecordParam {
        private String filename;

        public void setFilename(String filename) {
            this.filename = filename;
        }
    }

    public class RoomInfo {
        private int relationId;
        private int roomId;

        public void setRelationId(int relationId) {
            this.relationId = relationId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }
    }

    /** Push-stream addresses; no stream is ever pushed here. */
    public class StreamRes {
    }

    public void requestMultiVideoRecorderStart(final RoomInfo room, final RecordParam param, final TIMCallBack cb) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                recordings.put(room.roomId, param.filename);
                cb.onSuccess();
            }
        });
    }

    /** Hands back the file name the recording was started with as its recorded file. */
    public void requestMultiVideoRecorderStop(final RoomInfo room, final TIMValueCallBack<List<String>> cb) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!recordings.containsKey(room.roomId)) {
                    cb.onError(1, "room " + room.roomId + " is not recording");
                    return;
                }
                List<String> files = new ArrayList<>();
                files.add(recordings.remove(room.roomId));
                cb.onSuccess(files);
            }
        });
    }
}
