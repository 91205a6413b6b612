package cn.lannenia.novel.basecomponent.ui.toast;

/**
 * Chainable toast API. Each setter returns the toast it configured.
 */
public interface IToast {
	public IToast setGravity(int gravity, int xOffset, int yOffset);

	public IToast setDuration(long duration);

	public IToast setText(String text);

	public void show();
}
