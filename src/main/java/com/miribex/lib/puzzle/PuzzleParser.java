package com.miribex.lib.puzzle;

import android.graphics.RectF;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads PuzzleInfo.xml:
 * <pre>
 * &lt;puzzle width="100" height="100"&gt;
 *     &lt;piece left="0" top="0" right="50" bottom="100" blur="true"/&gt;
 * &lt;/puzzle&gt;
 * </pre>
 * Pieces are given in the puzzle's own canvas units and kept in the unit square, in file order.
 */
public class PuzzleParser {

    /**
     * Always closes the stream. Unreadable input, a missing attribute, an empty piece or no piece
     * at all give a puzzle whose getParseFailed() is true.
     */
    public static Puzzle parse(InputStream in) {
        Puzzle puzzle = new Puzzle();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // If a piece comes before any puzzle tag, the default of 1 takes its values as already
            // being in the unit square.
            float width = 1;
            float height = 1;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if ("puzzle".equals(parser.getName())) {
                        // A missing attribute makes parseFloat throw. The catch below turns that
                        // into a failed parse.
                        width = Float.parseFloat(parser.getAttributeValue(null, "width"));
                        height = Float.parseFloat(parser.getAttributeValue(null, "height"));
                    } else if ("piece".equals(parser.getName())) {
                        // For example, left 0 and right 50 in a puzzle 100 wide give 0..0.5.
                        RectF rect = new RectF(
                                Float.parseFloat(parser.getAttributeValue(null, "left")) / width,
                                Float.parseFloat(parser.getAttributeValue(null, "top")) / height,
                                Float.parseFloat(parser.getAttributeValue(null, "right")) / width,
                                Float.parseFloat(parser.getAttributeValue(null, "bottom")) / height);
                        // The test is negated so that NaN sizes also fail, because comparisons
                        // with NaN are false. The piece is still added.
                        if (!(rect.width() > 0 && rect.height() > 0))
                            puzzle.setParseFailed(true);
                        // Only the exact value "true" turns blur on. A missing attribute or "TRUE"
                        // gives false.
                        boolean blur = "true".equals(parser.getAttributeValue(null, "blur"));
                        puzzle.getPhotoPuzzlePieceArray().add(new PhotoPuzzlePiece(rect, blur));
                    }
                }
                event = parser.next();
            }
            if (puzzle.getPhotoPuzzlePieceArray().isEmpty())
                puzzle.setParseFailed(true);
        } catch (Exception e) {
            puzzle.setParseFailed(true);
        } finally {
            try {
                // A failure to close is ignored and does not change the result.
                in.close();
            } catch (IOException e) {
            }
        }
        return puzzle;
    }
}
