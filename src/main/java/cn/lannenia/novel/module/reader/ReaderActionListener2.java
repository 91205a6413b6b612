package cn.lannenia.novel.module.reader;

/**
 * Callbacks for three reader actions: primary, secondary and dismissal.
 */
public interface ReaderActionListener2 {
	
	void onPrimaryAction();

	void onSecondaryAction();

	void onDismissAction();

}
