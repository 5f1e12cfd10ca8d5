// A stand-in for react-native-pager-view's older view manager (com.reactnativepagerview), which
// Maven Central does not serve: the same view under the older name.
package com.reactnativepagerview;

public class LEGACY_PagerViewViewManager extends PagerViewViewManager {
    @Override
    public String getName() {
        return "LEGACY_PagerView";
    }
}
