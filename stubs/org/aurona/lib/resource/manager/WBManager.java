// Stand-in for the maker's resource library interface org.aurona.lib.resource.manager.WBManager:
// an indexed list of resources.
package org.aurona.lib.resource.manager;

import org.aurona.lib.resource.WBRes;

public interface WBManager {
    int getCount();

    WBRes getRes(int index);

    WBRes getRes(String name);

    boolean isRes(String name);
}
