// Stand-in for DKPlayer under a scrambled name (the platform MediaPlayer's PlayerFactory): a() = create.
package com.dueeeke.videoplayer.a;

import com.dueeeke.videoplayer.player.PlayerFactory;

public class b_2 extends PlayerFactory {

    public static b_2 a() {
        return new b_2();
    }
}
