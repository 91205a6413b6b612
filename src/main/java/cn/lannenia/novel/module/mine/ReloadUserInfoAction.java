/*
 * A dialog choice for picking a photo from the album: it prepares the image files with false, then
 * calls the activity's checkLocateTime to continue.
 */
package cn.lannenia.novel.module.mine;

class ReloadUserInfoAction extends ChooseDialog.ChooseAction {
    final EditUserInformationActivity activity;

    ReloadUserInfoAction(EditUserInformationActivity activity, ChooseDialog chooseDialog) {
        chooseDialog.super();
        this.activity = activity;
    }

    @Override
    public void onChoose() {
        activity.prepareImageFiles(false);
        activity.checkLocateTime();//从相册中选择图片
    }
}
