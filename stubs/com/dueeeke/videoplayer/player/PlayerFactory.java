// Stand-in for DKPlayer (not served): the kind of decoder the players use; this stand-in always plays on the
// platform's MediaPlayer.
package com.dueeeke.videoplayer.player;

public abstract class PlayerFactory {
}
