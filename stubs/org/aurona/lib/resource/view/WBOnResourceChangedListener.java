// Stand-in for the maker's resource library interface
// org.aurona.lib.resource.view.WBOnResourceChangedListener: told which resource was picked.
package org.aurona.lib.resource.view;

import org.aurona.lib.resource.WBRes;

public interface WBOnResourceChangedListener {
    void resourceChanged(WBRes res, String type, int count, int index);
}
