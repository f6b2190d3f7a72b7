// Stand-in for the maker's border library class org.aurona.lib.border.res.WBBorderRes: a border
// drawn either from one image or from nine asset pieces (four edges, four corners), with optional
// gradient colours.
package org.aurona.lib.border.res;

import java.util.List;

import org.aurona.lib.resource.WBImageRes;

public class WBBorderRes extends WBImageRes {

    public enum BorderType {
        IMAGE
    }

    private BorderType borderType;
    private String leftUri;
    private String rightUri;
    private String topUri;
    private String bottomUri;
    private String leftTopCornorUri;
    private String leftBottomCornorUri;
    private String rightTopCornorUri;
    private String rightBottomCornorUri;
    private List<Integer> gradientColorArray;

    public BorderType getBorderType() {
        return borderType;
    }

    public void setBorderType(BorderType borderType) {
        this.borderType = borderType;
    }

    public String getLeftUri() {
        return leftUri;
    }

    public void setLeftUri(String leftUri) {
        this.leftUri = leftUri;
    }

    public String getRightUri() {
        return rightUri;
    }

    public void setRightUri(String rightUri) {
        this.rightUri = rightUri;
    }

    public String getTopUri() {
        return topUri;
    }

    public void setTopUri(String topUri) {
        this.topUri = topUri;
    }

    public String getBottomUri() {
        return bottomUri;
    }

    public void setBottomUri(String bottomUri) {
        this.bottomUri = bottomUri;
    }

    public String getLeftTopCornorUri() {
        return leftTopCornorUri;
    }

    public void setLeftTopCornorUri(String uri) {
        this.leftTopCornorUri = uri;
    }

    public String getLeftBottomCornorUri() {
        return leftBottomCornorUri;
    }

    public void setLeftBottomCornorUri(String uri) {
        this.leftBottomCornorUri = uri;
    }

    public String getRightTopCornorUri() {
        return rightTopCornorUri;
    }

    public void setRightTopCornorUri(String uri) {
        this.rightTopCornorUri = uri;
    }

    public String getRightBottomCornorUri() {
        return rightBottomCornorUri;
    }

    public void setRightBottomCornorUri(String uri) {
        this.rightBottomCornorUri = uri;
    }

    public void setGradientColorArray(List<Integer> colors) {
        this.gradientColorArray = colors;
    }
}
