// Stand-in for the maker's online store class org.aurona.lib.onlinestore.resource.WBMaterialRes: a
// downloadable material (icon and zipped content at urls) and where its content lies once
// downloaded and unpacked.
package org.aurona.lib.onlinestore.resource;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.aurona.lib.onlinestore.asyncload.AsyncDownloadFileLoad;
import org.aurona.lib.resource.WBImageRes;

public class WBMaterialRes extends WBImageRes {

    private String uniqueName;
    private String rootFileName;
    private String iconUriPath;
    private String contentUriPath;
    private String contentFilePath;
    private String contentDownFilePath;
    private Object[] backups;
    private LocationType contentType;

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

    /** True once the unpacked content folder exists and holds something. */
    public boolean isContentExist() {
        if (contentFilePath == null) {
            return false;
        }
        String[] files = new File(contentFilePath).list();
        return files != null && files.length > 0;
    }

    public void setContentType(LocationType contentType) {
        this.contentType = contentType;
    }

    /** Downloads the zipped content to the download file. */
    public void downloadFileOnlineRes(Context context, AsyncDownloadFileLoad.AsyncDownloadFileListener listener) {
        new AsyncDownloadFileLoad(contentUriPath, contentDownFilePath, listener).execute();
    }

    /** Downloads the icon to the icon file, which lies outside the content folder. */
    public void downloadIconOnlineRes(Context context, AsyncDownloadFileLoad.AsyncDownloadFileListener listener) {
        new AsyncDownloadFileLoad(iconUriPath, getIconFileName(), listener).execute();
    }

    /** Unpacks the downloaded zip into the content folder, through a ".part" folder, then drops the zip. */
    public void upZip() throws ZipException, IOException {
        File part = new File(contentFilePath + ".part");
        delete(part);
        ZipFile zip = new ZipFile(contentDownFilePath);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File file = new File(part, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                InputStream in = zip.getInputStream(entry);
                OutputStream out = new FileOutputStream(file);
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                out.close();
                in.close();
            }
        } finally {
            zip.close();
        }
        File content = new File(contentFilePath);
        delete(content);
        if (!part.renameTo(content)) {
            throw new IOException("cannot unpack into " + contentFilePath);
        }
        new File(contentDownFilePath).delete();
    }

    /** Removes the content and its zip; the material stays known, with its icon, and can be downloaded again. */
    public void delContentFromFile() {
        if (contentFilePath != null) {
            delete(new File(contentFilePath));
        }
        if (contentDownFilePath != null) {
            new File(contentDownFilePath).delete();
        }
    }

    private static void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                delete(f);
            }
        }
        file.delete();
    }

    /** The same material, whether it comes from the server's list or from the files folder. */
    @Override
    public boolean equals(Object o) {
        return o instanceof WBMaterialRes && uniqueName != null && uniqueName.equals(((WBMaterialRes) o).uniqueName);
    }

    @Override
    public int hashCode() {
        return uniqueName == null ? 0 : uniqueName.hashCode();
    }
}
