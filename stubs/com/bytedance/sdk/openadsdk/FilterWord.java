// Stand-in for the CSJ (Pangle) ads SDK: one "not interested" reason offered with an ad.
package com.bytedance.sdk.openadsdk;

public class FilterWord {
}
