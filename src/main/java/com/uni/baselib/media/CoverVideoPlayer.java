/*
 * Video player view that extends JzVdStdRe and reports playback completion and screen-mode changes
 * to optional listeners. Callers register these through setCompletion and setFullScreen. Each
 * override runs the superclass behaviour first, then calls the listener if one is set.
 */
package com.uni.baselib.media;

import android.content.Context;
import android.util.AttributeSet;

import com.uni.baselib.utils.LoggerUtils;

public class CoverVideoPlayer extends JzVdStdRe {
    /**
     * Called after each switch into or out of full screen; null means no listener.
     */
    FullScreen fullScreenCallback;
    Completion completionCallback;
    public CoverVideoPlayer(Context context ) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return super.getLayoutId();
    }
    @Override
    public void onCompletion() {
        super.onCompletion();
        LoggerUtils.d("播放完成回调");
        // Without a listener, completion still runs the superclass handling and logging.
        if(completionCallback!=null){
            completionCallback.onCompletion();
        }
    }
    /**
     * 全屏监听
     */
    public interface FullScreen {
        void onFullScreen();
    }
    /**
     * 播放完成监听
     */
    public interface Completion {
        void onCompletion();
    }


    public void setCompletion(Completion completionCallback) {
        this.completionCallback = completionCallback;
    }

    public void setFullScreen(FullScreen fullScreenCallback) {
        this.fullScreenCallback = fullScreenCallback;
    }

    public CoverVideoPlayer(Context context, AttributeSet attrs ) {
        super(context, attrs);
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        if(fullScreenCallback!=null){
            fullScreenCallback.onFullScreen();
        }
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        // Leaving full screen fires the same onFullScreen call as entering it, so the listener
        // gets nothing that tells the two apart.
        if(fullScreenCallback!=null){
            fullScreenCallback.onFullScreen();
        }
    }



}
