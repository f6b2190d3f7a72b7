/*
 * Exercises the template parser on bundled assets and on inline XML. Parsed pieces carry
 * rectangles as fractions of the template plus a blur flag. A parse that cannot produce pieces
 * reports this through getParseFailed rather than by throwing, and the stream is expected to be
 * closed even when the XML is cut short.
 */
package com.miribex.lib.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PuzzleParserTest {

    private static Puzzle parseAsset(String name) throws IOException {
        return PuzzleParser.parse(RuntimeEnvironment.getApplication().getAssets().open("fragment/" + name + "/PuzzleInfo.xml"));
    }

    /**
     * getBytes uses the platform default charset, which is enough for the plain ASCII markup these
     * tests pass.
     */
    private static Puzzle parseText(String xml) {
        return PuzzleParser.parse(new ByteArrayInputStream(xml.getBytes()));
    }

    @Test
    public void builtInTemplateParsesIntoPiecesAndBlurFlags() throws IOException {
        List<PhotoPuzzlePiece> pieces = parseAsset("2016b4").getPhotoPuzzlePieceArray();
        assertEquals(2, pieces.size());
        // The left piece spans half the width and the full height, expressed as 0 to 1 fractions
        // rather than pixels.
        assertEquals(new RectF(0, 0, 0.5f, 1), pieces.get(0).getRect());
        assertFalse(pieces.get(0).getIsBlur());
        assertEquals(new RectF(0.5f, 0, 1, 1), pieces.get(1).getRect());
        assertTrue(pieces.get(1).getIsBlur());
    }

    /** Each template the managers list has their photo amount of pieces, one at least blurred. */
    @Test
    public void everyBuiltInMatchesItsManagerPhotoAmount() throws IOException {
        // Insertion order is kept, so templates are checked in the listed order and the first
        // failing name is the one reported; each assertion uses the template name as its message.
        Map<String, Integer> amounts = new LinkedHashMap<String, Integer>();
        for (String name : new String[]{"2016b1", "2016b4", "2016m12", "m1", "m2", "m3", "m4", "m5", "m6", "m11", "m12", "m13", "m14"})
            amounts.put(name, 2);
        for (String name : new String[]{"2016f3", "m7", "m8", "m9", "m10"})
            amounts.put(name, 4);
        amounts.put("2016mag29", 8);
        for (Map.Entry<String, Integer> e : amounts.entrySet()) {
            Puzzle puzzle = parseAsset(e.getKey());
            assertFalse(e.getKey(), puzzle.getParseFailed());
            assertEquals(e.getKey(), (int) e.getValue(), puzzle.getPhotoPuzzlePieceArray().size());
            // OR-ing the flags over all pieces makes the check pass as soon as any one piece is
            // blurred.
            boolean blur = false;
            for (PhotoPuzzlePiece piece : puzzle.getPhotoPuzzlePieceArray())
                blur |= piece.getIsBlur();
            assertTrue(e.getKey(), blur);
        }
    }

    @Test
    public void unreadableTemplatesFailTheParse() {
        // The input is cut off mid-tag, so the XML itself is malformed.
        assertTrue(parseText("<puzzle width=\"100\" height=\"100\"><piece left=\"0\" top=\"0\" right=\"50\"").getParseFailed());
        // The markup is well formed, but the piece lacks a bottom edge.
        assertTrue(parseText("<puzzle width=\"100\" height=\"100\"><piece left=\"0\" top=\"0\" right=\"50\"/></puzzle>").getParseFailed());
        // Left and right are both 50, which gives a piece of zero width.
        assertTrue(parseText("<puzzle width=\"100\" height=\"100\"><piece left=\"50\" top=\"0\" right=\"50\" bottom=\"100\"/></puzzle>").getParseFailed());
        // A puzzle with no pieces at all also counts as failed.
        assertTrue(parseText("<puzzle width=\"100\" height=\"100\"></puzzle>").getParseFailed());
    }

    @Test
    public void parseClosesTheStream() {
        // A one-element array lets the anonymous stream record the close, since a captured local
        // cannot be reassigned.
        final boolean[] closed = {false};
        InputStream in = new ByteArrayInputStream("<puzzle".getBytes()) {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        // The content is truncated, so this covers closing the stream on the failure path.
        PuzzleParser.parse(in);
        assertTrue(closed[0]);
    }
}
