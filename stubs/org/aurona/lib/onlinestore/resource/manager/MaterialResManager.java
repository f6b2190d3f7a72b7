// Stand-in for the maker's online store class
// org.aurona.lib.onlinestore.resource.manager.MaterialResManager: a resource manager over a list of
// materials (the list may be null, which counts as empty).
package org.aurona.lib.onlinestore.resource.manager;

import android.content.Context;

import java.util.List;

import org.aurona.lib.onlinestore.resource.WBMaterialRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBManager;

public class MaterialResManager implements WBManager {

    private List<WBMaterialRes> materialRess;

    public MaterialResManager(Context context, List<WBMaterialRes> materialRess) {
        this.materialRess = materialRess;
    }

    public List<WBMaterialRes> getMaterialRess() {
        return materialRess;
    }

    public void setMaterialRess(List<WBMaterialRes> materialRess) {
        this.materialRess = materialRess;
    }

    @Override
    public int getCount() {
        return materialRess == null ? 0 : materialRess.size();
    }

    @Override
    public WBRes getRes(int index) {
        return materialRess.get(index);
    }

    @Override
    public WBRes getRes(String name) {
        for (int i = 0; i < getCount(); i++) {
            if (materialRess.get(i).getName().equals(name)) {
                return materialRess.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean isRes(String name) {
        return getRes(name) != null;
    }
}
