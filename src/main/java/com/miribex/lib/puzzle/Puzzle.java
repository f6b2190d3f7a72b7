package com.miribex.lib.puzzle;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.io.FileLocation;

/**
 * A puzzle template read from PuzzleInfo.xml: the photo pieces of a square, in drawing order.
 */
public class Puzzle {

    private List<PhotoPuzzlePiece> photoPuzzlePieceArray = new ArrayList<PhotoPuzzlePiece>();

    /**
     * A failed puzzle can still hold pieces, none, some or all of them, so check this before using
     * the pieces.
     */
    private boolean parseFailed = false;

    /**
     * Template folder ending in "/", asset-relative for built-ins, absolute for downloads.
     */
    private String rootPath;

    /**
     * ASSERT is the default, which fits an asset-relative rootPath.
     */
    private FileLocation location = FileLocation.ASSERT;

    public List<PhotoPuzzlePiece> getPhotoPuzzlePieceArray() {
        // This is the live list, and PuzzleParser adds to it directly.
        return photoPuzzlePieceArray;
    }

    public boolean getParseFailed() {
        return parseFailed;
    }

    public void setParseFailed(boolean parseFailed) {
        this.parseFailed = parseFailed;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public void setLocation(FileLocation location) {
        this.location = location;
    }
}
