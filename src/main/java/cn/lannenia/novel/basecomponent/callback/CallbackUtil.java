/*
 * A final holder class for static helpers that take a Callback and the object meant for it.
 */
package cn.lannenia.novel.basecomponent.callback;

/**
 * Callback Helper
 *
 */
public final class CallbackUtil {

    public static void deliver(final Callback call, final Object obj) {


    }

}
