/*
 * Builds the collage background chooser: a horizontal strip of nine fixed entries whose taps are
 * routed by position to a listener callback, a color picker dialog, a gradient dialog or an
 * image-background sub panel placed in the pager container. The order of the strip's array and the
 * position checks in onItemClick must stay in step. Both dialogs are built on first use and reused
 * afterward. The image sub panel stays until its cancel callback, onMyKeyDown or dispose removes
 * it, and the stored default color carries the last picked color into later reopenings of the
 * picker.
 */
package com.miribex.libcollage.widget.collage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.miribex.libcollage.R;
import com.miribex.libcollage.resource.background.ImageManager;

import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.WBRes.LocationType;
import org.aurona.lib.resource.widget.WBHorizontalListView;
import org.aurona.lib.resource.widget.WBScrollBarArrayAdapter;
import org.aurona.lib.widget.colorgradient.ColorGradientDialogView;
import org.aurona.lib.widget.colorpicker.ColorPickerDialogView;
import org.aurona.lib.widget.listener.OnColorChangedListener;

/**
 * 模板背景选择界面view
 */
public class ViewTemplateBg extends FrameLayout implements
        AdapterView.OnItemClickListener, OnKeyDownViewAction {

    /**
     * Receives the chooser's results; this class calls onNoneClicked, onColorChange,
     * onGradientColorChange and onImageBgChange, each only when a listener is set.
     */
    public interface OnTemplateBgSeletorListener {
        public void onFrameSelectorChange(WBRes res);

        public void onImageBgChange(WBRes res);

        public void onColorChange(int color);

        public void onGradientColorChange(Drawable draw);

        public void onNoneClicked();
    }

    /**
     * May stay null; every call site here checks it before forwarding.
     */
    private OnTemplateBgSeletorListener mListener;

    /**
     * Container that hosts the image-background sub panel while it is open.
     */
    private FrameLayout layout_pager;
    /**
     * Non-null only while the image sub panel is attached to layout_pager; null means no panel is
     * open.
     */
    private ViewTemplateImageBg mViewTplImageBg;
    private ViewTemplateColorBg mViewTplColorBg;
    private WBHorizontalListView mBgList;

    public ViewTemplateBg(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater li = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.collage_view_template_bg, this, true);

        layout_pager = (FrameLayout) findViewById(R.id.layout_pager);

        mBgList = (WBHorizontalListView) findViewById(R.id.bgList);

        setBgGroupAdapter();
    }

    public void setOnTemplateBgSeletorListener(OnTemplateBgSeletorListener listener) {
        mListener = listener;
    }

    /**
     * Starting color of the picker until a color is chosen.
     */
    private int defaultColor = Color.WHITE;

    /**
     * Overridden without calling super, so the view's own background is not repainted; the value
     * only seeds the color picker the next time it opens.
     */
    @Override
    public void setBackgroundColor(int color) {
        defaultColor = color;
    }

    /**
     * Adapter of the strip; any earlier one is disposed before setBgGroupAdapter replaces it.
     */
    WBScrollBarArrayAdapter scrollBarAdapter;

    /**
     * Builds the entry icons: the first two come from drawable resources, the others from asset
     * files under bg/total.
     */
    private void setBgGroupAdapter() {
        WBImageRes resColorPick = new WBImageRes();
        resColorPick.setName("resColorPick");
        resColorPick.setIconType(LocationType.RES);
        resColorPick.setIconID(R.drawable.bj_2);
        resColorPick.setIconFileName("");
        resColorPick.setImageType(LocationType.ASSERT);

        WBImageRes resNone = new WBImageRes();
        resNone.setName("resNone");
        resNone.setIconType(LocationType.RES);
        resNone.setIconID(R.drawable.bj_1);
        resNone.setIconFileName("");
        resNone.setImageType(LocationType.ASSERT);

        WBImageRes resGradient = new WBImageRes();
        resGradient.setName("resImgBg");// 封面底板：1
        resGradient.setIconType(LocationType.ASSERT);
        resGradient.setIconFileName("bg/total/gradient.png");
        resGradient.setImageType(LocationType.ASSERT);

        WBImageRes resImgDot = new WBImageRes();
        resImgDot.setName("resImgBg");// 封面底板：2
        resImgDot.setIconType(LocationType.ASSERT);
        resImgDot.setIconFileName("bg/total/dot.png");
        resImgDot.setImageType(LocationType.ASSERT);

        WBImageRes resImgLine = new WBImageRes();
        resImgLine.setName("resImgLine");// 封面底板：3
        resImgLine.setIconType(LocationType.ASSERT);
        resImgLine.setIconFileName("bg/total/line.png");
        resImgLine.setImageType(LocationType.ASSERT);

        WBImageRes resImgSimple = new WBImageRes();
        resImgSimple.setName("resImgSimple");// 封面底板：4
        resImgSimple.setIconType(LocationType.ASSERT);
        resImgSimple.setIconFileName("bg/total/simple.png");
        resImgSimple.setImageType(LocationType.ASSERT);

        WBImageRes resImgGrid = new WBImageRes();
        resImgGrid.setName("resImgGrid");// 封面底板：5
        resImgGrid.setIconType(LocationType.ASSERT);
        resImgGrid.setIconFileName("bg/total/grid.png");
        resImgGrid.setImageType(LocationType.ASSERT);

        WBImageRes resImgGraph = new WBImageRes();
        resImgGraph.setName("resImgGraph");// 封面底板：6
        resImgGraph.setIconType(LocationType.ASSERT);
        resImgGraph.setIconFileName("bg/total/graph.png");
        resImgGraph.setImageType(LocationType.ASSERT);

        WBImageRes resImgTexture = new WBImageRes();
        resImgTexture.setName("resImgTexture");// 封面底板：7
        resImgTexture.setIconType(LocationType.ASSERT);
        resImgTexture.setIconFileName("bg/total/texture.png");
        resImgTexture.setImageType(LocationType.ASSERT);

        // The array order defines the positions onItemClick checks: 0 none, 1 color pick, 2
        // gradient, 3 to 8 image sets, so reordering here means changing the checks there too.
        WBRes[] resArray = {resNone, resColorPick, resGradient, resImgDot,
                resImgLine, resImgSimple, resImgGrid, resImgGraph,
                resImgTexture};

        if (scrollBarAdapter != null) {
            scrollBarAdapter.dispose();
        }

        scrollBarAdapter = null;
        scrollBarAdapter = new WBScrollBarArrayAdapter(getContext(), resArray);
        mBgList.setAdapter(scrollBarAdapter);
        mBgList.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Marks the tapped entry as selected before dispatching; a position outside 0 to 8 only
        // changes the selection.
        scrollBarAdapter.setSelectPosition(pos);

        if (pos == 0) {
            onNoneClicked();
        }
        if (pos == 1) {
            onColorPickDialog();
        }
        if (pos == 2) {
            onGradientPickDialog();
        }
        // Positions 3 to 8 each pass an ImageManager type constant; for example, position 4 opens
        // the LINE set.
        if (pos == 3) {
            onImageBgClicked(ImageManager.DOT);
        }

        if (pos == 4) {
            onImageBgClicked(ImageManager.LINE);
        }

        if (pos == 5) {
            onImageBgClicked(ImageManager.SIMPLE);
        }

        if (pos == 6) {
            onImageBgClicked(ImageManager.GRID);
        }
        if (pos == 7) {
            onImageBgClicked(ImageManager.GRAPH);
        }

        if (pos == 8) {
            onImageBgClicked(ImageManager.TEXTURE);
        }
    }

    protected void onNoneClicked() {
        if (mListener != null) {
            mListener.onNoneClicked();
        }
    }

    AlertDialog colorGradientDialog;
    ColorGradientDialogView colorGradientView;

    /**
     * The first call creates the gradient view, seeded with the two collage gradient colors, and a
     * dialog whose OK button hands the view's current drawable to the listener. Later calls reuse
     * both and refresh the view with updateGradient before showing it.
     */
    protected void onGradientPickDialog() {

        if (colorGradientDialog == null) {
            colorGradientView = new ColorGradientDialogView(getContext(),
                    new int[]{
                            getResources().getColor(R.color.collage_gradient_start_color),
                            getResources().getColor(R.color.collage_gradient_end_color)
                    });

            colorGradientDialog = new AlertDialog.Builder(getContext())
                    .setTitle(null)
                    .setView(colorGradientView)
                    .setPositiveButton(R.string.alert_dialog_ok,
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    if (mListener != null) {
                                        mListener.onGradientColorChange(
                                                colorGradientView.getGradientDrawable());
                                    }
                                }
                            })
                    .setNegativeButton(R.string.alert_dialog_cancel,
                            new DialogInterface.OnClickListener() {
                                // Cancel closes the dialog without notifying the listener.
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                }
                            }).create();

        } else {
            colorGradientView.updateGradient();
        }

        colorGradientDialog.show();
    }

    AlertDialog colorPickerDialog;
    ColorPickerDialogView colorPickerView;

    /**
     * The picker view is created once with defaultColor, and later calls reset it to defaultColor.
     * Because onColorChanged keeps that field updated, reopening starts at the last chosen color.
     */
    protected void onColorPickDialog() {

        if (colorPickerDialog == null) {
            colorPickerView = new ColorPickerDialogView(getContext(),
                    defaultColor);
            colorPickerView.setOnColorChangedListener(new OnColorChangedListener() {

                @Override
                public void onColorChanged(int color) {
                    // Storing the chosen color before forwarding it makes the next reopening start
                    // from it.
                    setBackgroundColor(color);
                    if (mListener != null) {
                        mListener.onColorChange(color);
                    }
                }
            });

            colorPickerView.setAlphaSliderVisible(false);
            colorPickerView.setHexValueEnabled(false);
            colorPickerDialog = new AlertDialog.Builder(getContext())
                    .setTitle(null)
                    .setView(colorPickerView)
                    .setPositiveButton(R.string.alert_dialog_ok,
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    // OK only calls onOKClick on the view; in this class a color
                                    // reaches mListener only through onColorChanged above.
                                    colorPickerView.onOKClick();
                                }
                            })
                    .setNegativeButton(R.string.alert_dialog_cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                }
                            }).create();

        } else {
            colorPickerView.setColor(defaultColor);
        }

        colorPickerDialog.show();
    }

    /**
     * Opens the image sub panel only when none is open. While a panel is shown, tapping another
     * image entry leaves the existing panel and its type unchanged.
     */
    protected void onImageBgClicked(int type) {
        if (mViewTplImageBg == null) {
            mViewTplImageBg = new ViewTemplateImageBg(getContext(), null);
            mViewTplImageBg.setBgImageManager(new ImageManager(getContext(), type));
            mViewTplImageBg
                    .setOnTemplateImageBgSeletorListener(new ViewTemplateImageBg.OnTemplateImageBgSeletorListener() {
                        public void onTemplateImageBgCancel() {

                            // Removing and nulling the panel lets the next image entry tap build a
                            // fresh one with its own type.
                            layout_pager.removeView(mViewTplImageBg);
                            mViewTplImageBg = null;
                        }

                        @Override
                        public void onTemplateImagBgChange(WBRes res) {
                            // Builds a new WBImageRes carrying the name, and the image and icon
                            // file names only where their location is ASSERT; for other locations
                            // those fields keep the new object's defaults. The cast assumes the
                            // panel reports a WBImageRes.
                            WBImageRes t_res = new WBImageRes();
                            t_res.setName(res.getName());
                            WBImageRes img_res = (WBImageRes) res;
                            if (img_res.getImageType() == LocationType.ASSERT) {
                                t_res.setImageType(LocationType.ASSERT);
                                t_res.setImageFileName(img_res.getImageFileName());
                            }
                            if (img_res.getIconType() == LocationType.ASSERT) {
                                t_res.setIconType(LocationType.ASSERT);
                                t_res.setIconFileName(img_res.getIconFileName());
                            }

                            if (mListener != null) {
                                mListener.onImageBgChange(t_res);
                            }
                        }
                    });

            layout_pager.addView(mViewTplImageBg);
        }
    }

    /**
     * Closes the open sub panel, checking the image panel before the color panel, and returns true
     * to mark the key consumed; returns false when neither is open. The key code is not checked,
     * so any key routed here closes a panel.
     */
    @Override
    public boolean onMyKeyDown(int keyCode, KeyEvent event) {
        if (mViewTplImageBg != null) {
            layout_pager.removeView(mViewTplImageBg);
            mViewTplImageBg = null;
            return true;
        } else if (mViewTplColorBg != null) {
            layout_pager.removeView(mViewTplColorBg);
            mViewTplColorBg = null;
            return true;
        }
        return false;
    }

    //释放内存
    public void dispose() {
        // Sub panels are disposed but left attached. The strip's adapter is detached and mBgList
        // and scrollBarAdapter are nulled, so onItemClick must not run after this.
        if (mViewTplImageBg != null) {
            mViewTplImageBg.dispose();
        }

        if (mViewTplColorBg != null) {
            mViewTplColorBg.dispose();
        }

        if (mBgList != null) {
            mBgList.setAdapter(null);
            mBgList = null;
        }

        if (scrollBarAdapter != null) {
            scrollBarAdapter.dispose();
        }

        scrollBarAdapter = null;
    }
}
