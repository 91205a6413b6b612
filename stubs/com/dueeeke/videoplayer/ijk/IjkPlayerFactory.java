// Stand-in for DKPlayer (not served): the ijkplayer PlayerFactory; the stand-in's VideoView plays on the
// platform player whatever the factory.
package com.dueeeke.videoplayer.ijk;

import com.dueeeke.videoplayer.player.PlayerFactory;

public class IjkPlayerFactory extends PlayerFactory {

    public static IjkPlayerFactory create() {
        return new IjkPlayerFactory();
    }
}
