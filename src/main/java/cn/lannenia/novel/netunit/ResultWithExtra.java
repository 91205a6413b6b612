/*
 * Extends BaseResult with an extra object that carries one integer count field.
 */
package cn.lannenia.novel.netunit;

import cn.lannenia.novel.basecomponent.common.BaseResult;

public class ResultWithExtra extends BaseResult {
    public Extra extra;

    public class Extra {
        public int count;
    }
}
