/*
 * Turns all four speed options black, highlights oneHalfSpeedText and passes 2 to onSpeedSelected,
 * the same index initViews matches to this text.
 */
package cn.lannenia.novel.module.audio;

import android.view.View;

import cn.lannenia.novel.R;

class SpeedOneHalfClickListener implements View.OnClickListener {
    final SpeedSelectDialog dialog;

    SpeedOneHalfClickListener(SpeedSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.resetSpeedColors();
        dialog.oneHalfSpeedText.setTextColor(dialog.context.getResources().getColor(R.color.text_color_f03040));
        dialog.onSpeedSelected(2);
    }
}
