package cn.lannenia.novel.module.reader.readerwidget.libsliding.mode;

import cn.lannenia.novel.module.reader.readerwidget.libsliding.anim.SimulationAnimation;

/**
 * 仿真翻页模式（翻页设置 2），翻页效果同 SimulationAnimation。
 */
public class CurlPageMode extends SimulationAnimation {
}
