/*
 * Turns all four speed options black, highlights doubleSpeedText and passes 3 to onSpeedSelected,
 * the same index initViews matches to this text.
 */
package cn.lannenia.novel.module.audio;

import android.view.View;

import cn.lannenia.novel.R;

class SpeedTwoXClickListener implements View.OnClickListener {
    final SpeedSelectDialog dialog;

    SpeedTwoXClickListener(SpeedSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.resetSpeedColors();
        dialog.doubleSpeedText.setTextColor(dialog.context.getResources().getColor(R.color.text_color_f03040));
        dialog.onSpeedSelected(3);
    }
}
