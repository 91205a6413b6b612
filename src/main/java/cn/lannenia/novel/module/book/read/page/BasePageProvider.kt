/*
 * Holds a PageDataSource and hands it to subclasses through getDataSource.
 */
package cn.lannenia.novel.module.book.read.page

abstract class BasePageProvider<DATA> constructor(private val dataSource: PageDataSource) {


    protected fun getDataSource(): PageDataSource {
        return dataSource
    }

}
