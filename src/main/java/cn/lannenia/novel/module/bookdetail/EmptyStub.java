/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.lannenia.novel.module.bookdetail;

class EmptyStub {
}
