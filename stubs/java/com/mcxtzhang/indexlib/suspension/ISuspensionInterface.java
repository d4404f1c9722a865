// Stand-in for mcxtzhang IndexBar's ISuspensionInterface (com.mcxtzhang.indexlib.suspension), which
// no registry reachable here serves: an item that belongs to a titled group.
package com.mcxtzhang.indexlib.suspension;

public interface ISuspensionInterface {

    boolean isShowSuspension();

    String getSuspensionTag();
}
