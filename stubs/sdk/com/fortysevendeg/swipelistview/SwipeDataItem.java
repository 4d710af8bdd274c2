// Stand-in for SwipeListView: only the members the app calls. Named in the README.
package com.fortysevendeg.swipelistview;
public interface SwipeDataItem { String getValueToGroupOn(); String getTitle(); }
