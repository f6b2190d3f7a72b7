// Stand-in for the maker's online store class org.aurona.lib.onlinestore.resource.WBMaterialRes: a
// downloadable material (icon and zipped content at urls) and where its content lies once
// downloaded and unpacked.
package org.aurona.lib.onlinestore.resource;

import java.io.File;

import org.aurona.lib.resource.WBImageRes;

public class WBMaterialRes extends WBImageRes {

    private String uniqueName;
    private String rootFileName;
    private String iconUriPath;
    private String contentUriPath;
    private String contentFilePath;
    private String contentDownFilePath;
    private Object[] backups;

    public String getUniqueName() {
        return uniqueName;
    }

    public void setUniqueName(String uniqueName) {
        this.uniqueName = uniqueName;
    }

    public String getRootFileName() {
        return rootFileName;
    }

    public void setRootFileName(String rootFileName) {
        this.rootFileName = rootFileName;
    }

    public String getIconUriPath() {
        return iconUriPath;
    }

    public void setIconUriPath(String iconUriPath) {
        this.iconUriPath = iconUriPath;
    }

    public String getContentUriPath() {
        return contentUriPath;
    }

    public void setContentUriPath(String contentUriPath) {
        this.contentUriPath = contentUriPath;
    }

    /** The folder the content is unpacked into. */
    public String getContentFilePath() {
        return contentFilePath;
    }

    public void setContentFilePath(String contentFilePath) {
        this.contentFilePath = contentFilePath;
    }

    /** The file the zipped content is downloaded to. */
    public String getContentDownFilePath() {
        return contentDownFilePath;
    }

    public void setContentDownFilePath(String contentDownFilePath) {
        this.contentDownFilePath = contentDownFilePath;
    }

    public Object[] getBackups() {
        return backups;
    }

    public void setBackups(Object[] backups) {
        this.backups = backups;
    }

    /** True once the unpacked content folder exists and holds something. */
    public boolean isContentExist() {
        if (contentFilePath == null) {
            return false;
        }
        String[] files = new File(contentFilePath).list();
        return files != null && files.length > 0;
    }
}
