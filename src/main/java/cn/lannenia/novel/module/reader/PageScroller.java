package cn.lannenia.novel.module.reader;

public class PageScroller extends PageCurlAnimation{
	@Override
	protected void startScrollAnimation() {
		// Fixed 700 ms snap.
		snapToEdgeWithDuration(700);
	}
	
	// Scrolls the page back to the nearer edge depending on where the gesture started
	protected void snapToEdgeWithDuration(int duration) {
		// A gesture starting in the right half scrolls left to x 0; otherwise it scrolls right to
		// screenWidth. Example: screenWidth 1080, offsetX -300 starts at 780 with dx -780.
		if(startX > screenWidth / 2){
			int dx = (int) -(screenWidth + offsetX);
			scroller.startScroll((int) (screenWidth + offsetX), (int) touchPoint.y, dx, 0, duration);
		}else {
			int dx = (int) (screenWidth - offsetX);
			scroller.startScroll((int) offsetX, (int) touchPoint.y, dx, 0, duration);
		}
	}

	protected PageScroller(){
		super(null,null,null,null);
	}
}
