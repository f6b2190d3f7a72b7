/*
 * Image resource that also carries a GPU filter type, set and read through plain accessors; until
 * set it stays null.
 */
package com.miribex.libcollage.manager.resource;

import org.aurona.lib.filter.gpu.GPUFilterType;
import org.aurona.lib.resource.WBImageRes;

public class TplFilterRes extends WBImageRes {
    private GPUFilterType gpuType;

    public GPUFilterType getGpuType() {
        return gpuType;
    }

    public void setGpuType(GPUFilterType gpuType) {
        this.gpuType = gpuType;
    }
}
