package com.uni.baselib.media;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * The media engine handed to Jzvd's setUp. No ijk player is part of the app, so it plays through
 * Android's MediaPlayer, as Jzvd's own system engine does.
 */
public class IjkMediaEngine extends JZMediaSystem {
    public IjkMediaEngine(Jzvd jzvd) {
        super(jzvd);
    }
}
