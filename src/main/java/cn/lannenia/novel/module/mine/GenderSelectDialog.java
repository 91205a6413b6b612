/*
 * Gender picker for the edit-profile screen. Each choice writes its code into the activity's
 * gender field, 1 for male and 2 for female, updates the shown label and closes the dialog.
 */
package cn.lannenia.novel.module.mine;

import android.content.Context;

class GenderSelectDialog extends SexDialog {
    final EditUserInformationActivity activity;

    GenderSelectDialog(EditUserInformationActivity activity, Context context, boolean isShowPrivacy) {
        super(context, isShowPrivacy);
        this.activity = activity;
    }

    @Override
    public void onManSelected() {
        activity.gender = 1;
        activity.genderText.setText("男");
        dismiss();
    }

    @Override
    public void onFemaleSelected() {
        activity.gender = 2;
        activity.genderText.setText("女");
        dismiss();
    }
}
