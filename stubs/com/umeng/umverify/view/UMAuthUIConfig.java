// Stand-in for the Umeng one-click login SDK: the look of its login page (the code sets no option).
package com.umeng.umverify.view;

public class UMAuthUIConfig {
    public static class Builder {
        public UMAuthUIConfig create() {
            return new UMAuthUIConfig();
        }
    }
}
