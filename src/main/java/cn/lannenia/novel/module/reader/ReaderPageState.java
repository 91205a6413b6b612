package cn.lannenia.novel.module.reader;

/**
 * Outcomes of reader page and chapter loading: a missing neighbouring page, chapter load failures,
 * and successful loads.
 */
public enum ReaderPageState {
    	NO_PRE_PAGE,
    	
    	NO_NEXT_PAGE,
    	
    	PRE_CHAPTER_LOAD_FAILURE,
    	
    	NEXT_CHAPTER_LOAD_FAILURE,
    	
    	LOAD_SUCCESS,
    	
    	LOAD_PRE_PAGE,
    	
    	LOAD_NEXT_PAGE,
    	
    	LOAD_ADS_SUCCESS
    };
