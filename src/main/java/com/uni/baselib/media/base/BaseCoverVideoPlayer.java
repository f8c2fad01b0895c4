/*
 * Video player on top of BaseJzVideo that forwards two player events to optional listeners:
 * playback completion and screen-mode changes. Each listener is a single field that its setter
 * replaces. A listener may stay null, and then the event is handled only by the base class.
 */
package com.uni.baselib.media.base;

import android.content.Context;
import android.util.AttributeSet;

import com.uni.baselib.utils.LoggerUtils;

/*
*    基于Jzvd扩展
* */
public class BaseCoverVideoPlayer extends BaseJzVideo {
    Completion completionListener;
    FullScreen fullScreenListener;

    public BaseCoverVideoPlayer(Context context) {
        super(context);
    }

    public BaseCoverVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return super.getLayoutId();
    }


    public void setCompletion(Completion completionListener){
        this.completionListener=completionListener;
    }
    public void setFullScreen(FullScreen fullScreenListener){
        this.fullScreenListener=fullScreenListener;
    }
    /**
     * The listener runs only after the base completion handling and the log call return.
     */
    @Override
    public void onCompletion() {
        super.onCompletion();
        LoggerUtils.d("播放完成回调");
        if(completionListener!=null){
            completionListener.onCompletion();
        }
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        if(fullScreenListener!=null){
            fullScreenListener.onFullScreen();
        }
    }

    /**
     * Fires the same onFullScreen callback as entering fullscreen, so listeners hear of every mode
     * switch but get no argument saying which way it went.
     */
    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        if(fullScreenListener!=null){
            fullScreenListener.onFullScreen();
        }
    }

    public interface Completion {
        void onCompletion();
    }
    public interface FullScreen{
        void onFullScreen();
    }
}
