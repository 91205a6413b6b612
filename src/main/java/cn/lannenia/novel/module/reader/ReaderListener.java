/*
 * Defines the reader event callbacks: fullscreen toggles, progress and seek changes, text changes,
 * paging, URL loads, reset and close.
 */
package cn.lannenia.novel.module.reader;

public interface ReaderListener {
	void onToggle(Boolean fullscreen);
	void onProgressChanged(int offset, int total, boolean seek);
	void onClose();
	void onTextChanged(String text);
	void onPrevious();
	void onNext();
	void onLoadUrl(String url,boolean isPrevious);
	void onReset();
}
