// Stand-in for the number-auth gateway SDK (com.mobile.auth): a task that reports to a token
// listener, the base of the in-tree utils/Checker$1.
package com.mobile.auth.gatewayauth.utils;

import com.mobile.auth.gatewayauth.TokenResultListener;

public class ListenerTasks {
    public abstract static class ListenerTask implements Runnable {
        protected final TokenResultListener listener;

        public ListenerTask(TokenResultListener listener) {
            this.listener = listener;
        }

        protected abstract void a();

        @Override
        public void run() {
            a();
        }
    }
}
