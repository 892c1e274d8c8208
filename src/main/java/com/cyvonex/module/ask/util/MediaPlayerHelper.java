/*
 * Plays one audio URL at a time and toggles: calling play() again with the current URL stops it,
 * and any other URL releases the old player and builds a new one on a worker thread. playToken is
 * guarded by the object's monitor and lets a player that arrives late see that a newer play() or
 * destory() call has replaced it, so it releases itself. StopmPlayerLister gets the URL when
 * playback is toggled off, completes, or is stopped while playing.
 */
package com.cyvonex.module.ask.util;

import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cyvonex.util.MyApplication;

public class MediaPlayerHelper {

    private MediaPlayer mp;
    private String url;
    private ImageView imageView;
    private StopmPlayerLister stopmPlayerLister;
    /**
     * Incremented by every play() and destory(). A worker keeps the value it started with and
     * installs its player only if the value is unchanged. Example: play(A) makes it 1, then
     * play(B) before A's player exists makes it 2, so A's worker sees 1≠2 and releases its player.
     */
    private int playToken;
    public synchronized void play(final String url, ImageView imageView){
        playToken++;
        // Any existing player is stopped and released here, so a new track never
        // plays over an old one.
        if(mp!=null){
           if(mp.isPlaying())mp.stop();
            mp.release();
            mp=null;
        }
        // A null or empty URL only stops the current player, and url keeps its previous value.
        if(TextUtils.isEmpty(url))return;
        //如果点的是一个人，停止
        if(url.equals(this.url)){
            if(stopmPlayerLister!=null){
                stopmPlayerLister.stopLister(url);
            }

            // Clearing url lets the next play() with this same URL start it again instead of
            // toggling it off.
            this.url=null;
            this.imageView=null;
        }else{
            this.url=url;
            this.imageView=imageView;
            final int token=playToken;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // MediaPlayer.create prepares synchronously, which is why it runs off the
                    // caller's thread. It returns null on failure, and then nothing plays, no
                    // callback fires and url keeps the new value.
                    MediaPlayer player = MediaPlayer.create(MyApplication.getApplication(), Uri.parse(url));
                    // Taking the helper's lock orders this token check and the mp assignment
                    // against play() and destory() on other threads.
                    synchronized (MediaPlayerHelper.this) {
                    if(token!=playToken){
                        if(player!=null)player.release();
                        return;
                    }
                    mp = player;
                    if(mp!=null){
                        mp.start();
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // Reports the helper's current url and then clears it, so the same
                                // URL can be played again.
                                if(stopmPlayerLister!=null){
                                    stopmPlayerLister.stopLister(MediaPlayerHelper.this.url);
                                }
                               MediaPlayerHelper.this.url=null;
                            }
                        });
                    }
                    }

                }
            }).start();

        }
    }
    public synchronized void destory(){
        // A player still being created for an earlier play() is released when it arrives.
        playToken++;
        // The listener is told only when something was actually playing; a paused or finished
        // player is just released below.
        if(mp!=null&&mp.isPlaying()){
            mp.stop();
            mp.release();
            if(stopmPlayerLister!=null){
                stopmPlayerLister.stopLister(MediaPlayerHelper.this.url);
            }
            mp=null;
        }
        if(mp!=null){
            mp.release();
            mp=null;
        }
    }
    public void setstopmPlayerLister(StopmPlayerLister stopmPlayerLister) {
        this.stopmPlayerLister = stopmPlayerLister;
    }
    /**
     * Unlike destory(), this leaves playToken and url unchanged, so a following play() with the
     * same URL takes the stop branch.
     */
    public void stopmplay(){

        if(mp!=null&&mp.isPlaying()){
            mp.stop();
            mp.release();
            mp=null;
            if(stopmPlayerLister!=null){
                stopmPlayerLister.stopLister(MediaPlayerHelper.this.url);
            }


        }
    }



    /**
     * Receives the URL whose playback was stopped or has completed.
     */
    public interface StopmPlayerLister{
        void stopLister(String url);
    }
}
